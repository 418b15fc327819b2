/*
 * Binds each SearchMCBean into the hot-item layout: the goods image, the deposit price prefixed
 * with "¥", and the goods name, for both search result views.
 */
package example.com.fristsquare.ui.servicefragment.mechanical.seachmechanicl;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class SearchMCAdapter extends  BaseQuickAdapter<SearchMCBean, BaseViewHolder>{

    public SearchMCAdapter() {
        super(R.layout.home_hot_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMCBean item) {

        // Concatenating an empty string turns a null image path into the text "null" before
        // loading.
        XImage.loadImage((ImageView) helper.getView(R.id.iv_image), item.getGoods_img()+"");
        helper.setText(R.id.tv_price_y, "¥" + item.getDeposit_price() + "");

        helper.setText(R.id.tv_goods_name, item.getGoods_name());

    }
}
