/*
 * Shows each CityBean's region name and highlights the item flagged as selected; ProvinceActivity
 * sets that flag on click.
 */
package example.com.fristsquare.address;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class CityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    public CityAdapter() {
        super(R.layout.city_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.tv_info, item.getRegion_name());

        // Both branches set colours because recycled rows keep the previous item's styling. A
        // selected item gets red text on light grey; others get dark grey text on white.
        if (item.getSelect()) {
            helper.setTextColor(R.id.tv_info, Color.parseColor("#fa4544"));
            helper.setBackgroundColor(R.id.tv_info, Color.parseColor("#f6f7f8"));
        } else {
            helper.setTextColor(R.id.tv_info, Color.parseColor("#333333"));
            helper.setBackgroundColor(R.id.tv_info, Color.parseColor("#ffffff"));
        }
    }
}
