/*
 * Shows one sea-shipping demand loaded from the server by id, and lets the user cancel, delete or
 * restore it, or open its quotation list. initView reads the id and order flag from the intent
 * extras and registers with EventBus. loadDatas then calls getDataFromServer, whose success
 * callback fills the views and stores the demand's state string. onViewClicked reads that stored
 * state to choose the action behind each bottom button. operateService posts the action,
 * broadcasts the message "海运需求", then either closes the screen or reloads; because this activity
 * also subscribes to that message, onEvent fetches the details again as well.
 */
package example.com.fristsquare.ui.meFragment.seaDemand;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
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
import com.lzy.okgo.request.PostRequest;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.myneeds.QuotationListActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bound view fields below are filled only after ButterKnife.bind runs in initView, so no code
 * may touch them before that.
 */
public class SeaDemandDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_use_num)
    TextView tvUseNum;
    @BindView(R.id.tv_port_name)
    TextView tvPortName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_port_end_name)
    TextView tvPortEndName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_weight_type)
    TextView tvWeightType;
    @BindView(R.id.tv_volume_type)
    TextView tvVolumeType;
    @BindView(R.id.tv_demand_service)
    TextView tvDemandService;
    @BindView(R.id.tv_demand_pickup)
    TextView tvDemandPickup;
    @BindView(R.id.tv_demand_pickup_info)
    TextView tvDemandPickupInfo;
    @BindView(R.id.tv_demand_loading)
    TextView tvDemandLoading;
    @BindView(R.id.tv_demand_loading_info)
    TextView tvDemandLoadingInfo;
    @BindView(R.id.tv_demand_distribution)
    TextView tvDemandDistribution;
    @BindView(R.id.tv_demand_distribution_info)
    TextView tvDemandDistributionInfo;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_people_phone)
    TextView tvPeoplePhone;
    @BindView(R.id.tv_people_info)
    TextView tvPeopleInfo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_in)
    TextView tvAddressIn;
    @BindView(R.id.tv_phone_info)
    TextView tvPhoneInfo;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_in_two)
    TextView tvInTwo;
    @BindView(R.id.tv_people_info2)
    TextView tvPeopleInfo2;
    @BindView(R.id.tv_phone_info2)
    TextView tvPhoneInfo2;
    @BindView(R.id.tv_address_info2)
    TextView tvAddressInfo2;
    @BindView(R.id.tv_people2)
    TextView tvPeople2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.cl_in_two)
    ConstraintLayout clInTwo;
    @BindView(R.id.tv_in_three)
    TextView tvInThree;
    @BindView(R.id.tv_people_info3)
    TextView tvPeopleInfo3;
    @BindView(R.id.tv_phone_info3)
    TextView tvPhoneInfo3;
    @BindView(R.id.tv_address_info3)
    TextView tvAddressInfo3;
    @BindView(R.id.tv_people3)
    TextView tvPeople3;
    @BindView(R.id.tv_phone3)
    TextView tvPhone3;
    @BindView(R.id.tv_address3)
    TextView tvAddress3;
    @BindView(R.id.cl_in_three)
    ConstraintLayout clInThree;
    @BindView(R.id.tv_people_order)
    TextView tvPeopleOrder;
    @BindView(R.id.tv_people_info_order)
    TextView tvPeopleInfoOrder;
    @BindView(R.id.tv_people_phone_info)
    TextView tvPeoplePhoneInfo;
    @BindView(R.id.tv_people3_order)
    TextView tvPeople3Order;
    @BindView(R.id.tv_people_info3_order)
    TextView tvPeopleInfo3Order;
    @BindView(R.id.tv_phone3_order)
    TextView tvPhone3Order;
    @BindView(R.id.tv_phone_info3_order)
    TextView tvPhoneInfo3Order;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_name_info)
    TextView tvGoodsNameInfo;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.tv_goods_type_info)
    TextView tvGoodsTypeInfo;
    @BindView(R.id.tv_start_g)
    TextView tvStartG;
    @BindView(R.id.tv_start_time_s)
    TextView tvStartTimeS;
    @BindView(R.id.tv_end_g)
    TextView tvEndG;
    @BindView(R.id.tv_end_time_e)
    TextView tvEndTimeE;
    @BindView(R.id.tv_goods_weight_info)
    TextView tvGoodsWeightInfo;
    @BindView(R.id.tv_goods_volume_info)
    TextView tvGoodsVolumeInfo;
    @BindView(R.id.et_price)
    TextView etPrice;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.et_remarks)
    TextView etRemarks;
    @BindView(R.id.tv_edit_one)
    TextView tvEditOne;
    @BindView(R.id.tv_edit_two)
    TextView tvEditTwo;
    @BindView(R.id.ll_botton)
    LinearLayout llBotton;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.tv_jiazhi)
    TextView tv_jiazhi;
    @BindView(R.id.tv_people_phone_address)
    TextView tv_people_phone_address;

    /**
     * Demand id taken from the intent extras; it is sent with both the details request and every
     * operate request.
     */
    String id;
    /**
     * Server state string saved by the most recent successful load; onViewClicked branches on it,
     * and it stays null until the first response arrives.
     */
    String state;
    /**
     * When true the bottom button bar is hidden, so this screen offers no actions; it defaults to
     * false when the extra is absent.
     */
    boolean order;

    @Override
    public int getContentResid() {
        return R.layout.sea_demand_details_activity;
    }

    @Override
    protected void initView() {
        // Binding must come first because the next lines already use tvTitle and llBotton.
        ButterKnife.bind(this);
        // getExtras returns null when the starting intent carried no extras, so callers must
        // always supply a bundle containing "id".
        Bundle bundle = getIntent().getExtras();
        tvTitle.setText("需求详情");
        // Registration is needed for onEvent to receive refresh messages and is undone in
        // onDestroy; registering twice on the same instance would throw, so initView must run once
        // per instance.
        EventBus.getDefault().register(this);
        id = bundle.getString("id");
        order = bundle.getBoolean("order", false);
        if (order) {
            llBotton.setVisibility(View.GONE);
        } else {
            llBotton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void loadDatas() {
        // Loading the screen consists of only the details request; nothing is cached between
        // visits.
        getDataFromServer();
    }

    private void getDataFromServer() {
        // Sends the saved login token plus the demand id; the typed callback parses the reply into
        // a LazyResponse wrapping SeaDemandDetailsBean.
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("id", id);
        OkGo.<LazyResponse<SeaDemandDetailsBean>>post("https://app.demo-shop.example/index.php/Api/DemandShippingApi/getDemandSeaShippingDetail ")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<SeaDemandDetailsBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<SeaDemandDetailsBean>> response) {
                        super.onSuccess(response);
                        // The callback reads the data field without a null check, so the fields
                        // below rely on the server returning a populated bean.
                        SeaDemandDetailsBean bean = response.body().getData();
                        tvCarName.setText(bean.getCar_name());
                        // Concatenating with "" turns the image value into a String, so a null
                        // value becomes the text "null" rather than a null argument.
                        XImage.loadImage(ivCar, "" + bean.getCar_img());
                        tvWeight.setText(bean.getLoad());
                        tvSize.setText(bean.getCapacity());
                        tvVolume.setText(bean.getVolume());
                        tvUseNum.setText(bean.getUse_num());
                        tvPortName.setText(bean.getStart_name());
                        tv_jiazhi.setText(bean.getGoods_value());
                        tvPortEndName.setText(bean.getEnd_name());
                        tvStartTime.setText(bean.getLoading_time());
                        tvEndTime.setText(bean.getUnloading_time());
                        tvDemandPickupInfo.setText(bean.getDistribution_id());
                        tvDemandDistributionInfo.setText(bean.getDistribution_id());
                        // Appending "" forces the CharSequence overload of setText; passing a bare
                        // int would instead be taken as a string resource id.
                        tvDemandLoadingInfo.setText(bean.getLoading_number() + "");

                        // Only the first three loading entries are displayed, at indexes 0, 1 and
                        // 2; any later entries are skipped. The second and third blocks are made
                        // visible only when their entry exists, so with two entries the first and
                        // second blocks are filled and the third keeps its layout visibility.
                        List<SeaDemandDetailsBean.GoodsLoadingBean> goodsLoadingBeans = bean.getGoods_loading();
                        if (goodsLoadingBeans != null) {
                            for (int i = 0; i < goodsLoadingBeans.size(); i++) {
                                if (i == 0) {
                                    tvPeopleInfo.setText(goodsLoadingBeans.get(i).getLoading_name());
                                    tvPhoneInfo.setText(goodsLoadingBeans.get(i).getLoading_mobile());
                                    tvAddressInfo.setText(goodsLoadingBeans.get(i).getLoading_address());

                                } else if (i == 1) {
                                    tvInTwo.setVisibility(View.VISIBLE);
                                    clInTwo.setVisibility(View.VISIBLE);
                                    tvPeopleInfo2.setText(goodsLoadingBeans.get(i).getLoading_name());
                                    tvPhoneInfo2.setText(goodsLoadingBeans.get(i).getLoading_mobile());
                                    tvAddressInfo2.setText(goodsLoadingBeans.get(i).getLoading_address());
                                } else if (i == 2) {
                                    tvInThree.setVisibility(View.VISIBLE);
                                    clInThree.setVisibility(View.VISIBLE);
                                    tvPeopleInfo3.setText(goodsLoadingBeans.get(i).getLoading_name());
                                    tvPhoneInfo3.setText(goodsLoadingBeans.get(i).getLoading_mobile());
                                    tvAddressInfo3.setText(goodsLoadingBeans.get(i).getLoading_address());
                                }
                            }
                        }
                        // The receiver pair and the contacts pair fill separate rows of the order
                        // section.
                        tvPeopleInfoOrder.setText(bean.getReceive_name());//姓名
                        tvPeoplePhoneInfo.setText(bean.getReceive_mobile());//电话
                        tvPeopleInfo3Order.setText(bean.getContacts());//姓名
                        tvPhoneInfo3Order.setText(bean.getMobile());//电话

                        // The "" prefix converts each value to text, so a missing value shows as
                        // "null" instead of clearing the view.
                        tvGoodsNameInfo.setText("" + bean.getGoods_name());//货物名称
                        tvGoodsTypeInfo.setText("" + bean.getGoods_type());//货物类型
                        tvGoodsWeightInfo.setText("" + bean.getGoods_weight());//货物重量
                        tvGoodsVolumeInfo.setText("" + bean.getGoods_volume());//货物体积
                        // Only the exact string "1" displays "是"; any other value displays "否".
                        tvInvoice.setText(bean.getIs_invoice().equals("1") ? "是" : "否");//是否发票
                        etRemarks.setText(bean.getRemark());///备注
                        tv_people_phone_address.setText(bean.getReceive_address());//收货人地址

                        // Image paths are collected in list order and a new adapter replaces the
                        // grid's previous one on every load.
                        List<SeaDemandDetailsBean.Shipping_image> shipping_images = bean.getShipping_image();
                        if (shipping_images != null) {
                            List<String> lists = new ArrayList<String>();
                            for (int i = 0; i < shipping_images.size(); i++) {
                                lists.add(shipping_images.get(i).getImg_path());
                            }
                            DemandAdapter adapter = new DemandAdapter(SeaDemandDetailsActivity.this, lists);
                            mGridView.setAdapter(adapter);
                        }


                        // The button layout follows the state. In "0" there is one gray cancel
                        // button. In "1" a red view-quotations button appears beside a gray cancel
                        // button. In "2" there is one gray delete button. In "3" a red restore
                        // button appears beside a gray delete button. Any other value leaves both
                        // buttons as they were.
                        state = bean.getState();
                        if (state.equals("0")) { // 1表示已报价
                            tvEditTwo.setVisibility(View.GONE);
                            tvEditOne.setVisibility(View.VISIBLE);
                            tvEditOne.setText("取消需求");
                            tvEditOne.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvEditOne.setTextColor(Color.parseColor("#333333"));
                        } else if (state.equals("1")) {
                            tvEditTwo.setVisibility(View.VISIBLE);
                            tvEditOne.setVisibility(View.VISIBLE);
                            tvEditTwo.setText("取消需求");
                            tvEditOne.setText("查看报价");
                            tvEditTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvEditOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvEditTwo.setTextColor(Color.parseColor("#333333"));
                            tvEditOne.setTextColor(Color.parseColor("#fa4544"));
                        } else if (state.equals("2")) {
                            tvEditTwo.setVisibility(View.GONE);
                            tvEditOne.setVisibility(View.VISIBLE);
                            tvEditOne.setText("删除需求");
                            tvEditOne.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvEditOne.setTextColor(Color.parseColor("#333333"));
                        } else if (state.equals("3")) {
                            tvEditTwo.setVisibility(View.VISIBLE);
                            tvEditOne.setVisibility(View.VISIBLE);
                            tvEditTwo.setText("删除需求");
                            tvEditOne.setText("恢复需求");
                            tvEditTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvEditOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvEditTwo.setTextColor(Color.parseColor("#333333"));
                            tvEditOne.setTextColor(Color.parseColor("#fa4544"));
                        }
                    }

                    // A failed details request closes the screen after the base callback has
                    // handled the error.
                    @Override
                    public void onError(Response<LazyResponse<SeaDemandDetailsBean>> response) {
                        super.onError(response);
                        finish();
                    }
                });
    }

    /**
     * type: 1表示取消，2表示删除，3表示恢复
     */
    public void operateService(final int type) {
        // Same token and id as the details request, plus the operation type documented above; no
        // onError override is given, so failures are left to JsonCallback's default handling.
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("id", id);
        params.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://app.demo-shop.example/index.php/Api/DemandShippingApi/operateSeaShippingDemand")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        // The message text must match the check in onEvent exactly; since this
                        // activity is registered, the post also reaches its own onEvent and
                        // triggers a fetch.
                        EventBus.getDefault().post(new MessageEvent("海运需求"));
                        // Type 2 deletes, so the screen closes. Types 1 and 3 keep the demand, so
                        // it is reloaded to show the new state and buttons.
                        if (type == 2) {
                            finish();
                        } else {
                            getDataFromServer();
                        }
                    }
                });
    }


    /**
     * Each button's meaning depends on the saved state, mirroring the labels set in
     * getDataFromServer; for example tv_edit_one cancels in state "0" but opens quotations in
     * state "1".
     */
    @OnClick({R.id.iv_left, R.id.tv_edit_one, R.id.tv_edit_two})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_edit_one:
                // State "0": after confirmation, the cancel operation runs with type 1.
                if (state.equals("0")) {
                    new AlertDialog.Builder(this)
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
                    // State "1": opens the quotation list, passing the demand id together with the
                    // type value 13 as it stands.
                    bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", 13);
                    gotoActivity(QuotationListActivity.class, false, bundle);
                } else if (state.equals("2")) {
                    new AlertDialog.Builder(this)
                            .setTitle("提醒")
                            .setMessage("确定删除需求吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    operateService(2);
                                }
                            }).create().show();
                } else if (state.equals("3")) {
                    // State "3": restore runs at once, without the confirmation dialog the other
                    // operations use.
                    operateService(3);
                }

                break;
            case R.id.tv_edit_two:
                // tv_edit_two is made visible only in states "1" and "3", where it shows cancel
                // and delete respectively; in any other state this branch does nothing.
                if (state.equals("1")) {
                    new AlertDialog.Builder(this)
                            .setTitle("提醒")
                            .setMessage("确定取消需求吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    operateService(1);
                                }
                            }).create().show();
                } else if (state.equals("3")) {
                    new AlertDialog.Builder(this)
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView so the destroyed activity no
        // longer receives refresh events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Reloads only on the exact sea-demand message, including the one posted by this
        // activity's own operateService.
        if (messageEvent.getMessage().equals("海运需求")) {
            getDataFromServer();
        }
    }
}
