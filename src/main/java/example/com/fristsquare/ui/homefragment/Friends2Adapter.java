/*
 * Binds the goods lines of one sub-order: the image, the name, the price and the quantity.
 * FriendsAdapter creates one of these adapters for each shop row, so every instance shows that
 * shop's goods only.
 */
package example.com.fristsquare.ui.homefragment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.FriendsBean;
import example.com.fristsquare.utils.XImage;

public class Friends2Adapter extends BaseQuickAdapter<FriendsBean.SubOrderBean.OrderGoodsBean, BaseViewHolder> {
    public Friends2Adapter() {
        super(R.layout.friend2_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsBean.SubOrderBean.OrderGoodsBean item) {
        ImageView mImageView=(ImageView) helper.getView(R.id.img_goods);
        XImage.loadImage(mImageView,""+item.getGoods_img());
        helper.setText(R.id.tv_goods_name,item.getGoods_name())
                .setText(R.id.tv_goods_price,"￥"+item.getPrice())
                .setText(R.id.tv_goods_count,"x"+item.getTotal_buy_number());
    }
}
