/*
 * Renders spec groups, such as one list per attribute, for the goods-info sheet. Each row shows
 * the group name above a wrapping flexbox list of that group's items. Item clicks from any inner
 * list are forwarded through a single callback set by the activity.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import example.com.fristsquare.R;

public class GoodsInfoAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {

    private Context mContext;

    public GoodsInfoAdapter(Context context) {
        super(R.layout.goods_info_spec_recyclerview);
        this.mContext = context;

    }


    @Override
    protected void convert(final BaseViewHolder helper, GoodsInfoBean item) {
        TextView tv = helper.getView(R.id.tv_title);
        tv.setText(item.getItem_name());
        tv.setTextColor(Color.parseColor("#333333"));
        helper.setText(R.id.tv_title, item.getItem_name());
        RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(layoutManager);
        final GoodsInfo2Adapter adapter = new GoodsInfo2Adapter(mContext);
        adapter.setNewData(item.getItem_list());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter2, View view, int position) {
                // hand the clicked spec item's inner adapter to the callback
                mBack.myBack(adapter,position);

            }
        });


    }

    /**
     * Must be set before any item is tapped, because clicks call it without a null check.
     */
    private MyCallBack mBack;

    public void setMyCallBack(MyCallBack back) {
        this.mBack = back;
    }

    public interface MyCallBack {
        void myBack(BaseQuickAdapter adapter,int position);

    }
}
