/*
 * Shows one land-shipping demand fetched from the server by id and lets the user cancel, delete or
 * restore it, or open its quotation list. initView binds the views, registers with EventBus and
 * reads the id and order flag from the intent extras. loadDatas then fetches the detail, and its
 * success handler fills the sections and stores the demand state. That state sets the two action
 * buttons' labels and decides what onViewClicked does on a tap. operateService sends an operation,
 * broadcasts a "陆运需求" event, then closes the screen after a delete or reloads otherwise, and
 * onEvent reloads whenever that event arrives.
 */
package example.com.fristsquare.ui.meFragment.ladndemand;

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

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.LandDemandDetailsBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.myneeds.QuotationListActivity;
import example.com.fristsquare.ui.meFragment.seaDemand.DemandAdapter;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LandDemandDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_botton)
    LinearLayout ll_botton;
    @BindView(R.id.iv_demand_round_red)
    ImageView ivDemandRoundRed;
    @BindView(R.id.tv_demand_start)
    TextView tvDemandStart;
    @BindView(R.id.tv_demand_start2)
    TextView tvDemandStart2;
    @BindView(R.id.tv_demand_end)
    TextView tvDemandEnd;
    @BindView(R.id.tv_demand_end2)
    TextView tvDemandEnd2;
    @BindView(R.id.iv_demand_round)
    ImageView ivDemandRound;
    @BindView(R.id.tv_demand_pickup)
    TextView tvDemandPickup;
    @BindView(R.id.tv_demand_pickup_info)
    TextView tvDemandPickupInfo;
    @BindView(R.id.v_land_line)
    View vLandLine;
    @BindView(R.id.tv_demand_distribution)
    TextView tvDemandDistribution;
    @BindView(R.id.tv_demand_distribution_info)
    TextView tvDemandDistributionInfo;
    @BindView(R.id.tv_demand_loading)
    TextView tvDemandLoading;
    @BindView(R.id.tv_demand_loading_info)
    TextView tvDemandLoadingInfo;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_people_info)
    TextView tvPeopleInfo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_info)
    TextView tvPhoneInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_out_two)
    TextView tvOutTwo;
    @BindView(R.id.tv_people2)
    TextView tvPeople2;
    @BindView(R.id.tv_people_info2)
    TextView tvPeopleInfo2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.tv_phone_info2)
    TextView tvPhoneInfo2;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_address_info2)
    TextView tvAddressInfo2;
    /**
     * Shown only when the loading list has a second entry. clThree does the same for a third
     * entry, and clOutTwo and clOutThree apply the same rule to the unloading list.
     */
    @BindView(R.id.cl_two)
    ConstraintLayout clTwo;
    @BindView(R.id.cl_out_two)
    ConstraintLayout clOutTwo;
    @BindView(R.id.tv_out_num)
    TextView tvOutNum;
    @BindView(R.id.tv_people_out)
    TextView tvPeopleOut;
    @BindView(R.id.tv_people_info_out)
    TextView tvPeopleInfoOut;
    @BindView(R.id.tv_phone_out)
    TextView tvPhoneOut;
    @BindView(R.id.tv_phone_info_out)
    TextView tvPhoneInfoOut;
    @BindView(R.id.tv_address_out)
    TextView tvAddressOut;
    @BindView(R.id.tv_address_info_out)
    TextView tvAddressInfoOut;
    @BindView(R.id.tv_people2_out)
    TextView tvPeople2Out;
    @BindView(R.id.tv_people_info2_out)
    TextView tvPeopleInfo2Out;
    @BindView(R.id.tv_phone2_out)
    TextView tvPhone2Out;
    @BindView(R.id.tv_phone_info2_out)
    TextView tvPhoneInfo2Out;
    @BindView(R.id.tv_address2_out)
    TextView tvAddress2Out;
    @BindView(R.id.tv_address_info2_out)
    TextView tvAddressInfo2Out;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_people3)
    TextView tvPeople3;
    @BindView(R.id.tv_people_info3)
    TextView tvPeopleInfo3;
    @BindView(R.id.tv_phone3)
    TextView tvPhone3;
    @BindView(R.id.tv_phone_info3)
    TextView tvPhoneInfo3;
    @BindView(R.id.tv_address3)
    TextView tvAddress3;
    @BindView(R.id.tv_address_info3)
    TextView tvAddressInfo3;
    @BindView(R.id.tv_out_three)
    TextView tvOutThree;
    @BindView(R.id.tv_people3_out)
    TextView tvPeople3Out;
    @BindView(R.id.tv_people_info3_out)
    TextView tvPeopleInfo3Out;
    @BindView(R.id.tv_phone3_out)
    TextView tvPhone3Out;
    @BindView(R.id.tv_phone_info3_out)
    TextView tvPhoneInfo3Out;
    @BindView(R.id.tv_address3_out)
    TextView tvAddress3Out;
    @BindView(R.id.tv_address_info3_out)
    TextView tvAddressInfo3Out;
    @BindView(R.id.cl_three)
    ConstraintLayout clThree;
    @BindView(R.id.cl_out_three)
    ConstraintLayout clOutThree;
    @BindView(R.id.tv_out_one)
    TextView tvOutOne;
    @BindView(R.id.cl_one)
    ConstraintLayout clOne;
    @BindView(R.id.cl_out_one)
    ConstraintLayout clOutOne;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_demand_service)
    TextView tvDemandService;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_people8)
    TextView tvPeople8;
    @BindView(R.id.tv_people_info8)
    TextView tvPeopleInfo8;
    @BindView(R.id.tv_phone8)
    TextView tvPhone8;
    @BindView(R.id.tv_phone_info8)
    TextView tvPhoneInfo8;
    @BindView(R.id.tv_address8)
    TextView tvAddress8;
    @BindView(R.id.tv_address_info8)
    TextView tvAddressInfo8;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_name_info)
    TextView tvGoodsNameInfo;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.tv_goods_type_info)
    TextView tvGoodsTypeInfo;
    @BindView(R.id.tv_volume_type)
    TextView tvVolumeType;
    @BindView(R.id.tv_goods_volume_info)
    TextView tvGoodsVolumeInfo;
    @BindView(R.id.tv_weight_type)
    TextView tvWeightType;
    @BindView(R.id.tv_goods_weight_info)
    TextView tvGoodsWeightInfo;
    @BindView(R.id.tv_additional)
    TextView tvAdditional;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.et_remarks)
    TextView etRemarks;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    /**
     * tvEditOne and tvEditTwo are the two action buttons. Their text, colour and visibility come
     * from state in the detail callback, and onViewClicked picks the action from the same state.
     */
    @BindView(R.id.tv_edit_one)
    TextView tvEditOne;
    @BindView(R.id.tv_edit_two)
    TextView tvEditTwo;
    /**
     * Demand id from the intent extras. It is sent with the detail request and with every
     * operation, and it is passed on to the quotation list.
     */
    String id;
    /**
     * When true the bottom bar ll_botton is hidden. It is false when the extra is absent.
     */
    boolean order;
    /**
     * Server state code from the last successful detail load, and the codes handled here are "0"
     * to "3". onViewClicked branches on it, so it must match what the buttons currently show.
     */
    String state;

    @Override
    public int getContentResid() {
        return R.layout.activity_land_demand_details;
    }

    @Override
    protected void initView() {
        // Binding must come first because the lines below already use tvTitle and ll_botton.
        ButterKnife.bind(this);
        tvTitle.setText("需求详情");
        // Registering needs the @Subscribe method onEvent below. It is paired with the unregister
        // in onDestroy so the bus stops calling this activity once it is destroyed.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        // id must be read here because loadDatas and every later request send it.
        id = bundle.getString("id");
        order = bundle.getBoolean("order", false);
        if (order) {
            ll_botton.setVisibility(View.GONE);
        } else {
            ll_botton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDatas() {
        // Relies on id having been read by initView. The same fetch is reused to refresh after an
        // operation or an event.
        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        // The stored login token and the demand id are the only parameters of the detail request.
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        // Tagging the request with this activity lets OkGo cancel it by tag. The response body is
        // parsed into a LazyResponse wrapping a LandDemandDetailsBean.
        OkGo.<LazyResponse<LandDemandDetailsBean>>post("https://app.example/index.php/Api/DemandLandingApi/getDemandLandShippingDetail ")//
                .tag(this)//
                .params(httpParams)//
                .execute(new JsonCallback<LazyResponse<LandDemandDetailsBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LandDemandDetailsBean>> response) {
                        super.onSuccess(response);
                        LandDemandDetailsBean bean = response.body().getData();
                        // Appending "" turns each bean value into a String for setText.
                        tvDemandStart.setText(bean.getStart_name() + "");
                        tvDemandStart2.setText(bean.getStart_address() + "");
                        tvDemandEnd.setText(bean.getEnd_name() + "");
                        tvDemandEnd2.setText(bean.getEnd_address() + "");
                        tvDemandPickupInfo.setText(bean.getPickup_id() + "");
                        tvDemandDistributionInfo.setText(bean.getDistribution_id() + "");
                        // The loading count gets the suffix 装, so a loading_number of 2 shows as
                        // "2装". The unloading count below gets 卸 the same way.
                        tvDemandLoadingInfo.setText(bean.getLoading_number() + "装");
                        List<LandDemandDetailsBean.GoodsLoadingBean> goodsLoadingBeans = bean.getGoods_loading();
                        // Only indices 0, 1 and 2 are shown. Index 0 fills the first block,
                        // indices 1 and 2 first make their title and block visible, and entries
                        // past the third are skipped. With two entries, the second block is
                        // revealed and the third stays as the layout left it.
                        if (goodsLoadingBeans != null) {
                            for (int i = 0; i < goodsLoadingBeans.size(); i++) {
                                if (i == 0) {
                                    tvPeopleInfo.setText(goodsLoadingBeans.get(i).getLoading_name());//姓名
                                    tvPhoneInfo.setText(goodsLoadingBeans.get(i).getLoading_mobile());//手机号
                                    tvAddressInfo.setText(goodsLoadingBeans.get(i).getLoading_address());
                                } else if (i == 1) {
                                    tvTwo.setVisibility(View.VISIBLE);
                                    clTwo.setVisibility(View.VISIBLE);
                                    tvPeopleInfo2.setText(goodsLoadingBeans.get(i).getLoading_name());//姓名
                                    tvPhoneInfo2.setText(goodsLoadingBeans.get(i).getLoading_mobile());//手机号
                                    tvAddressInfo2.setText(goodsLoadingBeans.get(i).getLoading_address());
                                } else if (i == 2) {
                                    tvThree.setVisibility(View.VISIBLE);
                                    clThree.setVisibility(View.VISIBLE);
                                    tvPeopleInfo3.setText(goodsLoadingBeans.get(i).getLoading_name());//姓名
                                    tvPhoneInfo3.setText(goodsLoadingBeans.get(i).getLoading_mobile());//手机号
                                    tvAddressInfo3.setText(goodsLoadingBeans.get(i).getLoading_address());
                                }
                            }
                        }
                        tvOutNum.setText(bean.getUnloading_number() + "卸");
                        List<LandDemandDetailsBean.GoodsUnloadingBean> goodsUnloadingBeans = bean.getGoods_unloading();
                        // Same three-slot rule as the loading list, reading the unloading entries
                        // through the same getLoading_* getters.
                        if (goodsUnloadingBeans != null) {
                            for (int i = 0; i < goodsUnloadingBeans.size(); i++) {
                                if (i == 0) {
                                    tvPeopleInfoOut.setText(goodsUnloadingBeans.get(i).getLoading_name());//姓名
                                    tvPhoneInfoOut.setText(goodsUnloadingBeans.get(i).getLoading_mobile());//手机号
                                    tvAddressInfoOut.setText(goodsUnloadingBeans.get(i).getLoading_address());
                                } else if (i == 1) {
                                    tvOutTwo.setVisibility(View.VISIBLE);
                                    clOutTwo.setVisibility(View.VISIBLE);
                                    tvPeopleInfo2Out.setText(goodsUnloadingBeans.get(i).getLoading_name());//姓名
                                    tvPhoneInfo2Out.setText(goodsUnloadingBeans.get(i).getLoading_mobile());//手机号
                                    tvAddressInfo2Out.setText(goodsUnloadingBeans.get(i).getLoading_address());
                                } else if (i == 2) {
                                    tvOutThree.setVisibility(View.VISIBLE);
                                    clOutThree.setVisibility(View.VISIBLE);
                                    tvPeopleInfo3Out.setText(goodsUnloadingBeans.get(i).getLoading_name());//姓名
                                    tvPhoneInfo3Out.setText(goodsUnloadingBeans.get(i).getLoading_mobile());//手机号
                                    tvAddressInfo3Out.setText(goodsUnloadingBeans.get(i).getLoading_address());
                                }
                            }
                        }
                        // The single contact block with suffix 8 takes the demand's own contact,
                        // mobile and address.
                        tvPeopleInfo8.setText(bean.getContacts() + "");//姓名
                        tvPhoneInfo8.setText(bean.getMobile() + "");//手机号
                        tvAddressInfo8.setText(bean.getAddress() + "");
                        tvGoodsNameInfo.setText(bean.getGoods_name() + "");
                        tvGoodsTypeInfo.setText(bean.getGoods_type() + "");
                        tvGoodsWeightInfo.setText(bean.getGoods_weight() + "");
                        tvGoodsVolumeInfo.setText(bean.getGoods_volume() + "");
                        tvAdditional.setText(bean.getGoods_value() + "");
                        // Only the value "1" displays 是 (yes), and any other value displays 否
                        // (no).
                        tvInvoice.setText(bean.getIs_invoice().equals("1") ? "是" : "否");
                        etRemarks.setText(bean.getRemark());
                        List<LandDemandDetailsBean.Shipping_image> shipping_images = bean.getShipping_image();
                        // Image paths are collected into a list of strings for DemandAdapter.
                        // Without an image list the grid's adapter is left unchanged.
                        if (shipping_images!=null){
                            List<String> lists=new ArrayList<>();
                            for (int i = 0; i <shipping_images.size() ; i++) {
                                lists.add(shipping_images.get(i).getImg_path());
                            }
                            DemandAdapter adapter=new DemandAdapter(LandDemandDetailsActivity.this,lists);
                            mGridView.setAdapter(adapter);
                        }
                        // state is stored before the buttons are set, so later taps read the same
                        // code the buttons were drawn for. Code "0" shows one gray cancel button,
                        // and "1" shows view-quotes in red plus cancel in gray. Code "2" shows one
                        // gray delete button, and "3" shows restore in red plus delete in gray.
                        // Each branch sets the visibility of both buttons, so a reload after a
                        // state change hides tvEditTwo again when only one button is needed.
                        state = bean.getState();
                        if (state.equals("0")) {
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

                    @Override
                    public void onError(Response<LazyResponse<LandDemandDetailsBean>> response) {
                        super.onError(response);
                        // A failed detail load closes the screen instead of leaving the fields
                        // empty.
                        finish();
                    }
                });
    }

    /**
     * type is final so the anonymous callback can read it. On success the method shows the
     * server's info message and posts the "陆运需求" event, so registered subscribers refresh,
     * including onEvent here. It then finishes after a delete (type 2) and otherwise reloads the
     * detail, so state and the buttons follow the change. Only onSuccess is overridden in this
     * callback.
     */
    public void operateService(final int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        httpParams.put("type", type);//1取消，2删除，3恢复
        // The response data type is Void because only the info message and success are used.
        OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/DemandLandingApi/operateLandShippingDemand")//
                .tag(this)//
                .params(httpParams)//
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        EventBus.getDefault().post(new MessageEvent("陆运需求"));
                        if (type == 2) {
                            finish();
                        } else {
                            getDataFromServer();
                        }
                    }
                });
    }


    /**
     * Every tap is decided by state from the last successful load, which mirrors the labels drawn
     * in the detail callback. For tv_edit_one, "0" confirms then cancels (type 1), "1" opens
     * QuotationListActivity, "2" confirms then deletes (type 2), and "3" restores (type 3) at
     * once. For tv_edit_two, "1" confirms then cancels and "3" confirms then deletes. Any other
     * state does nothing.
     */
    @OnClick({R.id.iv_left, R.id.tv_edit_one, R.id.tv_edit_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_edit_one:
                if (state.equals("0")) {
                    // The negative button has a null listener, so it only dismisses the dialog.
                    // The request is sent only from the positive button.
                    new AlertDialog.Builder(this).setTitle("提醒").setMessage("确定取消需求吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            operateService(1);
                        }
                    }).create().show();
                } else if (state.equals("1")) {
                    // The quotation list receives the demand id and a type value of 14 in its
                    // bundle.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", id);
                    bundle2.putInt("type", 14);
                    gotoActivity(QuotationListActivity.class, false, bundle2);
                } else if (state.equals("2")) {
                    new AlertDialog.Builder(this).setTitle("提醒").setMessage("确定删除需求吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            operateService(2);
                        }
                    }).create().show();
                } else if (state.equals("3")) {
                    // Restore skips the confirmation dialog that cancel and delete use.
                    operateService(3);
                }
                break;
            case R.id.tv_edit_two:
                // The detail callback makes tv_edit_two visible only for states "1" and "3", so
                // only those two codes are handled here.
                if (state.equals("1")) {
                    new AlertDialog.Builder(this).setTitle("提醒").setMessage("确定取消需求吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            operateService(1);
                        }
                    }).create().show();
                } else if (state.equals("3")) {
                    new AlertDialog.Builder(this).setTitle("提醒").setMessage("确定删除需求吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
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
        // Unregistering balances the register in initView. Without it the bus would keep a
        // reference to this activity and call onEvent after it is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件处理函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the "陆运需求" message triggers a reload. It is delivered on the main thread, so the
        // fetch and its view updates start from there.
        if (messageEvent.getMessage().equals("陆运需求")){
            getDataFromServer();
        }
    }

}
