/*
 * Shows one order's details and offers actions that depend on its status. initView reads order_sn,
 * shop_id and type from the launching Intent's extras, registers with EventBus and wires the goods
 * list. loadDatas then asks OrderDetailsPresenter for the order, and the presenter calls back into
 * loadingData to fill the views and cache beans, order_status and shop_id. The two bottom buttons,
 * tv_one and tv_two, read the cached status to decide whether to open another screen (pay,
 * logistics, comment, refund) or send a state change through the presenter. A successful change
 * calls changeOrderStateSucceed, which refetches and, one second later, broadcasts an "order"
 * MessageEvent that this screen also receives and answers with another refetch.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.OrderDetailsBean;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

public class OrderDetailsActivity extends BaseActivity implements OrderDetailsContract.View {


    /**
     * ButterKnife fills all bound views in initView, so they are null before ButterKnife.bind
     * runs.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_state)
    TextView tvOredrState;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_adress)
    LinearLayout llAdress;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.et_context)
    TextView etContext;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_freight_to)
    TextView tvPriceFreightTo;
    @BindView(R.id.tv_debat)
    TextView tvDebat;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_tota_price)
    TextView tvTotaPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Created in initView with this activity as both the contract view and the context used to tag
     * its requests.
     */
    OrderDetailsPresenter mPresenter;
    OrderDetailsAdapter adapter;
    /**
     * Launch extras, kept so loadDatas can skip the request in the same case where initView
     * finishes early.
     */
    Bundle bundle;
    String order_sn;
    /**
     * Status code from the most recent loadingData; it is null until the first response arrives,
     * and onViewClicked branches on it for both buttons.
     */
    private String order_status;
    private String send_status;
    /**
     * Last loaded order; the pay and logistics branches of onViewClicked read amounts and the
     * first goods image from it.
     */
    OrderDetailsBean beans;
    /**
     * First taken from the extras, then overwritten by every loaded order; it is passed on to
     * CommentActivity.
     */
    String shop_id;
    private String order_shop_type;

    @Override
    public int getContentResid() {
        return R.layout.order_details_activity;
    }

    String type;
    String prive;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // Registration lets onEvent receive refresh events, including the ones this activity posts
        // itself; onDestroy undoes it.
        EventBus.getDefault().register(this);
        shop_id = bundle.getString("shop_id");
        order_sn = bundle.getString("order_sn");
        type=bundle.getString("type");
        // Any non-empty "type" extra hides the whole bottom action bar, leaving only the per-item
        // refund buttons, which the adapter controls.
        if (!TextUtils.isEmpty(type))
        {
            llBottom.setVisibility(View.GONE);
        }
        tvTitle.setText("订单详情");
        mPresenter = new OrderDetailsPresenter(this, this);
        adapter = new OrderDetailsAdapter();
        rvGoods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvGoods.setAdapter(adapter);

        // Child clicks come only from btn_refund, and the adapter registers it only for return
        // status "0", "3" and unrecognised non-empty values. This listener opens the refund
        // confirmation only for "0" and "3", so clicks in any other registered case do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                String item = adapter.getData().get(position).getOrder_return_status();
                if (item.equals("0")||item.equals("3")) {

                    new android.support.v7.app.AlertDialog.Builder(OrderDetailsActivity.this)
                            .setTitle("提醒")
                            .setMessage("确定申请退款吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // Values are read from the adapter when the dialog is confirmed,
                                // not when the row was tapped. The refund amount travels as
                                // "runPrice" and the bought count as "goods_count".
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("order_sn", adapter.getData().get(position).getOrder_sn());
                                    bundle.putString("goods_id", adapter.getData().get(position).getGoods_id());
                                    bundle.putString("runPrice", adapter.getData().get(position).getReturn_amount());
                                    bundle.putString("order_goods_id", adapter.getData().get(position).getOrder_goods_id());
                                    bundle.putString("goods_count", adapter.getData().get(position).getTotal_buy_number());
                                    bundle.putString("order_goods_id", adapter.getData().get(position).getOrder_goods_id());
                                    gotoActivity(ApplyRefuntActivity.class, false, bundle);
                                }
                            }).create().show();
                }


            }
        });

        // Tapping anywhere else on a row opens that product's page by goods_id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", adapter.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class, false, bundle);
            }
        });

    }

    @Override
    protected void loadDatas() {
        // Skips the request when there are no extras, the same case in which initView calls
        // finish().
        if (bundle == null) return;
        mPresenter.getDataFromServer(order_sn);
    }

    /**
     * Asks for confirmation, then sends order_state to the server as the requested status; nothing
     * is sent if the user picks the negative button. Only the message depends on the code: 0 gives
     * a cancel prompt, 4 a receipt confirmation, and anything else, such as the 100 used for
     * deletion, a delete prompt.
     */
    private void cancelOrDelOrder(final String order_sn, final int order_state) {
        String message = "确定取消订单吗？";
        if(order_state == 0){
            message = "确定取消订单吗？";
        }
        else if(order_state == 4){
            message = "确认收货";
        }
        else{
            message = "确认收确定删除订单吗?";
        }

        new android.support.v7.app.AlertDialog.Builder(OrderDetailsActivity.this)
                .setTitle("提醒")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.changeOrderState(order_sn, order_state);
                    }
                }).create().show();
    }


    /**
     * Status-to-action map: for "1", tv_one pays and tv_two cancels with code 0. For "2", tv_one
     * sends the shipping reminder code 101. For "3", tv_one opens logistics and tv_two confirms
     * receipt with code 4. For "4", tv_one opens the comment screen and tv_two deletes with code
     * 100.
     */
    @OnClick({R.id.iv_left, R.id.tv_one, R.id.tv_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_one:
                if (order_status.equals("0")) {
                    cancelOrDelOrder(order_sn, 100);
                }
                else if (order_status.equals("1")) {//立即付款
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", order_sn);
                    bundle.putString("total_goods_num", beans.getTotal_buy_number());
                    bundle.putString("total_amount", beans.getReal_pay_amount());
                    // A missing express amount is passed to PayActivity as "0.00" instead of null.
                    bundle.putString("express", beans.getExpress_amount() == null ? "0.00" : beans.getExpress_amount());
                    String white_pay_amount = beans.getWhite_pay_amount();
                    // This is a plain string comparison: "0.00" gives user_rank "1", while "12.50"
                    // gives "2", and so would "0" or "0.0", because they are not the same text.
                    if (white_pay_amount.equals("0.00")) {
                        bundle.putString("user_rank", "1");
                    } else {
                        bundle.putString("user_rank", "2");
                    }
                    bundle.putString("white_pay_amount", white_pay_amount);
                    bundle.putString("total_goods_amount", beans.getTotal_amount());
                    gotoActivity(PayActivity.class, false, bundle);
                } else if (order_status.equals("2")) {//提醒发货
                    mPresenter.changeOrderState(order_sn, 101);
                } else if (order_status.equals("3")) {//查看物流
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", order_sn);
                    // Only the first goods image is passed on; string concatenation turns a null
                    // image into the text "null".
                    bundle.putString("goods_pic", "" + beans.getOrder_goods().get(0).getGoods_img());
                    gotoActivity(LookTransitActivity.class, false, bundle);
                } else if (order_status.equals("4")) {//评论
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", order_sn);
                    // type_id is always "1", and shop_id is the value from the latest load rather
                    // than the launch extra, if a load has completed.
                    bundle.putString("type_id", "1");
                    bundle.putString("shop_id", shop_id);
                    gotoActivity(CommentActivity.class, false, bundle);
                }
                break;
            case R.id.tv_two:
                if (order_status.equals("1")) { //取消订单
                    cancelOrDelOrder(order_sn, 0);
                }
                else if (order_status.equals("3")) {//确认收货
                    cancelOrDelOrder(order_sn, 4);
                } else if (order_status.equals("4")) {//删除订单
                    cancelOrDelOrder(order_sn, 100);
                }
                break;
        }
    }

    /**
     * The loading, network-error and empty callbacks do nothing here, so a failed load leaves the
     * screen showing whatever was there before, possibly blank.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Fills every text view from the bean and caches the fields that onViewClicked needs, then
     * picks the headline and configures both buttons per status. A null status or one outside
     * "0"–"4" leaves the headline and buttons as the layout or a previous load left them.
     */
    @Override
    public void loadingData(OrderDetailsBean bean) {
        beans=bean;
        tvAddressName.setText(bean.getConsignee());
        tvAddress.setText(bean.getAddress());
        tvGoodsName.setText(bean.getShop_name());
        adapter.setNewData(bean.getOrder_goods());
        etContext.setText(bean.getRemark());
        shop_id = bean.getShop_id();
        // Cached before the status branches below, which read it for statuses "2" and "3".
        send_status = bean.getSend_status();
        order_shop_type=bean.getOrder_shop_type();
        prive= bean.getReal_pay_amount();
        tvGoodsCount.setText(bean.getTotal_buy_number());
        tvPrice.setText("¥" + bean.getTotal_amount());
        tvPriceFreightTo.setText("¥" + bean.getExpress_amount());
        tvDebat.setText("¥" + bean.getWhite_pay_amount());
        tvTotaPrice.setText("¥" + bean.getNeed_pay_amount());
        tvOrderNum.setText(bean.getOrder_sn());
        tvOrderTime.setText(bean.getAdd_time());
        order_status = bean.getOrder_status();
        tvPhone.setText(bean.getMobile());
        if (order_status != null) {
            if (order_status.equals("0")) {//已取消
                tvOredrState.setText("已取消");
                tvOne.setText("删除订单");
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.tx33));
                tvOne.setBackgroundResource(R.drawable.order_text_bg_gray);
                // For a cancelled order both buttons end up hidden, so the text and colour set on
                // tvOne just above are not visible.
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.GONE);
            } else if (order_status.equals("1")) {//等待付款
                tvOredrState.setText("等待付款");
                tvOne.setText("立即付款");
                tvTwo.setText("取消订单");
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.tx33));
                tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                tvTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.VISIBLE);
            } else if (order_status.equals("2")) {//等待发货
                // send_status "0" shows the merchant-pending headline; every other value shows the
                // generic waiting-for-shipment text.
                if (send_status.equals("0")) {
                    tvOredrState.setText("商家待发货");
                } else {
                    tvOredrState.setText("等待发货");
                }
                tvOne.setText("提醒发货");
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.GONE);
            } else if (order_status.equals("3")) {//等待收货
                // Only send_status "0" and "1" set a headline here; any other value keeps the
                // previous headline text.
                if (send_status.equals("0")) {
                    tvOredrState.setText("物流待发货");
                } else if (send_status.equals("1")) {
                    tvOredrState.setText("物流发货中");
                }
                tvOne.setText("查看物流");
                tvTwo.setText("确认收货");
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.tx33));
                tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                tvTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.VISIBLE);
            } else if (order_status.equals("4")) {//评论
                tvOne.setText("评价");
                tvTwo.setText("删除订单");
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.tx33));
                tvOne.setBackgroundResource(R.drawable.order_text_bg_red);
                tvTwo.setBackgroundResource(R.drawable.order_text_bg_gray);
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.VISIBLE);
                // is_comment "0" shows the awaiting-evaluation headline with both buttons. Any
                // other value marks the order finished and hides the evaluate button, leaving only
                // delete.
                if (bean.getIs_comment().equals("0")) {
                    tvOredrState.setText("等待评价");
                } else {
                    tvOredrState.setText("已完成");
                    tvOne.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Refetches at once, then a background thread waits one second and posts "order". Because this
     * activity is subscribed, onEvent refetches a second time, and the event also reaches every
     * other registered MessageEvent subscriber.
     */
    @Override
    public void changeOrderStateSucceed() {
        mPresenter.getDataFromServer(order_sn);
        new Thread(new Runnable(){
            @Override
            public void run(){
                // An interruption only prints the stack trace; the event is still posted
                // afterwards.
                try{Thread.sleep(1000);}catch(InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                EventBus.getDefault().post(new MessageEvent("order"));
            }
        }).start();


    }

    /**
     * ThreadMode.MAIN delivers this on the main thread even though the event is posted from a
     * background thread. Only the "order" message triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("order")){
            mPresenter.getDataFromServer(order_sn);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initView, so the bus stops delivering
        // events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
