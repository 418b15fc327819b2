/*
 * Binds one goods row inside an order card: image, name, price with a ¥ prefix, count with an x
 * prefix, spec and refund text. Every bind hides the check area and refund button and shows the
 * spec and refund labels.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.OrderFragmentBean;
import example.com.fristsquare.utils.XImage;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderFragmentBean.GoodsInfoBean, BaseViewHolder> {

    public OrderGoodsAdapter() {
        super(R.layout.order_shop_item_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderFragmentBean.GoodsInfoBean item) {
        // Appending "" passes the text "null" instead of null when the image is missing.
        XImage.loadImage((ImageView) helper.getView(R.id.img_goods),item.getGoods_img()+"");
        helper.setText(R.id.tv_goods_name, item.getGoods_name()).setText(R.id.tv_goods_price, "¥" + item.getPrice()).setText(R.id.tv_goods_count, "x" + item.getTotal_buy_number());
        helper.setVisible(R.id.ll_check, false);
        helper.setVisible(R.id.btn_refund, false);
        helper.setVisible(R.id.tv_spec, true);
        helper.setVisible(R.id.tv_isren, true);
        helper.setText(R.id.tv_spec, item.getGoods_spec_key());
        helper.setText(R.id.tv_isren, item.getRefund_msg());
    }
}
