/*
 * Binds the recommended goods of the home data to the home_hot_item_recyclerview layout: the image
 * through XImage, the price after a "¥", and the name.
 */
package example.com.fristsquare.ui.homefragment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.HomeDataBean;
import example.com.fristsquare.utils.XImage;

public class GoodsAdapter extends BaseQuickAdapter<HomeDataBean.RecommendListBean, BaseViewHolder> {
    public GoodsAdapter() {
        super(R.layout.home_hot_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.RecommendListBean item) {
        // The empty-string prefix passes the image value to XImage as a String.
        XImage.loadImage((ImageView) helper.getView(R.id.iv_image),""+item.getGoods_img());
        helper.setText(R.id.tv_price_y,"¥"+item.getShop_price());
        helper.setText(R.id.tv_goods_name,item.getGoods_name());
    }
}
