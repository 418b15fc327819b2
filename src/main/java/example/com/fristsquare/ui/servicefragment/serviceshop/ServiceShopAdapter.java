/*
 * Fills each row of the shop's goods list from a ShrviceShopBean, using one row layout for every
 * item.
 */
package example.com.fristsquare.ui.servicefragment.serviceshop;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class ServiceShopAdapter extends BaseQuickAdapter<ShrviceShopBean,BaseViewHolder>{
    public ServiceShopAdapter() {
        super(R.layout.home_hot_item_recyclerview);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShrviceShopBean item) {
        ImageView imageView=helper.getView(R.id.iv_image);
        XImage.loadImage(imageView,""+item.getGoods_img());
        // The price gets a ¥ prefix, so a price of 12.50 shows as ¥12.50. The name and image come
        // straight from the bean.
        helper.setText(R.id.tv_price_y,"¥"+item.getShop_price());
        helper.setText(R.id.tv_goods_name,item.getGoods_name());



    }
}
