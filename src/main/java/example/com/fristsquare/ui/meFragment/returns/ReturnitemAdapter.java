/*
 * Binds one goods line of a return record into the shared goods row layout: image, name, price
 * with a currency sign, quantity and spec text. It also hides that layout's check box area and
 * refund button, which this list does not use.
 */
package example.com.fristsquare.ui.meFragment.returns;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class ReturnitemAdapter extends BaseQuickAdapter<ReturnBean.GoodsListBean, BaseViewHolder> {
    public ReturnitemAdapter() {
        super(R.layout.order_shop_item_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnBean.GoodsListBean item) {
        XImage.loadImage(helper.getView(R.id.img_goods), item.getGoods_img() + "");
        helper.setText(R.id.tv_goods_name, item.getGoods_name()).setText(R.id.tv_goods_price, "¥" + item.getPrice()).setText(R.id.tv_goods_count, "x" + item.getBuy_number());
        helper.setVisible(R.id.ll_check, false);
        helper.setVisible(R.id.btn_refund, false);
        helper.setVisible(R.id.tv_spec, true);
        helper.setText(R.id.tv_spec, item.getGoods_spec_value());
    }
}
