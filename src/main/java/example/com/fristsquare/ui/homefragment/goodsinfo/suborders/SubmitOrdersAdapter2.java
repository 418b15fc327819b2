/*
 * Binds each goods line of a submitted order into a read-only row showing image, name, price, spec
 * and bought count, and BaseQuickAdapter calls convert once per bound item.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

//提交订单中商品adapter
public class SubmitOrdersAdapter2 extends BaseQuickAdapter<SubmitOrdersBean.GoodsListBeanX.GoodsListBean, BaseViewHolder> {

    public SubmitOrdersAdapter2() {
        super(R.layout.order_shop_item_item_recyclerview);

    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrdersBean.GoodsListBeanX.GoodsListBean item) {
        // Hides the ll_check selector and shows tv_spec, so this list displays goods without a
        // selection control.
        helper.setVisible(R.id.ll_check, false);
        helper.setVisible(R.id.tv_spec, true);
        helper.addOnClickListener(R.id.ll_check);
        ImageView mImageView = helper.getView(R.id.img_goods);
        // Concatenating with an empty string turns a null image value into the text "null" instead
        // of passing null to XImage.
        XImage.loadImage(mImageView, "" + item.getGoods_img());
        helper.setText(R.id.tv_goods_name, item.getGoods_name())
                .setText(R.id.tv_goods_price, "￥" + item.getPrice())
                .setText(R.id.tv_spec, item.getGoods_spec())
                .setText(R.id.tv_goods_count, "x" + item.getBuy_number());
    }

}
