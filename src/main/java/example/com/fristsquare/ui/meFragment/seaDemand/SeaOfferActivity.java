/*
 * Shows the details of one offer, loaded by the id passed in the launching intent, and lets the
 * user call the offerer, open the offerer's comment page, or accept the offer. initView reads the
 * id and loadDatas fetches the details. A successful response fills the views and stores the phone
 * number and drive id that the click handlers use later. Accepting needs a confirmation in a
 * dialog; it then posts an EventBus MessageEvent so other screens can react, and closes the
 * activity. Until the detail response arrives, phone and drive_id are null.
 */
package example.com.fristsquare.ui.meFragment.seaDemand;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.shopinfo.shopcomment.ShopCommentActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.myneeds.QuotationDetailsBean;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;

import org.greenrobot.eventbus.EventBus;

/**
 * 报价详情
 */
public class SeaOfferActivity extends BaseActivity {
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_start_port)
    TextView tvStartPort;
    @BindView(R.id.tv_start_port_time)
    TextView tvStartPortTime;
    @BindView(R.id.tv_ent_port)
    TextView tvEntPort;
    @BindView(R.id.tv_ent_port_time)
    TextView tvEntPortTime;
    @BindView(R.id.tv_trip)
    TextView tvTrip;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    /**
     * id comes from the "car_id" extra; phone and drive_id are written only in the detail
     * request's onSuccess and read by the phone and head-image click handlers.
     */
    String phone, id, drive_id;

    @Override
    public int getContentResid() {
        return R.layout.activity_sea_offer;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("报价详情");
        // The launching intent must carry extras that include "car_id"; getExtras() returns null
        // when there are none, and this line would then throw.
        id = getIntent().getExtras().getString("car_id");
    }

    @Override
    protected void loadDatas() {
        getDataFromServer();
    }

    @OnClick({R.id.iv_left, R.id.btn_ok, R.id.img_head, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_ok:
                // Only the positive button calls acceptOffer; the negative button has a null
                // listener, so it just dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("提醒")
                        .setMessage("确定接受报价吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                acceptOffer();
                            }
                        }).create().show();
                break;
            case R.id.img_head:
                // The comment screen receives fixed "type" and "type_id" values plus drive_id from
                // the detail response; before that response arrives, shop_id is null.
                Bundle extras = new Bundle();
                extras.putString("type", "service");
                extras.putString("type_id", "4");
                extras.putString("shop_id", drive_id);
                gotoActivity(ShopCommentActivity.class, false, extras);
                break;
            case R.id.tv_phone:
                // Dials whatever number the detail response stored; this is null if it has not
                // arrived.
                AppUitus.diallPhone(this, phone);
                break;
        }
    }

    public void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("id", id);
        // The request is tagged with the activity and sends the token together with the id from
        // the intent.
        OkGo.<LazyResponse<QuotationDetailsBean>>post("https://app.square.example/index.php/Api/DemandOfferApi/demandOfferDetail").tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<QuotationDetailsBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<QuotationDetailsBean>> response) {
                        super.onSuccess(response);
                        QuotationDetailsBean quotationDetailsBean = response.body().getData();
                        // Concatenating with "" always passes a String; a null head_pic becomes
                        // the text "null".
                        XImage.headImage(imgHead, quotationDetailsBean.getHead_pic() + "");
                        tvName.setText(quotationDetailsBean.getUser_name());
                        // The price is shown with a yen sign in front of the raw value from the
                        // server.
                        tvPrice.setText("￥" + quotationDetailsBean.getOffer_price());
                        tvContent.setText(quotationDetailsBean.getOffer_desc());
                        phone = quotationDetailsBean.getMobile();
                        tvPhone.setText(phone);
                        // Kept for the head-image click, which forwards it as shop_id.
                        drive_id = quotationDetailsBean.getDrive_id();
                        tvStartPort.setText(quotationDetailsBean.getStart_place());
                        tvStartPortTime.setText(quotationDetailsBean.getLoading_time());
                        tvEntPort.setText(quotationDetailsBean.getEnd_place());
                        tvEntPortTime.setText(quotationDetailsBean.getArrival_time());
                        // The company line is built from the ship_number field, and the trip line
                        // from days, each after a fixed label.
                        tvCompany.setText("船运公司：" + quotationDetailsBean.getShip_number());
                        tvTrip.setText("航程：" + quotationDetailsBean.getDays());
                    }

                    @Override
                    public void onError(Response<LazyResponse<QuotationDetailsBean>> response) {
                        super.onError(response);
                        // A failed detail load closes the screen, since there is nothing left to
                        // show.
                        finish();
                    }
                });
    }

    /**
     * Posts the same id that was used for the details. On success it toasts the server's message
     * and sends a MessageEvent so subscribers can refresh, then finishes. There is no onError
     * override.
     */
    public void acceptOffer() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("id", id);
        OkGo.<LazyResponse<Void>>post("https://app.square.example/index.php/Api/DemandCarApi/acceptDemandCarOffer").tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        EventBus.getDefault().post(new MessageEvent("海运需求"));
                        finish();
                    }
                });
    }
}
