/*
 * Shows one vehicle-demand record fetched by id and lets the user cancel, delete, restore it, or
 * open its quotations, depending on the state the server reports. initView reads the id and an
 * order flag from the intent extras, and loadDatas then runs getDataFromServer, which fills every
 * view and stores the record's state. Button clicks read that stored state to decide which
 * operateService code to send. After a successful operation, an EventBus message is posted that
 * this activity also receives in onEvent, so the details and buttons reload for the new state.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.TharCarDetailsBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.DateUtils;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on the default EventBus in initView and unregisters in onDestroy, so each
 * instance listens only while it exists.
 */
public class TharCarDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_goods_class)
    TextView tvGoodsClass;
    @BindView(R.id.tv_goods_kgs)
    TextView tvGoodsKgs;
    @BindView(R.id.tv_extra_need)
    TextView tvExtraNeed;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_destination1)
    TextView tvDestination;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_Starting_address)
    TextView tvStartingAddress;
    @BindView(R.id.tv_destination2)
    TextView tvDestinatio2;
    @BindView(R.id.tv_phoen)
    TextView tvPhoen;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_destination3)
    TextView tvDestination3;
    @BindView(R.id.tv_destination4)
    TextView tvDestination4;
    @BindView(R.id.tv_Starting_address1)
    TextView tv_Starting_address1;
    @BindView(R.id.tv_destination1_1)
    TextView tv_destination1_1;
    @BindView(R.id.tv_destination2_1)
    TextView tv_destination2_1;
    @BindView(R.id.tv_destination3_1)
    TextView tv_destination3_1;
    @BindView(R.id.tv_destination4_1)
    TextView tv_destination4_1;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_car_time2)
    TextView tvCarTime2;
    @BindView(R.id.tv_car_time)
    TextView tvCarTime;
    /**
     * Bottom bar that holds the tv_one and tv_two action buttons; initView hides it when the
     * screen is opened with the order flag set.
     */
    @BindView(R.id.ll_botton)
    LinearLayout ll_botton;
    /**
     * Server state code of the loaded record ("0" to "3"). It is assigned only in the success
     * callback of getDataFromServer, and onViewClicked reads it, so it is null until the first
     * load completes.
     */
    private String state;
    /**
     * Taken from the "order" extra with a default of false; when true, the action bar is hidden
     * and no state action can be triggered from this screen.
     */
    boolean order;


    @Override
    public int getContentResid() {
        return R.layout.thar_car_details_activity;
    }

    /**
     * Record id from the intent extras, sent as the "id" parameter both when loading details and
     * when operating on the record.
     */
    String id;

    @Override
    protected void initView() {
        // Registering before any request is sent lets an operation finished elsewhere trigger a
        // reload here through onEvent.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tvTitle.setText("需求详情");

        // Assumes the launching intent carries extras; getExtras() returns null when it has none,
        // and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        order = bundle.getBoolean("order", false);
        // Only the bottom bar depends on this flag; the detail fields are filled the same way
        // either way.
        if (order) {
            ll_botton.setVisibility(View.GONE);
        } else {
            ll_botton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Called by the base class to start loading; the whole screen content comes from this single
     * request.
     */
    @Override
    protected void loadDatas() {
        getDataFromServer();
    }


    /**
     * tv_one and tv_two change meaning with state, so each case below branches on the stored state
     * string rather than on fixed labels.
     */
    @OnClick({R.id.iv_left, R.id.tv_one, R.id.tv_two,R.id.tv_destination1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_one:
                // State "0" shows only the cancel button; after confirmation it sends operation
                // code 1, the same code tv_two sends for state "1".
                if (state.equals("0")) {//显示“取消需求”。
                    new AlertDialog.Builder(TharCarDetailsActivity.this)
                            .setTitle("提醒")
                            .setMessage("确定取消需求吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    operateService(1);
                                }
                            }).create().show();
                } else if (state.equals("1")) {
                    // State "1" makes tv_one open the quotation list for this record, passing the
                    // id and a type value of 9.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", 9);
                    gotoActivity(QuotationListActivity.class, false, bundle);
                } else if (state.equals("2")) {
                    new AlertDialog.Builder(TharCarDetailsActivity.this)
                            .setTitle("提醒")
                            .setMessage("确定删除需求吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    operateService(2);
                                }
                            }).create().show();
                } else if (state.equals("3")) {//显示“恢复需求“。
                    // Restore (code 3) is sent at once, with no confirmation dialog, unlike the
                    // cancel and delete paths.
                    operateService(3);
                }
                break;
            // tv_two is visible only for states "1" and "3", so only those two states are handled
            // here; it sends cancel (code 1) or delete (code 2) after confirmation.
            case R.id.tv_two:
                if (state.equals("1")) {
                    new AlertDialog.Builder(TharCarDetailsActivity.this)
                            .setTitle("提醒")
                            .setMessage("确定取消需求吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    operateService(1);
                                }
                            }).create().show();
                } else if (state.equals("3")) {//显示“删除需求”。
                    new AlertDialog.Builder(TharCarDetailsActivity.this)
                            .setTitle("提醒")
                            .setMessage("确定删除需求吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    operateService(2);
                                }
                            }).create().show();
                }
                break;
        }
    }

    /**
     * Posts the saved token and the record id, then fills every view from the response. It runs on
     * first load and again each time onEvent sees the refresh message, so all the view updates
     * below are repeated on each reload.
     */
    private void getDataFromServer() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);

        // The request is tagged with this activity so that OkGo calls can refer to it by that tag.
        OkGo.<LazyResponse<TharCarDetailsBean>>post("https://app.demo-square.example/index.php/Api/DemandCarApi/getDemandCarDetail ")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<TharCarDetailsBean>>(TharCarDetailsActivity.this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<TharCarDetailsBean>> response) {
                        super.onSuccess(response);
                        // Every field is copied as a string straight from the bean, so the server
                        // decides the formatting of weight, size and volume.
                        TharCarDetailsBean tharCarDetailsBean = response.body().getData();
                        tvCarName.setText(tharCarDetailsBean.getCar_name());
                        XImage.loadImage(ivCar, "" + tharCarDetailsBean.getCar_img());
                        tvWeight.setText(tharCarDetailsBean.getLoad());
                        tvSize.setText(tharCarDetailsBean.getCapacity());
                        tvVolume.setText(tharCarDetailsBean.getVolume());
                        tvPeople.setText(tharCarDetailsBean.getContacts());
                        tvPhoen.setText(tharCarDetailsBean.getMobile());
                        tvAddress.setText(tharCarDetailsBean.getAddress());
                        tvGoodsName.setText(tharCarDetailsBean.getGoods_name());
                        tvGoodsClass.setText(tharCarDetailsBean.getName());
                        tvGoodsKgs.setText(tharCarDetailsBean.getGoods_weight());
                        tvExtraNeed.setText(tharCarDetailsBean.getAdditional_demand());
                        tvContent.setText(tharCarDetailsBean.getRemark());
                        // The invoice label shows yes only for the exact value "1"; any other
                        // value shows no, and a null value throws inside the try, which leaves the
                        // previous text in place.
                        try {
                            tvInvoice.setText(tharCarDetailsBean.getIs_invoice().equals("1") ? "是" : "否");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // use_time is treated as an epoch value in a string. An empty string or
                        // "0" hides both time views; for example, "0" hides the row, while a
                        // numeric value is formatted as yyyy-MM-dd HH:mm.
                        String time = tharCarDetailsBean.getUse_time();
                        // A non-numeric value passes this check and fails in parseLong; the
                        // exception is caught, so the rows are still shown, with the old time
                        // text.
                        if (!TextUtils.isEmpty(time) && !time.equals("0")) {
                            try {
                                tvCarTime.setText(DateUtils.formatTimeInMillis(Long.parseLong(tharCarDetailsBean.getUse_time()), "yyyy-MM-dd HH:mm"));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            llTime.setVisibility(View.VISIBLE);
                            tvCarTime2.setVisibility(View.VISIBLE);
                        } else {
                            llTime.setVisibility(View.GONE);
                            tvCarTime2.setVisibility(View.GONE);
                        }
                        tv_Starting_address1.setText(tharCarDetailsBean.getStart_name());
                        tvStartingAddress.setText(tharCarDetailsBean.getStart_address());

                        // Up to four destinations are shown, and entries past index 3 are ignored.
                        // The first uses a row that is always present, and indexes 1 to 3 reveal
                        // ll_3, ll_4 and ll_5. For example, three entries reveal ll_3 and ll_4
                        // only.
                        List<TharCarDetailsBean.Endaddress> endaddress = tharCarDetailsBean.getEnd_address();
                        if (endaddress != null) {
                            // Rows are only ever set to visible in this loop; nothing here hides a
                            // row, so a null or empty list leaves the extra rows as the layout or
                            // a previous load left them.
                            for (int i = 0; i < endaddress.size(); i++) {
                                if (i == 0) {
                                    tv_destination1_1.setText(endaddress.get(i).getEnd_name());
                                    tvDestination.setText(endaddress.get(i).getEnd_address());
                                } else if (i == 1) {
                                    ll_3.setVisibility(View.VISIBLE);
                                    tv_destination2_1.setText(endaddress.get(i).getEnd_name());
                                    tvDestinatio2.setText(endaddress.get(i).getEnd_address());
                                } else if (i == 2) {
                                    ll_4.setVisibility(View.VISIBLE);
                                    tv_destination3_1.setText(endaddress.get(i).getEnd_name());
                                    tvDestination3.setText(endaddress.get(i).getEnd_address());
                                } else if (i == 3) {
                                    ll_5.setVisibility(View.VISIBLE);
                                    tv_destination4_1.setText(endaddress.get(i).getEnd_name());
                                    tvDestination4.setText(endaddress.get(i).getEnd_address());
                                }
                            }
                        }
                        // The stored state drives both the button setup below and later clicks.
                        // Gray backgrounds mark the cancel and delete buttons, and red marks the
                        // view-quotes and restore buttons.
                        state = tharCarDetailsBean.getState();
                        // State "0" shows only cancel, "1" shows view quotes plus cancel, "2"
                        // shows only delete, and "3" shows restore plus delete. Any other value
                        // leaves the buttons as they were.
                        if (state.equals("0")) {
                            tvTwo.setVisibility(View.GONE);
                            tvOne.setVisibility(View.VISIBLE);
                            tvOne.setText("取消需求");
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvOne.setTextColor(Color.parseColor("#333333"));
                        } else if (state.equals("1")) {
                            tvTwo.setVisibility(View.VISIBLE);
                            tvOne.setVisibility(View.VISIBLE);
                            tvTwo.setText("取消需求");
                            tvOne.setText("查看报价");
                            tvTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvTwo.setTextColor(Color.parseColor("#333333"));
                            tvOne.setTextColor(Color.parseColor("#fa4544"));
                        } else if (state.equals("2")) {
                            tvTwo.setVisibility(View.GONE);
                            tvOne.setVisibility(View.VISIBLE);
                            tvOne.setText("删除需求");
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvOne.setTextColor(Color.parseColor("#333333"));
                        } else if (state.equals("3")) {
                            tvTwo.setVisibility(View.VISIBLE);
                            tvOne.setVisibility(View.VISIBLE);
                            tvTwo.setText("删除需求");
                            tvOne.setText("恢复需求");
                            tvTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvTwo.setTextColor(Color.parseColor("#333333"));
                            tvOne.setTextColor(Color.parseColor("#fa4544"));
                        }
                    }

                    // A failed detail load closes the screen instead of showing empty fields; the
                    // parent callback's handling runs first.
                    @Override
                    public void onError(Response<LazyResponse<TharCarDetailsBean>> response) {
                        super.onError(response);
                        finish();
                    }
                });


    }


    /**
     * 收到“呼车需求”事件时重新加载详情。
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // The same message text is posted by operateService, so this activity also reloads after
        // its own cancel or restore.
        if (messageEvent.getMessage().equals("呼车需求")) {
            getDataFromServer();
        }
    }

    /**
     * type is the operation code sent to the server: 1 after the cancel prompt, 2 after the delete
     * prompt, 3 for restore. It is final because the success callback reads it to decide whether
     * to close the screen.
     */
    public void operateService(final int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        httpParams.put("type", type);

        // Unlike the detail request, this callback is built with no arguments, and no onError
        // override is given here, so a failure leaves the screen and its state unchanged.
        OkGo.<LazyResponse<Void>>post("https://app.demo-square.example/index.php/Api/DemandCarApi/operateDemandCar")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Shows the server's info message from the response body as the toast
                        // text.
                        ToastUtil.showToast(response.body().getInfo());
                        // Broadcast to every subscriber on the default bus, including this
                        // activity, so lists and this detail view all reload with the new state.
                        EventBus.getDefault().post(new MessageEvent("呼车需求"));
                        // Only delete closes the screen, since a deleted record has nothing left
                        // to show; cancel and restore stay and rely on the reload from the event.
                        if (type == 2) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
