/*
 * Binds each order notification to the row layout shared with system messages, putting the add
 * time, title and content into tv_time, tv_1 and tv_2. The layout id passed to the
 * BaseQuickAdapter constructor is inflated for each item.
 */
package example.com.fristsquare.ui.rong.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.OrderNotificsatBean;

public class OrderNotificationAdapter extends BaseQuickAdapter<OrderNotificsatBean, BaseViewHolder> {

    private boolean index = false;

    public OrderNotificationAdapter() {
        super(R.layout.system_notification_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderNotificsatBean item) {
        helper.setText(R.id.tv_time,item.getAdd_time())
                .setText(R.id.tv_1,item.getTitle())
                .setText(R.id.tv_2,item.getContent());
    }

}
