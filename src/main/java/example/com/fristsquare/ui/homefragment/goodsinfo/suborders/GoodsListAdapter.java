/*
 * Adapter for an AdapterView that lists spec groups, one row per GoodsInfoBean. Each row shows the
 * group's item_name as a title and a FlowLayout of option chips whose background and text colour
 * follow each option's iselect flag. setData swaps the list and triggers a redraw; until it is
 * called, getCount reports zero.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import example.com.fristsquare.R;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoBean;
import example.com.fristsquare.view.FlowLayout;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    List<GoodsInfoBean> lists;

    public void setData(List<GoodsInfoBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    private Context mContext;

    public GoodsListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int i) {
        // Reads lists directly, so it relies on setData having supplied a list; getCount returning
        // zero keeps the framework from asking while lists is null.
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call instead of reusing view, so the FlowLayout starts
        // empty and chips from an earlier row are never appended to it.
        view = View.inflate(mContext, R.layout.goods_info_spec_recyclerview, null);
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(lists.get(i).getItem_name());

        List<GoodsInfoBean.ItemListBean> beans = lists.get(i).getItem_list();

        final FlowLayout fl = view.findViewById(R.id.fl_content);

        for (int i1 = 0; i1 < beans.size(); i1++) {
            TextView tv2 = new TextView(mContext);
            tv2.setText(beans.get(i1).getItem());
            // Selected options get the selected drawable with white text; all others get the
            // unselected drawable with light grey text.
            if (beans.get(i1).getIselect()) {
                tv2.setBackgroundResource(R.drawable.goods_shoping_selected);
                tv2.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv2.setBackgroundResource(R.drawable.goods_shoping_no_selected);
                tv2.setTextColor(Color.parseColor("#b8b8b8"));
            }


            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {

                }
            });
            fl.addView(tv2);
        }


        return view;
    }

    /**
     * Callback shape taking a BaseQuickAdapter and a position; setMyCallBack stores it in mBack.
     */
    public interface MyCallBack {
        public void myBack(BaseQuickAdapter adapter, int position);

    }

    private MyCallBack mBack;

    public void setMyCallBack(MyCallBack mBack) {
        this.mBack = mBack;
    }
}
