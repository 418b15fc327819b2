/*
 * Binds one shop order per RecyclerView row: shop name, time, total with a ¥ prefix, item count,
 * and a nested list of the order's goods shown through OrderGoodsAdapter. The order_status string
 * picks the status label, the colours and which of the two action buttons tv_one and tv_two
 * appear. Per the code comments, the values are 0 cancelled, 1 awaiting payment, 2 awaiting
 * shipment, 3 awaiting receipt and 4 completed. send_status refines the label for statuses 2 and
 * 3. Button taps are reported as child clicks of this adapter, and a tap on a goods row calls the
 * onListener given to setListener.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.OrderFragmentBean;

public class OrderAdapter extends BaseQuickAdapter<OrderFragmentBean,BaseViewHolder> {
    /**
     * Used for ContextCompat colour lookups and for the nested list's layout manager.
     */
    private Context mContext;
    public OrderAdapter(Context context) {
        // Every row inflates this one layout.
        super(R.layout.order_shop_item_recyclerview);
        mContext=context;
    }
    /**
     * Set through setListener; called from the nested goods list's item clicks.
     */
    private onListener listener;
    @Override
    protected void convert(BaseViewHolder helper, OrderFragmentBean item) {
        // Each bind creates a new layout manager and goods adapter, so a recycled row never keeps
        // the previous order's goods.
        RecyclerView rv=helper.getView(R.id.mRecyclerView);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        OrderGoodsAdapter adapter=new OrderGoodsAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(item.getGoods_info());
        helper.setText(R.id.tv_shops_name,item.getShop_name())
                .setText(R.id.tv_time,item.getAdd_time())
                .setText(R.id.tv_price,"¥"+item.getOrder_total_amount());
        String order_Status = item.getOrder_status();
        String send_status = item.getSend_status();
        item.getOrder_shop_type();
        // Both buttons are registered for every row regardless of status, so the child-click
        // handler must tell them apart by view id.
        helper.addOnClickListener(R.id.tv_one)
                .addOnClickListener(R.id.tv_two);
        // With a null status, the status-specific setup and the goods-row click hookup are both
        // skipped.
        if (order_Status!=null){
            // Rows are recycled, so every status branch sets the visibility of both buttons
            // explicitly.
            if (order_Status.equals("0")){//已取消
                helper.setText(R.id.tv_status,"已取消")
                        .setText(R.id.tv_one,"删除订单");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.tx99))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext,R.color.tx33));
                helper.setBackgroundRes(R.id.tv_one,R.drawable.order_text_bg_gray);
                // Cancelled orders show no action buttons.
                helper.setVisible(R.id.tv_two,false).setVisible(R.id.tv_one,false);
                helper.setText(R.id.tv_count,"共"+item.getTotal_buy_number()+"件");
            }else if (order_Status.equals("1")){//待付款
                helper.setText(R.id.tv_count,"共"+item.getTotal_buy_number()+"件");
                helper.setText(R.id.tv_status,"等待付款")
                        .setText(R.id.tv_one,"立即付款")
                        .setText(R.id.tv_two,"取消订单");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext,R.color.color_main))
                        .setTextColor(R.id.tv_two, ContextCompat.getColor(mContext,R.color.tx33));
                helper.setBackgroundRes(R.id.tv_one,R.drawable.order_text_bg_red)
                        .setBackgroundRes(R.id.tv_two,R.drawable.order_text_bg_gray);
                helper.setVisible(R.id.tv_two,true).setVisible(R.id.tv_one,true);
            }else if (order_Status.equals("2")){//待发货
                helper.setText(R.id.tv_count,"共"+item.getTotal_buy_number()+"件");
                // send_status "0" gives the merchant-pending label; any other value gives the
                // general awaiting-shipment label.
                if (send_status.equals("0")){
                    helper.setText(R.id.tv_status,"商家待发货");
                }else {
                    helper.setText(R.id.tv_status,"等待发货");
                }
                helper.setText(R.id.tv_one,"提醒发货");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext,R.color.color_main));
                helper.setBackgroundRes(R.id.tv_one,R.drawable.order_text_bg_red);
                helper.setVisible(R.id.tv_one,true).setVisible(R.id.tv_two,false);
            }else if (order_Status.equals("3")){//待收货
                if (send_status.equals("0")){
                    helper.setText(R.id.tv_status,"物流待发货");
                    helper.setText(R.id.tv_count,"共"+item.getTotal_buy_number()+"件");
                }else if (send_status.equals("1")){
                    helper.setText(R.id.tv_status,"物流发货中");
                    helper.setText(R.id.tv_count,"共"+item.getTotal_buy_number()+"件"+"  包裹数量("+item.getSend_count()+")");
                }
                helper.setText(R.id.tv_one,"查看物流")
                        .setText(R.id.tv_two,"确认收货");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext,R.color.color_main))
                        .setTextColor(R.id.tv_two, ContextCompat.getColor(mContext,R.color.tx33));
                helper.setVisible(R.id.tv_two,true).setVisible(R.id.tv_one,true);
                helper.setBackgroundRes(R.id.tv_one,R.drawable.order_text_bg_red)
                        .setBackgroundRes(R.id.tv_two,R.drawable.order_text_bg_gray);
            }else if (order_Status.equals("4")){//待评价 交易完成
                helper.setText(R.id.tv_count,"共"+item.getTotal_buy_number()+"件");
                helper.setText(R.id.tv_status,"交易完成")
                        .setText(R.id.tv_one,"评价")
                        .setText(R.id.tv_two,"删除订单");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_main))
                        .setTextColor(R.id.tv_one, ContextCompat.getColor(mContext,R.color.color_main))
                        .setTextColor(R.id.tv_two, ContextCompat.getColor(mContext,R.color.tx33));
                helper.setBackgroundRes(R.id.tv_one,R.drawable.order_text_bg_red)
                        .setBackgroundRes(R.id.tv_two,R.drawable.order_text_bg_gray);
                // Completed orders never show tv_two; tv_one appears only while getIs_evaluation()
                // returns 0.
                helper.setVisible(R.id.tv_two,false);
                if (item.getIs_evaluation()==0){
                    helper.setVisible(R.id.tv_one,true);
                }else {
                    helper.setVisible(R.id.tv_one,false);
                }

            }
            // A tap on any goods row reports the enclosing order's order_sn and shop_id, not
            // details of the tapped goods item.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.OnListener(item.getOrder_sn(),item.getShop_id());
                }
            });
        }
    }
    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for goods-row taps, carrying the order number and the shop id as strings.
     */
    public interface onListener{
        void OnListener(String order_sn,String shop_id );
    }
}
