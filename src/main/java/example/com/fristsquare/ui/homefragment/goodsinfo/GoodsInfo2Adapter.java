/*
 * Binds each ItemListBean to one text tag in the product spec popup, showing getItem's text. A
 * selected item shows white text on the selected background, and any other shows grey text on the
 * unselected one. Taps on the tag are reported to the adapter's owner.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

//商品规格弹窗 型号Apdater
public class GoodsInfo2Adapter extends BaseQuickAdapter<GoodsInfoBean.ItemListBean, BaseViewHolder> {
    private Context mContext;

    public GoodsInfo2Adapter(Context mContext) {
        super(R.layout.goods_info_item_pop_rcyclerview);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoBean.ItemListBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getItem());
        if (item.getIselect()) {
            tv.setBackgroundResource(R.drawable.goods_shoping_selected);
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv.setBackgroundResource(R.drawable.goods_shoping_no_selected);
            tv.setTextColor(Color.parseColor("#b8b8b8"));
        }
        // Only reports the tap through BaseQuickAdapter's child-click callback; whoever handles it
        // must change getIselect and refresh.
        helper.addOnClickListener(R.id.tv);
    }
}
