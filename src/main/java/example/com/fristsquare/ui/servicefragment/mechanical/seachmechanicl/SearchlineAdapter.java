/*
 * Binds each search result to a hot-item row, showing its image, price and name; BaseQuickAdapter
 * calls convert once per bound row.
 */
package example.com.fristsquare.ui.servicefragment.mechanical.seachmechanicl;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class SearchlineAdapter extends BaseQuickAdapter<SearchMCBean, BaseViewHolder> {

    public SearchlineAdapter() {
        super(R.layout.home_hot_item_recyclerview2);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMCBean item) {
        // Concatenating with an empty string turns the image value into a String before XImage
        // loads it.
        XImage.loadImage((ImageView) helper.getView(R.id.iv_image), ""+item.getGoods_img());
        helper.setText(R.id.tv_price_y, "¥"+item.getDeposit_price());
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
    }
}
