/*
 * Shows the refund details of one order, named by the order_sn and order_goods_id extras. initView
 * reads those extras and sets up a horizontal image strip; loadDatas then installs the image-tap
 * handler and fetches the details. The success callback fills the text views and caches the phone,
 * chat id, images, refund ids and state, which onViewClicked later reads to dial, open a private
 * chat or choose what btn_former does. Revoking or deleting posts a "退货" MessageEvent and
 * finishes, and because this activity subscribes to that event from initView until onDestroy, any
 * such post makes it fetch again.
 */
package example.com.fristsquare.ui.meFragment.returns;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.LookBigImgActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.order.OrderDetailsActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.picture.PhotoEntity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReturnDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_former)
    Button btnFormer;
    @BindView(R.id.btn_revocation)
    Button btnRevocation;
    /**
     * Feeds the image strip; its data is replaced on each successful fetch.
     */
    ReturnDetailsAdapter adapter;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_order_mode)
    TextView tvOrderMode;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Shop phone for the dial button; null until the first response arrives.
     */
    String phone;
    /**
     * Chat id and nickname come from the optional chat block of the response; they stay null when
     * that block is absent.
     */
    String emchat_username;
    String nick_name;
    /**
     * Starts empty and is replaced by the server's image list, so image taps before the first
     * response build an empty viewer list.
     */
    List<String> urlList = new ArrayList<>();
    /**
     * Refund state that decides btn_former's label and action; null until loaded.
     */
    private String order_status;
    private String refund_type;
    /**
     * refund_order_type and refund_id come from the response and are passed on to the shipping
     * screen in state "2".
     */
    String refund_order_type;
    String refund_id;
    /**
     * Order identifiers taken from the launching intent and sent with every request.
     */
    String order_sn;
    String order_goods_id;

    @Override
    public int getContentResid() {
        return R.layout.return_details_activity;
    }

    @Override
    protected void initView() {
        // Views must be bound before tvTitle and mRecyclerView are used below.
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("退款详情");
        adapter = new ReturnDetailsAdapter();

        LinearLayoutManager ms = new LinearLayoutManager(this);
        // A horizontal layout makes the images scroll side by side.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(ms);
        mRecyclerView.setAdapter(adapter);
        // The launcher must supply extras, since getString is called on this bundle directly.
        Bundle bundle = getIntent().getExtras();
        order_sn = bundle.getString("order_sn");
        order_goods_id = bundle.getString("order_goods_id");
    }

    @Override
    protected void loadDatas() {
        // The viewer list is built from urlList at tap time, so it always matches the latest
        // response.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ReturnDetailsActivity.this, LookBigImgActivity.class);
                List<PhotoEntity> list = new ArrayList<PhotoEntity>();

                for (int i = 0; i < urlList.size(); i++) {
                    PhotoEntity photoEntity = new PhotoEntity();
                    // Empty URLs still get an entry carrying only an id, which keeps indices
                    // aligned with the tapped position.
                    if (!TextUtils.isEmpty(urlList.get(i))) {
                        photoEntity.setImg_url("" + urlList.get(i));
                        photoEntity.bendi = 1;
                    }
                    // The id is the index as text, so the third image gets id "2".
                    photoEntity.setId(i + "");
                    list.add(photoEntity);
                }
                intent.putExtra("imgBeen", (Serializable) list);
                // The tapped position lets the viewer open on the same image.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // The fetch starts only after the tap handler is installed.
        getDataFromServer();
    }

    /**
     * Also called from onEvent to refresh after a "退货" event.
     */
    public void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        // The stored login token goes with each request, together with both order ids.
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        httpParams.put("order_goods_id", order_goods_id);
        // Tagging with this activity lets requests be cancelled by tag.
        OkGo.<LazyResponse<ReturnDetailsBean>>post("https://app.shop.example/index.php/Api/UserCenterApi/getRefundInfo")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<ReturnDetailsBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ReturnDetailsBean>> response) {
                        super.onSuccess(response);
                        ReturnDetailsBean bean = response.body().getData();
                        refund_order_type = bean.getRefund_order_type();
                        tvOrderState.setText(bean.getShop_state());
                        refund_id = bean.getRefund_id();
                        tvShopName.setText(bean.getShop_name());
                        // The order number shown is the one from the intent, not from the
                        // response.
                        tvOrderNumber.setText(order_sn);
                        tvOrderTime.setText(bean.getAdd_time());
                        tvCause.setText(bean.getReason());
                        tvMessage.setText(bean.getDescription());
                        // The refund type is shown as the raw value the server sends.
                        tvOrderMode.setText(bean.getRefund_type());
                        tvPrice.setText(bean.getAmount());
                        phone = bean.getShop_mobile();
                        // The same list object backs both the strip and the tap handler.
                        urlList = bean.getImages();
                        adapter.setNewData(urlList);
                        ReturnDetailsBean.EmchatBean emchatbean = bean.getEmchat();
                        // When the chat block is absent, earlier values stay, and the chat button
                        // shows a toast if the id is still empty.
                        if (emchatbean != null) {
                            emchat_username = emchatbean.getEmchat_username();
                            nick_name = emchatbean.getNickname();
                        }

                        order_status = bean.getRefund_state();
                        refund_type = bean.getRefund_type();
                        // States "1" and "2" only relabel btn_former; states "3", "4", "10" and
                        // "0" hide it.
                        if (order_status != null) {

                            if (order_status.equals("1")) {//等待卖家处理
                                btnFormer.setText("撤销申请");
                            } else if (order_status.equals("2")) {//等待买家发货
                                btnFormer.setText("确认发货");
                            } else if (order_status.equals("3")) {//拒绝退款、拒绝退货退款
                                btnFormer.setText("删除订单");
                                btnFormer.setVisibility(View.GONE);
                            } else if (order_status.equals("4")) {//退货退款  退款成功 //仅退款  退款成功
                                btnFormer.setText("删除订单");
                                btnFormer.setVisibility(View.GONE);
                            } else if (order_status.equals("10")) {//收货时状态的判断
                                btnFormer.setText("删除订单");
                                btnFormer.setVisibility(View.GONE);
                            } else if (order_status.equals("0")) {//已取消
                                btnFormer.setText("删除订单");
                                btnFormer.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<ReturnDetailsBean>> response) {
                        super.onError(response);
                        // A failed load closes the screen instead of showing empty fields.
                        finish();
                    }
                });
    }


    @OnClick({R.id.iv_left, R.id.iv_phone, R.id.iv_speak, R.id.btn_revocation, R.id.btn_former})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_phone:
                // phone is null if this is tapped before the details have loaded.
                AppUitus.diallPhone(this, phone);
                break;
            case R.id.iv_speak:
                // TextUtils.isEmpty treats both null and "" as no chat account.
                if (!TextUtils.isEmpty(emchat_username)) {
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, emchat_username, nick_name);
                } else {
                    ToastUtil.showToast("退款账号是空的");
                }
                break;
            case R.id.btn_revocation:
                // Opens the order detail screen in "return" mode for this order.
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                bundle.putString("shop_id", order_sn);
                bundle.putString("type", "return");
                gotoActivity(OrderDetailsActivity.class, false, bundle);

                break;
            case R.id.btn_former:
                // An empty or not-yet-loaded state shows a parameter toast instead of acting.
                if (!TextUtils.isEmpty(order_status)) {

                    if (order_status.equals("1")) {//等待卖家处理
                        // Revoking asks for confirmation first and then calls changeOrder.
                        new AlertDialog.Builder(this)
                                .setTitle("提醒")
                                .setMessage("确定撤销退款申请吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        changeOrder(order_sn);
                                    }
                                })
                                .create()
                                .show();
                    } else if (order_status.equals("2")) {//等待买家发货
                        // The refund ids from the latest response let the shipping screen file the
                        // return shipment.
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("order_sn", order_sn);
                        bundle2.putString("refund_order_type", refund_order_type);
                        bundle2.putString("refund_id", refund_id);
                        gotoActivity(ShipPingReturnActivity.class, false, bundle2);
                    } else {
                        // Every state other than "1" and "2" falls through to deleting the record,
                        // after confirmation.
                        new AlertDialog.Builder(this)
                                .setTitle("提醒")
                                .setMessage("确定删除退货记录吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delOrder(order_sn);
                                    }
                                })
                                .create()
                                .show();
                    }
                } else {
                    ToastUtil.showToast("参数不正确");
                }
                break;
        }
    }

    /**
     * 删除退货记录
     */
    private void delOrder(String order_sn) {
        // Deletion sends only the token and the order number, not the goods id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        OkGo.<LazyResponse<List<String>>>post("https://app.shop.example/index.php/Api/UserCenterApi/delRefundOrder")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        // The server's info message is shown as given.
                        ToastUtil.showToast(response.body().getInfo());
                        // This activity is still registered here, so its own onEvent also receives
                        // the event, alongside any other subscribed screen.
                        EventBus.getDefault().post(new MessageEvent("退货"));
                        finish();
                    }

                });
    }

    /**
     * 撤销退款申请
     */
    private void changeOrder(String order_sn) {
        // Revocation sends the same token and order number pair as deletion.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        OkGo.<LazyResponse<List<String>>>post("https://app.shop.example/index.php/Api/UserCenterApi/goBackRefundOrder")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        // The event lets list screens refresh before this screen closes.
                        EventBus.getDefault().post(new MessageEvent("退货"));
                        finish();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the "退货" message triggers a refresh; other messages are ignored.
        if (messageEvent.getMessage().equals("退货")) {
            getDataFromServer();
        }
    }
}
