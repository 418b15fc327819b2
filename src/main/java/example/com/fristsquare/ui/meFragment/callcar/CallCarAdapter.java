/*
 * Binds ride order items to list rows, filling in time, start, end and price, then choosing the
 * status text and the two action buttons from the order status. The fragment's child-click handler
 * reacts to the two buttons registered here, so their labels decide what a tap means there.
 */
package example.com.fristsquare.ui.meFragment.callcar;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class CallCarAdapter extends BaseQuickAdapter<CallCarBean, BaseViewHolder> {
    public CallCarAdapter() {
        super(R.layout.callcar_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallCarBean item) {
        try {
            helper.setText(R.id.tv_time, item.getAdd_time())
                    .setText(R.id.tv_start, item.getStart_place())
                    .setText(R.id.tv_end, item.getEnd_place())
                    .setText(R.id.tv_price, "¥" + item.getReal_pay_amount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        helper.setVisible(R.id.tv_shops_name, false);
        String state = item.getOrder_status();
        // Both action buttons report their clicks to the adapter's child-click listener, whatever
        // the status turns out to be.
        helper.addOnClickListener(R.id.tv_one).addOnClickListener(R.id.tv_two);
        // Status "0" shows only a gray delete button in tv_one, and status "1" shows only a red
        // pay button in tv_one; in both cases tv_two is hidden.
        if (state.equals("0")) {
            helper.setText(R.id.tv_status, "已取消");
            helper.setVisible(R.id.tv_one, true).setVisible(R.id.tv_two, false);
            helper.setText(R.id.tv_one, "删除订单");
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_gray);
            helper.setTextColor(R.id.tv_one,Color.parseColor("#333333"));
        } else if(state.equals("1")){
            helper.setText(R.id.tv_status, "待付款");
            helper.setVisible(R.id.tv_one, true).setVisible(R.id.tv_two, false);
            helper.setText(R.id.tv_one, "立即付款");
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
            helper.setTextColor(R.id.tv_one,Color.parseColor("#fa4544"));
        } else if(state.equals("2")){
                // Completed orders show delete in tv_two and review in tv_one, and tv_one is
                // hidden once is_comment is "1".
                helper.setText(R.id.tv_status, "已完成");
                helper.setVisible(R.id.tv_two, true);
                helper.setText(R.id.tv_two, "删除订单").setText(R.id.tv_one, "评价");
                helper.setBackgroundRes(R.id.tv_two, R.drawable.order_text_bg_gray)
                        .setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
                helper.setTextColor(R.id.tv_two,Color.parseColor("#333333"))
                        .setTextColor(R.id.tv_one,Color.parseColor("#fa4544"));
                if (item.getIs_comment().equals("1")) {
                    helper.setVisible(R.id.tv_one, false);
                } else {
                    helper.setVisible(R.id.tv_one, true);
                }
            }
    }
}
