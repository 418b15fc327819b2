/*
 * Renders each ShopClassBean as a single grey text row labelled with getCate_name;
 * ShopClassActivity uses this adapter for its category list.
 */
package example.com.fristsquare.ui.homefragment.shopinfo.shopclass;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class ShopClassAdapter2 extends BaseQuickAdapter<ShopClassBean, BaseViewHolder> {

    public ShopClassAdapter2() {
        super(R.layout.shop_goods_class_item_rcyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopClassBean item) {
        // This is the same name that ShopClassActivity forwards as cat_name when the row is
        // tapped.
        helper.setText(R.id.mTextView,item.getCate_name());
        helper.setTextColor(R.id.mTextView, Color.parseColor("#666666"));
    }
}
