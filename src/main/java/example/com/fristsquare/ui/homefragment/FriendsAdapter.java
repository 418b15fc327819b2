/*
 * Shows one row per sub-order: the shop name, plus a nested RecyclerView that lists that shop's
 * goods through a Friends2Adapter.
 */
package example.com.fristsquare.ui.homefragment;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.FriendsBean;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

public class FriendsAdapter extends BaseQuickAdapter<FriendsBean.SubOrderBean, BaseViewHolder> {

    public FriendsAdapter() {
        super(R.layout.friend_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsBean.SubOrderBean item) {
        helper.setText(R.id.tv_shop_name,item.getShop_name());
        // A new inner adapter and layout manager are made on every bind, including when a recycled
        // row is rebound. The nested list therefore shows only the goods of the item now bound.
        Friends2Adapter adapter2=new Friends2Adapter();
        RecyclerView mRv=(RecyclerView)helper.getView(R.id.rv_goods);
        mRv.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mRv.setAdapter(adapter2);
        // Fills the nested list with this sub-order's goods.
        adapter2.setNewData(item.getOrder_goods());
    }
}
