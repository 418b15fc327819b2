/*
 * Renders each ReginoBean as a single text row in address_item_recyclerview, showing its name and
 * coloring it by its check flag.
 */
package example.com.fristsquare.ui.meFragment.setting.shopingaddress;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.ReginoBean;

public class ShopindAddressAdapter extends BaseQuickAdapter<ReginoBean,BaseViewHolder>{
    public ShopindAddressAdapter() {
        super(R.layout.address_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReginoBean item) {
        // Both branches set a color because rows are recycled and would otherwise keep an old
        // color; a checked item gets #fa4544 (red), an unchecked one #333333.
        if(item.getIscheck()){
            helper.setTextColor(R.id.mTextView, Color.parseColor("#fa4544"));
        }else {
            helper.setTextColor(R.id.mTextView, Color.parseColor("#333333"));
        }
        helper.setText(R.id.mTextView,item.getName());
    }
}
