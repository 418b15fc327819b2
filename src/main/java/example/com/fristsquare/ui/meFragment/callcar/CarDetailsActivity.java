/*
 * Shows one freight order of three kinds (car, land or sea) and offers the actions its status
 * allows. initView reads the order id and kind from the intent extras, and getDataFromServer needs
 * both before it runs. getDataFromServer picks the endpoint and layout section by kind. Its
 * success callback fills the views and stores the fields that onViewClicked later reads: status,
 * order number, price, driver ids, phone, chat name, demand id and comment type. Clicks lead to
 * payment, commenting, the demand page, provider reviews, the dialer or a RongIM chat, or confirm
 * a delete. An EventBus "order" message triggers a fresh fetch.
 */
package example.com.fristsquare.ui.meFragment.callcar;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.shopinfo.shopcomment.ShopCommentActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.PayOrderActivity;
import example.com.fristsquare.ui.meFragment.ladndemand.LandDemandDetailsActivity;
import example.com.fristsquare.ui.meFragment.myneeds.TharCarDetailsActivity;
import example.com.fristsquare.ui.meFragment.order.CommentActivity;
import example.com.fristsquare.ui.meFragment.seaDemand.SeaDemandDetailsActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus from initView until onDestroy, so onEvent only fires while the screen
 * exists.
 */
