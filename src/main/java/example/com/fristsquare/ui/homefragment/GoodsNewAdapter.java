/*
 * Binds GoodsListTypeBean items to the same home_hot_item_recyclerview layout as GoodsAdapter: the
 * image, the price after a "¥", and the goods name.
 */
package example.com.fristsquare.ui.homefragment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.GoodsListTypeBean;
import example.com.fristsquare.utils.XImage;

public class GoodsNewAdapter extends BaseQuickAdapter<GoodsListTypeBean, BaseViewHolder> {

    public GoodsNewAdapter() {
        super(R.layout.home_hot_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListTypeBean item) {
        XImage.loadImage((ImageView) helper.getView(R.id.iv_image),""+item.getGoods_img());
        helper.setText(R.id.tv_price_y,"¥"+item.getShop_price());
        helper.setText(R.id.tv_goods_name,item.getGoods_name());
    }
}
