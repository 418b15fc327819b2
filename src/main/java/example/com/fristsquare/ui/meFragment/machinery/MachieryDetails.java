/*
 * Shows the details of one machinery rental order and lets the user act on it according to its
 * status. initView reads the order id from the intent, binds the views and attaches the goods
 * adapter; loadDatas then posts the id and the stored token to the order-detail endpoint. The
 * success callback fills the views and caches status, serial number, ids, amounts and chat account
 * in fields that onViewClicked later reads. Cancel and delete go through a confirmation dialog and
 * a second request, then post a "出租订单" MessageEvent and finish. The activity subscribes to that
 * same event and reloads, registering in initView and unregistering in onDestroy.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity2;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.order.CommentActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MachieryDetails extends BaseActivity {

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_order_nm)
    TextView tvOrderNm;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_price_freight_to)
    TextView tvPriceFreightTo;
    @BindView(R.id.tv_tota_price)
    TextView tvTotaPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_context)
    TextView etContext;
    @BindView(R.id.tv_old_price)
    TextView tv_old_price;
    MachineryDetailsAdapter adapter;
    String id;
    /**
     * Outstanding balance from the last response; shown after a yuan sign and passed to
     * PayActivity when extra fees are paid.
     */
    private String remainder_amount;
    String phone;
    /**
     * Status code "0" to "4" from the last response; it picks both the status label and what
     * tv_one and tv_two do. It is null until the first successful load.
     */
    private String order_status;
    private String order_sn;
    private String total_goods_num;
    private String total_goods_amount;
    private String pay_state;
    /**
     * Server-side order id, used for cancel, delete, the pay record and the confirm record, as
     * distinct from the order_sn serial used for payment and review.
     */
    private String order_id;
    /**
     * Chat account of the shop; if it is empty or was never read, the chat button only shows a
     * toast.
     */
    String emchat_username;
    String nick_name;
    private String shop_id;

    @Override
    public int getContentResid() {
        return R.layout.machiery_details_activity;
    }


    @Override
    protected void initView() {
        // Registration comes first so that refresh events posted while this screen is open are
        // received.
        EventBus.getDefault().register(this);
        // The extra "id" is the order id that every detail request sends as order_id.
        id = getIntent().getExtras().getString("id");
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        adapter = new MachineryDetailsAdapter();
        rvGoods.setLayoutManager(new WrapContentLinearLayoutManager(MachieryDetails.this));

        rvGoods.setAdapter(adapter);
    }

    @Override
    protected void loadDatas() {
        getDataFromServer();
    }

    public void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_id", id);
        ((PostRequest) OkGo.post("https://app.shop.example/index.php/Api/MachineOrderApi/machineOrderDetail ")
                .tag(this)
                .params(httpParams))
                .execute(new JsonCallback<LazyResponse<MachieryDetailsBean>>(MachieryDetails.this, true) {

                    @Override
                    public void onSuccess(Response<LazyResponse<MachieryDetailsBean>> response) {
                        super.onSuccess(response);
                        MachieryDetailsBean data = response.body().getData();
                        MachieryDetailsBean.OrderInfoBean orderInfo = data.getOrderInfo();
                        // These fields are cached because the click handler uses them after the
                        // callback returns; each reload overwrites them.
                        phone = orderInfo.getMobile();
                        order_status = orderInfo.getOrder_status();
                        order_sn = orderInfo.getOrder_sn();
                        shop_id = data.getOrderInfo().getShop_id();
                        order_id = data.getOrderInfo().getId();
                        pay_state = orderInfo.getPay_state();
                        tvOrderNm.setText(orderInfo.getOrder_sn());
                        tvOrderTime.setText(orderInfo.getAdd_time());
                        tvAddress.setText(orderInfo.getAddress());
                        tvName.setText(orderInfo.getContacts());
                        tvPhone.setText(orderInfo.getMobile());
                        String is_conmment = orderInfo.getIs_comment();
                        // Status decides the label and the buttons: "0" cancelled shows only
                        // delete, "1" awaiting payment shows pay and cancel, "2" and "3" show only
                        // the extra-fee button, and "4" completed shows review and delete. A code
                        // outside "0" to "4" leaves the label and buttons as they were.
                        if (order_status.equals("0")) {
                            tvStart.setText("已取消");
                            tvOne.setText("删除订单");
                            tvStart.setTextColor(getResources().getColor(R.color.tx99));
                            tvOne.setTextColor(getResources().getColor(R.color.tx33));
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvOne.setVisibility(View.VISIBLE);
                            tvTwo.setVisibility(View.GONE);

                        } else if (order_status.equals("1")) {
                            tvStart.setText("等待付款");
                            tvOne.setText("立即付款");
                            tvTwo.setText("取消订单");
                            tvStart.setTextColor(getResources().getColor(R.color.color_main));
                            tvOne.setTextColor(getResources().getColor(R.color.color_main));
                            tvTwo.setTextColor(getResources().getColor(R.color.tx33));
                            tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                            tvOne.setVisibility(View.VISIBLE);
                            tvTwo.setVisibility(View.VISIBLE);
                        } else if (order_status.equals("2")) {
                            tvStart.setText("进行中");
                            tvOne.setText("补交费用");

                            tvStart.setTextColor(getResources().getColor(R.color.color_main));
                            tvOne.setTextColor(getResources().getColor(R.color.color_main));

                            tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvOne.setVisibility(View.VISIBLE);
                            tvTwo.setVisibility(View.GONE);

                        } else if (order_status.equals("3")) {
                            tvStart.setText("待结算");
                            tvOne.setText("补交费用");

                            tvStart.setTextColor(getResources().getColor(R.color.color_main));
                            tvOne.setTextColor(getResources().getColor(R.color.color_main));

                            tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvOne.setVisibility(View.VISIBLE);
                            tvTwo.setVisibility(View.GONE);

                        } else if (order_status.equals("4")) {
                            tvStart.setText("已完成");
                            tvOne.setText("评价");
                            tvTwo.setText("删除订单");

                            tvStart.setTextColor(getResources().getColor(R.color.color_main));
                            tvOne.setTextColor(getResources().getColor(R.color.color_main));
                            tvTwo.setTextColor(getResources().getColor(R.color.tx33));

                            tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                            tvTwo.setBackgroundResource(R.drawable.order_text_bg_gray);

                            // An is_comment value of "0" means no review yet, so the review button
                            // shows; any other value hides it, leaving only delete.
                            if (is_conmment.equals("0")) {
                                tvOne.setVisibility(View.VISIBLE);
                            } else {
                                tvOne.setVisibility(View.GONE);
                            }
                            tvTwo.setVisibility(View.VISIBLE);

                        }


                        if (orderInfo != null) {
                            tvGoodsName.setText(orderInfo.getShop_name());
                            // 总共商品数量
                            total_goods_num = orderInfo.getUse_number();
                            // 押金
                            total_goods_amount = orderInfo.getDeposit_amount();
                            tvGoodsCount.setText(total_goods_num);
                            tvPrice.setText("¥" + orderInfo.getPaid_amount());

                            // Builds a line with grey labels around the count and a yuan amount.
                            // For example, total_count 3 and total_amount 1200 render as "累计3笔
                            // ¥1200". The second line uses already_count with paid_amount, which
                            // also fills tvPrice.
                            String content = "<font color=\"#333333\">累计</font>" + orderInfo.getTotal_count() + "<font color=\"#333333\">笔 </font> ¥" + orderInfo.getTotal_amount();
                            tvPriceFreightTo.setText(Html.fromHtml(content));
                            String content2 = "<font color=\"#333333\">累计</font>" + orderInfo.getAlready_count() + "<font color=\"#333333\">笔 </font> ¥" + orderInfo.getPaid_amount();
                            tvTotaPrice.setText(Html.fromHtml(content2));

                            etContext.setText("给卖家留言:" + orderInfo.getRemark());
                            remainder_amount = orderInfo.getRemainder_amount();
                            tv_old_price.setText("¥" + remainder_amount);
                        }

                        // Shop info is read in a try block; if reading it throws, the trace is
                        // printed and the chat fields keep their previous values, which are null
                        // on the first load.
                        try {
                            emchat_username = data.getShopInfo().getEmchat_username();
                            nick_name = data.getShopInfo().getNickname();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        List<MachieryDetailsBean.GoodsListBean> goodsListBeans = data.getGoodsList();
                        // setNewData replaces the whole goods list, so a reload does not append
                        // duplicates.
                        adapter.setNewData(goodsListBeans);
                    }

                    /**
                     * 联网失败
                     */
                    @Override
                    public void onError(Response<LazyResponse<MachieryDetailsBean>> response) {
                        // Failure handling is left entirely to JsonCallback; no views change.
                        super.onError(response);
                    }
                });
    }

    /**
     * Routes every clickable control; tv_one and tv_two mean different things per order_status.
     */
    @OnClick({R.id.iv_left, R.id.tv_pay, R.id.tv_one, R.id.tv_two, R.id.iv_phone, R.id.iv_chat, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_pay:
                Bundle bundle = new Bundle();
                // The pay record screen receives order_id under the key "order_sn"; tv_confirm
                // passes it the same way.
                bundle.putString("order_sn", order_id);
                gotoActivity(PayRecordActivity.class, false, bundle);
                break;
            case R.id.tv_one:
                // tv_one follows the label set in the success callback: delete for "0", pay for
                // "1", extra fee for "2" and "3", review for "4".
                if (order_status.equals("0")) {        // 删除订单
                    cancelOrDelOrder(order_id, 1);
                } else if (order_status.equals("1")) { // 立即付款
                    Bundle b = new Bundle();
                    b.putString("order_sn", order_sn);
                    //总共商品数量
                    b.putString("total_goods_num", "" + total_goods_num);
                    //邮费
                    b.putString("express", "0");
                    // 总共商品金额
                    b.putString("total_goods_amount", "" + total_goods_amount);
                    b.putString("total_amount", "" + total_goods_amount);
                    gotoActivity(PayActivity2.class, false, b);
                } else if (order_status.equals("2")) { // 补付费用
                    // A pay_state of "0" means there is nothing more to pay; any other value opens
                    // PayActivity with type "1" and the remaining balance.
                    if (pay_state.equals("0")) {
                        ToastUtil.showToast("该订单无需补交费用");
                    } else {

                        Bundle b = new Bundle();
                        b.putString("remainder_amount", "" + remainder_amount);
                        b.putString("order_sn", order_sn);
                        b.putString("type", "1");
                        gotoActivity(PayActivity.class, false, b);
                    }
                } else if (order_status.equals("3")) {
                    if (pay_state.equals("0")) {
                        ToastUtil.showToast("该订单无需补交费用");
                    } else {
                        Bundle b = new Bundle();
                        b.putString("order_sn", order_sn);
                        b.putString("remainder_amount", "" + remainder_amount);
                        b.putString("type", "1");
                        gotoActivity(PayActivity.class, false, b);
                    }

                } else if (order_status.equals("4")) {  // 评价
                    // Review needs the serial number, the shop id and a type_id of "5".
                    Bundle b = new Bundle();
                    b.putString("order_sn", order_sn);
                    b.putString("type_id", "5");
                    b.putString("shop_id", shop_id);
                    gotoActivity(CommentActivity.class, false, b);
                }
                break;
            case R.id.tv_two:
                // tv_two only acts for status "1", where it cancels, and "4", where it deletes; in
                // other states it is hidden.
                if (order_status.equals("1")) {        //取消订单
                    cancelOrDelOrder(order_id, 0);
                } else if (order_status.equals("4")) { // 删除订单
                    cancelOrDelOrder(order_id, 1);
                }
                break;
            case R.id.iv_phone:
                AppUitus.diallPhone(MachieryDetails.this, phone);
                break;
            case R.id.iv_chat:
                // The private conversation opens only when the shop's chat account is non-empty.
                if (!TextUtils.isEmpty(emchat_username)) {
                    RongIM.getInstance().startConversation(MachieryDetails.this, Conversation.ConversationType.PRIVATE, emchat_username, nick_name);
                } else {
                    ToastUtil.showToast("聊天账号是空的");
                }
                break;
            case R.id.tv_confirm:
                Bundle b = new Bundle();
                b.putString("order_sn", order_id);
                gotoActivity(ConfirmRecordActivity.class, false, b);
                break;

        }
    }

    /**
     * Shows a confirmation first, and no request is sent unless the positive button is pressed.
     * order_state 0 means cancel, and any other value means delete; the negative button has no
     * listener, so it only closes the dialog.
     */
    private void cancelOrDelOrder(final String order_num, int order_state) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage(order_state == 0 ? "确定取消订单吗？" : "确定删除订单吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (order_state == 0) {// 取消订单
                            cancelOrder(order_num);
                        } else { // 删除订单
                            delOrder(order_num);
                        }
                    }
                });
        AlertDialog ad = builder.create();
        ad.show();
    }


    /**
     * 删除订单
     */
    private void delOrder(final String order_num) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Cancel and delete both send the order id under the key "id", not "order_id" as the
        // detail request does.
        httpParams.put("id", order_num);
        ((PostRequest) OkGo.post("https://app.shop.example/index.php/Api/MachineOrderApi/deletemachineOrder")
                .tag(this)
                .params(httpParams))
                .execute(new JsonCallback<LazyResponse<Void>>(MachieryDetails.this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Shows the server's info message, then broadcasts the refresh event so
                        // list screens reload before this screen closes. Because this activity is
                        // still registered, its own onEvent receives the event too.
                        ToastUtil.showToast(response.body().getInfo());
                        EventBus.getDefault().post(new MessageEvent("出租订单"));
                        //删除或者取消订单成功刷新列表界面
                        finish();

                    }
                });

    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String order_num) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Same parameters as delete; only the endpoint differs.
        httpParams.put("id", order_num);
        ((PostRequest) OkGo.post("https://app.shop.example/index.php/Api/MachineOrderApi/cancelMachineOrder")
                .tag(this)
                .params(httpParams))
                .execute(new JsonCallback<LazyResponse<Void>>(MachieryDetails.this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        EventBus.getDefault().post(new MessageEvent("出租订单"));
                        //删除或者取消订单成功刷新列表界面
                        finish();
                    }
                });

    }


    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in initView, so no further events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 使用EventBus发布的消息会自动被响应到这个方法
     *
     * @param messageEvent 发布的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the "出租订单" message triggers a reload; any other MessageEvent is ignored.
        if (messageEvent.getMessage().equals("出租订单")) {
            getDataFromServer();
        }
    }

}
