/*
 * Binds one goods line of a machinery order's details: loads its image through XImage and shows
 * the name, the price prefixed with ¥ and the quantity prefixed with x, so price 50 and use_number
 * 2 show ¥50 and x2.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class MachineryDetailsAdapter extends BaseQuickAdapter<MachieryDetailsBean.GoodsListBean, BaseViewHolder> {
    public MachineryDetailsAdapter() {
        super(R.layout.order_shop_item_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, MachieryDetailsBean.GoodsListBean item) {
        XImage.loadImage((ImageView) helper.getView(R.id.img_goods), "" + item.getGoods_img());
        System.out.println("" + item.getGoods_img());
        helper.setText(R.id.tv_goods_name, item.getGoods_name())
                .setText(R.id.tv_goods_price, "¥" + item.getPrice())
                .setText(R.id.tv_goods_count, "x" + item.getUse_number());
        // The shared layout also carries a check area and a refund button, which this list hides
        // on every row.
        helper.setVisible(R.id.ll_check,false);
        helper.setVisible(R.id.btn_refund,false);
    }
}
