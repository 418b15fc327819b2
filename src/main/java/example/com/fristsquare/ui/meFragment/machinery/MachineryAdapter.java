/*
 * Binds each machinery rental order to a card: a nested list of its goods, the shop name, the item
 * count and the total, plus a status label and up to two action buttons. The text, colours and
 * visibility of those buttons depend on the order_status string. Clicks on the two buttons are
 * registered as child clicks, so the hosting screen's child-click listener decides what they do. A
 * tap on any row of the nested goods list is forwarded through the onListener callback with the
 * order's id, so setListener must be called before such a tap.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class MachineryAdapter extends BaseQuickAdapter<MachineryBean, BaseViewHolder> {

    /**
     * Used only to resolve colours and to build the nested list's layout manager.
     */
    private Context mContext;
    /**
     * Receives the order id when a goods row inside a card is tapped; stays null until setListener
     * is called.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public MachineryAdapter(Context context) {
        // Every card uses the same row layout, which holds the nested goods list and both action
        // buttons.
        super(R.layout.order_shop_item_recyclerview);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MachineryBean item) {
        // A fresh LinearLayoutManager and Machinery2Adapter are created on every bind, so a
        // recycled card never keeps the goods of the order it showed before.
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final Machinery2Adapter adapter = new Machinery2Adapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(item.getGoodsList());
        // Example: use_number 3 shows 共3件 and total_amount 120 shows ¥120.
        helper.setText(R.id.tv_shops_name, item.getShop_name())
                .setText(R.id.tv_count, "共" + item.getUse_number() + "件")
                .setText(R.id.tv_price,"¥"+item.getTotal_amount());
        String order_Status = item.getOrder_status();
        // Both buttons are registered on every bind; the fragment maps them to actions using the
        // same status codes as below.
        helper.addOnClickListener(R.id.tv_one)
                .addOnClickListener(R.id.tv_two);
        // A null status blanks the label and hides both buttons, then becomes an empty string so
        // the equals checks below do not throw; no branch matches it, so the buttons stay hidden.
        if (order_Status == null) {
            helper.setText(R.id.tv_status, "").setVisible(R.id.tv_one, false).setVisible(R.id.tv_two, false);
            order_Status = "";
        }
        // A cancelled order shows a single grey delete button.
        if (order_Status.equals("0")) {    //已取消
            helper.setText(R.id.tv_status, "已取消").setText(R.id.tv_one, "删除订单");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.tx99))
                    .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.tx33));
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_gray);
            helper.setVisible(R.id.tv_two,false).setVisible(R.id.tv_one,true);
        } else if (order_Status.equals("1")) { //待付款
            // An order awaiting payment shows a red pay button and a grey cancel button.
            helper.setText(R.id.tv_status, "等待付款").setText(R.id.tv_one, "立即付款").setText(R.id.tv_two, "取消订单");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                    .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main))
                    .setTextColor(R.id.tv_two, ContextCompat.getColor(mContext, R.color.tx33));
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red)
                    .setBackgroundRes(R.id.tv_two, R.drawable.order_text_bg_gray);
            helper.setVisible(R.id.tv_two,true).setVisible(R.id.tv_one,true);
        } else if (order_Status.equals("2")) {  //进行中
            // Statuses 2 and 3 both offer a single red top-up button and differ only in the label
            // text and label colour.
            helper.setText(R.id.tv_status, "进行中").setText(R.id.tv_one, "补缴费用");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                    .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main));
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
            helper.setVisible(R.id.tv_one,true).setVisible(R.id.tv_two,false);
        } else if (order_Status.equals("3")) {    //待结算
            helper.setText(R.id.tv_status, "待结算").setText(R.id.tv_one, "补缴费用");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.tx33))
                    .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main));
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
            helper.setVisible(R.id.tv_one,true).setVisible(R.id.tv_two,false);
        } else if (order_Status.equals("4")) {  //已完成
            helper.setText(R.id.tv_status, "已完成").setText(R.id.tv_one, "评价").setText(R.id.tv_two, "删除订单");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_main))
                    .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext, R.color.color_main))
                    .setTextColor(R.id.tv_two, ContextCompat.getColor(mContext, R.color.tx33));
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red)
                    .setBackgroundRes(R.id.tv_two, R.drawable.order_text_bg_gray);
            // The grey delete button always shows for a completed order; the review button shows
            // only while is_comment equals 0.
            helper.setVisible(R.id.tv_two,true);
            if(item.getIs_comment().equals("0")){
                helper.setVisible(R.id.tv_one,true);
            }else {
                helper.setVisible(R.id.tv_one,false);

            }
        }

        // Any goods row reports item.getId() of the enclosing order; the tapped position is not
        // used.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.OnListener(item.getId());
            }
        });
    }

    public interface onListener {
        void OnListener(String order_sn);
    }
}
