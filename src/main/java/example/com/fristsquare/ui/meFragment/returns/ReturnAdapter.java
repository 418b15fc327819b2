/*
 * Binds each refund order into a row that shows the shop name, item count, paid amount and a
 * nested vertical list of its goods, then picks the status text and button visibility from the
 * refund state. Taps on tv_one and tv_two go to the owner through the base adapter's child-click
 * listener. Taps on a nested goods item go through onListener with the order's sn and goods id, so
 * setListener must be called before such a tap.
 */
package example.com.fristsquare.ui.meFragment.returns;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class ReturnAdapter extends BaseQuickAdapter<ReturnBean, BaseViewHolder> {

    /**
     * Callback for nested goods taps; it stays null until setListener is called.
     */
    private onListener listener;
    /**
     * Context used to build the nested layout manager and to resolve colours in convert.
     */
    private Context mContext;

    public ReturnAdapter(Context mContext) {
        // Every row inflates the same shop-order layout, which holds the nested goods list.
        super(R.layout.order_shop_item_recyclerview);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnBean item) {
        // A new layout manager and inner adapter are made on every bind, so a recycled row never
        // keeps the previous order's goods; the cost is an allocation per bind.
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ReturnitemAdapter adapter = new ReturnitemAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(item.getGoods_list());
        // The count is wrapped as "共N件", so a goods_count of "3" shows "共3件", and the amount is
        // prefixed with "¥".
        helper.setText(R.id.tv_shops_name, item.getShop_name())
                .setText(R.id.tv_count, "共" + item.getGoods_count() + "件")
                .setText(R.id.tv_price, "¥" + item.getReal_pay_amount());
        // Registering these ids makes the base adapter's child-click listener fire for them; a
        // button that a branch below hides gets no taps.
        helper.addOnClickListener(R.id.tv_one)
                .addOnClickListener(R.id.tv_two);

        String order_Status = item.getRefund_state();
        String refund_type = item.getRefund_type();
        String receive_state = item.getReceive_state();
        // With a null refund state no status text is applied and no goods-click forwarding is
        // installed for this row.
        if (order_Status != null) {

            // States are matched as exact strings, so "01" would not match "1". States "1" and "2"
            // are the only ones that leave tv_one visible, in the main colour on a red background,
            // while tv_two stays hidden.
            if (order_Status.equals("1")) {//等待卖家处理
                helper.setText(R.id.tv_status, "等待卖家确认")
                        .setText(R.id.tv_one, "撤销申请");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main));
                helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
                helper.setVisible(R.id.tv_two, false)
                        .setVisible(R.id.tv_one, true);

            } else if (order_Status.equals("2")) {//等待买家发货
                helper.setText(R.id.tv_status, "等待买家发货")
                        .setText(R.id.tv_one, "确认发货");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main));
                helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
                helper.setVisible(R.id.tv_two, false)
                        .setVisible(R.id.tv_one, true);
            } else if (order_Status.equals("3")) {//拒绝退款、拒绝退货退款
                // A refund_type of "1" is labelled as refund only; any other value is labelled as
                // return and refund.
                if (refund_type.equals("1")) {
                    helper.setText(R.id.tv_status, "卖家拒绝退款");
                } else {
                    helper.setText(R.id.tv_status, "卖家拒绝退货退款");
                }
                helper.setText(R.id.tv_one, "删除订单");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main));
                helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
                // For states "3", "4", "10" and "0" both buttons are hidden, even though tv_one
                // still gets its delete label.
                helper.setVisible(R.id.tv_two, false)
                        .setVisible(R.id.tv_one, false);
            } else if (order_Status.equals("4")) {//退货退款  退款成功 //仅退款  退款成功
                if (refund_type.equals("1")) {
                    helper.setText(R.id.tv_status, "仅退款 退款成功");
                } else {
                    helper.setText(R.id.tv_status, "退货退款 退款成功");
                }
                helper.setText(R.id.tv_one, "删除订单");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main));
                helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
                helper.setVisible(R.id.tv_two, false)
                        .setVisible(R.id.tv_one, false);
            } else if (order_Status.equals("10")) {//收货时状态的判断

                // receive_state "1" shows waiting for the seller to receive and "0" shows waiting
                // for the carrier; any other value leaves tv_status as it was.
                if (receive_state.equals("1")) {
                    helper.setText(R.id.tv_status, "等待卖家收货");
                } else if (receive_state.equals("0")) {
                    helper.setText(R.id.tv_status, "等待物流收货");
                }

                helper.setText(R.id.tv_one, "删除订单");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main));
                helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
                helper.setVisible(R.id.tv_two, false)
                        .setVisible(R.id.tv_one, false);
            } else if (order_Status.equals("0")) {//已取消
                helper.setText(R.id.tv_status, "已取消")
                        .setText(R.id.tv_one, "删除订单");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main));
                helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
                helper.setVisible(R.id.tv_two, false).setVisible(R.id.tv_one, false);
            }
            // Every goods item in this row reports the parent order's order_sn and order_goods_id,
            // whatever position was tapped.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.OnListener(item.getOrder_sn(), item.getOrder_goods_id());
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; only one receiver is kept.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the order number and order goods id of the row whose nested goods item was tapped.
     */
    public interface onListener {
        void OnListener(String order_sn, String order_goods_id);
    }
}