public class CarDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_roder_state)
    TextView tvRoderState;
    @BindView(R.id.tv_server_obj)
    TextView tvServerObj;
    @BindView(R.id.tv_car_state)
    TextView tvCarState;
    @BindView(R.id.tv_car_time)
    TextView tvCarTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_start_2)
    TextView tvStart2;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_end_2)
    TextView tvEnd2;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.rl_car_tame)
    RelativeLayout rlCarTame;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.tv_order_time)
    TextView tvOredrTime;
    @BindView(R.id.tv_start_port)
    TextView tvStartPort;
    @BindView(R.id.tv_start_port_time)
    TextView tvStartPortTime;
    @BindView(R.id.tv_ent_port)
    TextView tvEntPort;
    @BindView(R.id.tv_ent_port_time)
    TextView tvEntPortTime;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_trip)
    TextView tvTrip;
    private Bundle bundle;
    /**
     * Order id from the extras, sent as "id" when fetching and as "order_id" when deleting or
     * paying.
     */
    String id;
    /**
     * Order kind from the extras: 5 car, 11 land, 12 sea; it chooses the endpoint, the visible
     * section, the fields filled and the demand page opened.
     */
    int type;
    /**
     * Filled only by a successful fetch; the tv_one click compares it against "0", "1" and "2" to
     * choose its action.
     */
    String order_status;
    /**
     * dirve_id and drive_id both take bean.getDrive_id(): dirve_id goes to ShopCommentActivity as
     * shop_id, drive_id to CommentActivity. The field type_id is set before the request ("2" car,
     * "3" land or sea); id_type is set after it ("2", "3", "4").
     */
    String dirve_id, emchat_username, phone, nick_name,drive_id,type_id,item_id,id_type;
    private String order_sn;
    /**
     * Real paid amount as the server's string, shown after a currency sign and passed unchanged to
     * PayOrderActivity as "price".
     */
    private String privce;

    @Override
    public int getContentResid() {
        return R.layout.car_details_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The extras must carry "id" and "type"; a missing type reads as 0, which matches none of
        // the kinds below.
        bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getInt("type");
        tvTitle.setText("订单详情");
        // The right title button opens the demand behind this order; see the tv_right case in
        // onViewClicked.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("需求详情");
        tvRight.setTextColor(Color.parseColor("#999999"));
        // Paired with the unregister in onDestroy; without registering, onEvent would never
        // receive the "order" refresh message.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadDatas() {
        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id",id);
        // Stays empty when type is not 5, 11 or 12, since no branch assigns it.
        String URL = "";
        // type 5: car order, 11: land transport order, 12: sea transport order
        if (type==5){
            type_id="2";
            URL = "https://api.example/index.php/Api/DemandOrderApi/getCarOrderDetail";
            // ll_1 is shown for car and land orders and ll_2 for sea orders, matching the views
            // the callback fills for each kind.
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
        }else if (type==11){
            type_id="3";
            URL = "https://api.example/index.php/Api/DemandOrderApi/getLandOrderDetail";
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
        }else if (type==12){
            type_id="3";
            URL = "https://api.example/index.php/Api/DemandOrderApi/getSeaOrderDetail";
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
        }

        // Tagging with this activity groups the request under it in OkGo, so it can be cancelled
        // by tag.
        OkGo.<LazyResponse<CarDetailsBean>>post(URL)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<CarDetailsBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<CarDetailsBean>> response) {
                        super.onSuccess(response);
                        CarDetailsBean bean = response.body().getData();
                        // These fields are overwritten on every fetch, including refetches from
                        // onEvent, so clicks always use the latest response.
                        order_status = bean.getOrder_status();
                        dirve_id = bean.getDrive_id();
                        order_sn=bean.getOrder_sn();
                        drive_id = bean.getDrive_id();
                        phone = bean.getMobile();
                        emchat_username = bean.getEmchat_username();
                        nick_name = bean.getNickname();
                        item_id = bean.getItem_id();
                        // Status "0" is cancelled and offers only a grey delete button. Status "1"
                        // awaits payment and offers a red pay button. Any other value is shown as
                        // completed, with a grey delete button in tv_two and a red comment button
                        // in tv_one.
                        if (order_status.equals("0")) {
                            tvRoderState.setText("已取消");
                            tvOne.setVisibility(View.VISIBLE);
                            tvTwo.setVisibility(View.GONE);
                            tvOne.setText("删除订单");
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvOne.setTextColor(Color.parseColor("#333333"));
                        } else if (order_status.equals("1")) {
                            tvRoderState.setText("待付款");
                            tvOne.setVisibility(View.VISIBLE);
                            tvTwo.setVisibility(View.GONE);
                            tvOne.setText("立即付款");
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvOne.setTextColor(Color.parseColor("#fa4544"));
                        } else {
                            tvRoderState.setText("已完成 ");
                            tvTwo.setVisibility(View.VISIBLE);
                            // is_comment "1" means a comment already exists, so tv_one is hidden.
                            // For example, status "2" with is_comment "0" shows both buttons, and
                            // with "1" shows only delete.
                            if (bean.getIs_comment().equals("1")){
                                tvOne.setVisibility(View.GONE);
                            }else {
                                tvOne.setVisibility(View.VISIBLE);
                            }
                            tvOne.setText("评价");
                            tvTwo.setText("删除订单");
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvOne.setTextColor(Color.parseColor("#fa4544"));
                            tvTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvTwo.setTextColor(Color.parseColor("#333333"));
                        }
                        // Kept in a field because the pay click passes the same string on; the
                        // label prefixes it with the yuan sign.
                        privce=bean.getReal_pay_amount();
                        tvPrice.setText("￥"+privce);

                        if (type==5){
                            tvServerObj.setText(bean.getUser_name());
                            phone = bean.getMobile();
                            try {
                                tvTime.setText(bean.getAdd_time());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            tvStart.setText(bean.getStart_name());
                            tvStart2.setText(bean.getStart_address());
                            tvEnd.setText(bean.getEnd_name());
                            tvEnd2.setText(bean.getEnd_address());
                            tvCar.setText(bean.getCar_name());
                            tvWeight.setText(bean.getGoods_weight());
                            tvName.setText(bean.getGoods_name());
                            tvNote.setText(bean.getOrder_remark());
                            // This local type_id is the booking mode and shadows the field, so the
                            // field keeps "2" for the review page. Mode "1" means a reserved
                            // booking and reveals the use-time row; any other value is shown as
                            // instant use.
                            String type_id = bean.getType_id();
                            if (type_id.equals("1")){
                                tvCarState.setText("预约用车");
                                rlCarTame.setVisibility(View.VISIBLE);

                                try {
                                    tvCarTime.setText(bean.getUse_time());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                tvCarState.setText("即时用车");
                            }

                            // id_type tells CommentActivity the order kind: "2" car, "3" land, "4"
                            // sea.
                            id_type = "2";
                        } else if (type==11){
                            // Land orders have no booking mode, so the car-state label is hidden;
                            // the vehicle line shows the pickup name instead of a car name.
                            tvCarState.setVisibility(View.GONE);
                            tvServerObj.setText(bean.getUser_name());
                            phone = bean.getMobile();
                            tvTime.setText(bean.getAdd_time());
                            tvStart.setText(bean.getStart_place());
                            tvStart2.setText(bean.getStart_address());
                            tvEnd.setText(bean.getEnd_place());
                            tvEnd2.setText(bean.getEnd_address());
                            tvCar.setText(bean.getPickup_name());
                            tvWeight.setText(bean.getGoods_weight());
                            tvName.setText(bean.getGoods_name());
                            tvNote.setText(bean.getOrder_remark());
                            id_type="3";
                        }else if (type==12){
                            // Sea orders fill the ll_2 views: order time, the two ports with their
                            // loading and unloading times, the shipping company and the voyage
                            // length.
                            tvServerObj.setText(bean.getUser_name());
                            phone = bean.getMobile();
                            tvNote.setText(bean.getOrder_remark());
                            tvOredrTime.setText(bean.getAdd_time());
                            tvStartPort.setText(bean.getStart_place());
                            tvStartPortTime.setText(bean.getLoading_time());
                            tvEntPort.setText(bean.getEnd_place());
                            tvEntPortTime.setText(bean.getUnloading_time());
                            tvCompany.setText("船运公司："+bean.getShip_number());
                            tvTrip.setText("航程："+bean.getDay());
                            id_type="4";
                        }
                        }

                    @Override
                    public void onError(Response<LazyResponse<CarDetailsBean>> response) {
                        super.onError(response);
                        // A failed fetch closes the screen instead of leaving empty fields, whose
                        // click actions would depend on values that were never filled.
                        finish();

                    }
                });

            }

    /**
     * Every case reads fields filled by the fetch callback, so their values reflect the last
     * successful response.
     */
    @OnClick({R.id.iv_left, R.id.tv_one, R.id.tv_two, R.id.iv_phone, R.id.tv_server_obj, R.id.iv_chat,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Opens the demand detail page for this order's kind with the demand's item_id;
                // the "order" flag marks that it was opened from an order.
                Bundle b = new Bundle();
                b.putBoolean("order", true);
                b.putString("id", item_id);
                if (type==5){
                    gotoActivity(TharCarDetailsActivity.class, false,b);
                }else if (type==11){
                    gotoActivity(LandDemandDetailsActivity.class, false,b);
                }else if (type==12){
                    gotoActivity(SeaDemandDetailsActivity.class, false,b);
                }
                break;
            case R.id.tv_one:
                // Status "0" asks for confirmation and then deletes. Status "1" opens payment.
                // Status "2" opens the comment form. Other statuses run nothing here, even though
                // they show the comment button.
                if (order_status.equals("0")) {
                    new AlertDialog.Builder(CarDetailsActivity.this).setTitle("提醒").setMessage("确定删除订单吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteOrder();
                        }
                    }).create().show();
                } else if (order_status.equals("1")) {
                    Bundle bundle = new Bundle();
                    // Payment needs the order id, its order number and the price string as
                    // received.
                    bundle.putString("order_id", id);
                    bundle.putString("order_sn", order_sn);
                    bundle.putString("price", privce);
                    gotoActivity(PayOrderActivity.class, false, bundle);
                } else if (order_status.equals("2")) {
                    // "callCar" and id_type tell CommentActivity which service and order kind the
                    // comment is for; drive_id names the provider being rated.
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn",order_sn);
                    bundle.putString("type","callCar");
                    bundle.putString("type_id",id_type);
                    bundle.putString("drive_id",drive_id);
                    gotoActivity(CommentActivity.class, false, bundle);

                }
                break;
            case R.id.tv_two:
                // tv_two is only visible in the completed state and always means delete, after the
                // same confirmation dialog.
                new AlertDialog.Builder(CarDetailsActivity.this).setTitle("提醒").setMessage("确定删除订单吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder();
                    }
                }).create().show();
                break;

            case R.id.iv_phone:
                // Dials the mobile number taken from the last fetched order.
                AppUitus.diallPhone(CarDetailsActivity.this, phone);
                break;
            case R.id.tv_server_obj:
                // Opens the provider's review list: "service" type, the field type_id ("2" car,
                // "3" land or sea) and the driver id as shop_id.
                Bundle bundle = new Bundle();
                bundle.putString("type", "service");
                bundle.putString("type_id", type_id);
                bundle.putString("shop_id", dirve_id);
                gotoActivity(ShopCommentActivity.class, false, bundle);
                break;
            case R.id.iv_chat:
                // A private RongIM conversation needs a target id, so an empty chat username shows
                // a toast instead of opening one; nick_name becomes the conversation title.
                if (!TextUtils.isEmpty(emchat_username)) {
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, emchat_username, nick_name);
                } else {
                    ToastUtil.showToast("不能开启对话");
                }
                break;
        }
    }

    /**
     * Posts only the token and order id; the server call is the same for the delete from tv_one
     * and from tv_two.
     */
    private void deleteOrder() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_id", id);
        OkGo.<LazyResponse<Void>>post("https://api.example/index.php/Api/DemandOrderApi/operateUserOrder")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // On success the screen closes, the server's info text is toasted and a
                        // MessageEvent "货运订单" is posted to any subscriber.
                        finish();
                        ToastUtil.showToast(response.body().getInfo());
                        EventBus.getDefault().post(new MessageEvent("货运订单"));
                    }
                });
    }

    /**
     * Runs on the main thread because getDataFromServer changes view visibility and text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the "order" message refetches; the message posted by deleteOrder does not match, so
        // a delete never refetches this screen.
        if (messageEvent.getMessage().equals("order")) {
            getDataFromServer();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

}
