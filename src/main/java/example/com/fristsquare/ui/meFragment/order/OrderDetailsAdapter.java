/*
 * Binds each goods row of an order: image, name, price, count, spec, and a refund button whose
 * visibility, label and clickability come from the item. A click on that button reaches the
 * activity's child-click listener only when addOnClickListener registers it for the row. Because
 * rows are recycled, convert first clears the label and listener so neither carries over from a
 * previously bound item.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.OrderDetailsBean;
import example.com.fristsquare.utils.XImage;

public class OrderDetailsAdapter extends BaseQuickAdapter<OrderDetailsBean.OrderGoodsBean, BaseViewHolder> {

    /**
     * Only 1 lets each item's allow_return decide; any other value hides the refund button on
     * every row.
     */
    private int visible = 1; // 默认为1(表示可见), 其他值表示隐藏

    public OrderDetailsAdapter() {
        super(R.layout.order_shop_item_item_recyclerview);
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsBean.OrderGoodsBean item) {
        XImage.loadImage((ImageView) helper.getView(R.id.img_goods), "" + item.getGoods_img());
        helper.setText(R.id.tv_goods_name, item.getGoods_name())
                .setText(R.id.tv_goods_price, "¥" + item.getPrice())
                .setText(R.id.tv_goods_count, "x" + item.getTotal_buy_number())
                .setText(R.id.tv_spec, item.getSpec_list());
        // The check box area is always hidden and the spec line always shown on this screen.
        helper.setVisible(R.id.ll_check, false)
                .setVisible(R.id.tv_spec, true);
        // The button is shown only when visible is 1 and allow_return is exactly 1.
        if (visible == 1) {
            if (item.getAllow_return() == 1) {
                helper.setVisible(R.id.btn_refund, true);
            } else {
                helper.setVisible(R.id.btn_refund, false);
            }
        } else {

            helper.setVisible(R.id.btn_refund, false);
        }
        // Reset before applying the return status, so a recycled row never keeps an earlier label
        // or click handler.
        helper.setText(R.id.btn_refund, "");
        helper.getView(R.id.btn_refund).setOnClickListener(null);
        helper.getView(R.id.btn_refund).setClickable(false);
        String return_status = item.getOrder_return_status();
        // An empty or null status leaves a blank, unregistered button. "1", "4" and "10" show a
        // label without a click; "0" and "3" show a label and register the click; any other
        // non-empty value registers the click but keeps the empty label.
        if (!TextUtils.isEmpty(return_status)) {
            if (return_status.equals("0")) {
                helper.setText(R.id.btn_refund, "申请退款");
                helper.addOnClickListener(R.id.btn_refund);
            } else if (return_status.equals("1")) {
                helper.setText(R.id.btn_refund, "退款退货中");
            } else if (return_status.equals("3")) {
                helper.setText(R.id.btn_refund, "申请驳回");
                helper.addOnClickListener(R.id.btn_refund);
            } else if (return_status.equals("4")) {
                helper.setText(R.id.btn_refund, "退款完成");
            } else if (return_status.equals("10")) {
                helper.setText(R.id.btn_refund, "退款中");
            } else {
                helper.addOnClickListener(R.id.btn_refund);
            }
        }
    }
}
