/*
 * Adapter that fills each row of a shop's goods list from a goods item, using one row layout for
 * all rows and setting the image, a yen-prefixed price and the name in convert.
 */
package example.com.fristsquare.ui.homefragment.shopinfo;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.ShopGoodsBean;
import example.com.fristsquare.utils.XImage;

public class ShopGoodsAdapter extends BaseQuickAdapter<ShopGoodsBean.GoodsListBean, BaseViewHolder> {
    public ShopGoodsAdapter() {
        // Every row inflates this layout, so it must contain each id that convert looks up.
        super(R.layout.home_hot_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGoodsBean.GoodsListBean item) {
        // Concatenating with an empty string passes the text "null" rather than null when the item
        // has no image.
        XImage.loadImage((ImageView) helper.getView(R.id.iv_image), ""+item.getGoods_img());
        helper.setText(R.id.tv_price_y,"¥"+item.getShop_price());
        helper.setText(R.id.tv_goods_name,item.getGoods_name());
    }
}
