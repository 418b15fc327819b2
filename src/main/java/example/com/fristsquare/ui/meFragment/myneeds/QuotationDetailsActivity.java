/*
 * Shows one quotation for a call-car demand and lets the user accept it. initView reads the
 * quotation id from the intent extras, then loadDatas fetches the details with the stored token
 * and fills the views. The same response also sets phone and shop_id, which the phone and
 * head-image clicks use later. Accepting goes through a confirmation dialog to acceptOffer, which
 * posts a MessageEvent on the default EventBus and closes the screen.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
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
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;

import org.greenrobot.eventbus.EventBus;

/*呼车报价详情
 * */
public class QuotationDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    /**
     * Extras of the launching intent; the activity must be started with extras, or the reads in
     * initView throw a NullPointerException.
     */
    private Bundle bundle;
   /**
    * Quotation id taken from the "car_id" extra and sent as "id" both when loading the details and
    * when accepting.
    */
   String id;

    /**
     * Null until the detail request succeeds, so a tap on the phone view before then passes null
     * to AppUitus.diallPhone.
     */
    String  phone;
    /**
     * Holds the quotation's drive id, forwarded as "shop_id" to ShopCommentActivity; null until
     * the detail request succeeds.
     */
    String shop_id;
    int type;
    @Override
    public int getContentResid() {
        return R.layout.quotation_details_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("报价详情");
        bundle=getIntent().getExtras();
        id=bundle.getString("car_id");

        type=bundle.getInt("type");
    }
    @Override
    protected void loadDatas() {
        getDataFromServer();
    }

    public void getDataFromServer() {
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id",id);
        System.out.println("id:"+id);
        // Any failure ends up in onError below, which closes the screen instead of leaving the
        // fields blank.
        OkGo.<LazyResponse<QuotationDetailsBean>>post("https://app.example/index.php/Api/DemandOfferApi/demandOfferDetail").tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<QuotationDetailsBean>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<QuotationDetailsBean>> response) {
                        super.onSuccess(response);
                        QuotationDetailsBean quotationDetailsBean=response.body().getData();
                        // Appending "" turns a null head_pic into the text "null" instead of
                        // passing null to XImage.
                        XImage.headImage(imgHead,quotationDetailsBean.getHead_pic()+"");
                        tvName.setText(quotationDetailsBean.getUser_name());
                        // The price is shown with a yuan sign in front, for example an offer_price
                        // of 300 shows as ￥300.
                        tvPrice.setText("￥"+quotationDetailsBean.getOffer_price());
                        tvBrand.setText(quotationDetailsBean.getCar_models());
                        tvNumber.setText(quotationDetailsBean.getLicense_plate());
                        tvColor.setText(quotationDetailsBean.getCar_color());
                        tvContent.setText(quotationDetailsBean.getOffer_desc());
                        phone=quotationDetailsBean.getMobile();
                        shop_id=quotationDetailsBean.getDrive_id();
                        tvPhone.setText(phone);
                        XImage.loadImage(ivCar,quotationDetailsBean.getCar_pic()+"");
                    }

                    @Override
                    public void onError(Response<LazyResponse<QuotationDetailsBean>> response) {
                        super.onError(response);
                       // A failed load closes the screen, so the user never sees an empty detail
                       // page.
                       finish();
                    }
                });

    }

    @OnClick({R.id.iv_left, R.id.img_head, R.id.btn_ok,R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.img_head:
                // A new local Bundle, not the field, so the comment screen gets only these three
                // keys; the type_id "2" matches what QuotationListActivity sends for type 9.
                Bundle bundle=new Bundle();
                bundle.putString("type","service");
                bundle.putString("type_id","2");
                bundle.putString("shop_id",shop_id);
                gotoActivity(ShopCommentActivity.class,false,bundle);
                break;
            case R.id.btn_ok:
                // The negative button has a null listener, so it only dismisses the dialog; only
                // the positive button calls acceptOffer.
                new AlertDialog.Builder(this).setTitle("提醒").setMessage("确定接受报价吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                               acceptOffer();
                            }
                        }).create().show();
                break;
            case R.id.tv_phone:
                AppUitus.diallPhone(this,phone);
                break;
        }
    }
     /**
      * Accepts this quotation by sending the same id that loaded it; there is no onError override,
      * so on failure the screen stays open and no event is posted.
      */
     public void acceptOffer(){
         HttpParams httpParams=new HttpParams();
         httpParams.put("token", PreferenceUtils.getString("token"));
         httpParams.put("id",id);
         OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/DemandCarApi/acceptDemandCarOffer").tag(this)
                 .params(httpParams)
                 .execute(new JsonCallback<LazyResponse<Void>>() {
                     @Override
                     public void onSuccess(Response<LazyResponse<Void>> response) {
                         super.onSuccess(response);
                         ToastUtil.showToast(response.body().getInfo());
                         // Announces that a call-car demand changed, then closes this screen.
                         EventBus.getDefault().post(new MessageEvent("呼车需求"));
                         finish();
                     }
                 });

     }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
