/*
 * Binds each favorited-goods cell in the grid. It shows or hides the checkbox based on an
 * edit-mode flag set by the activity, mirrors the item's checked state, loads the image and fills
 * in price and name.
 */
package example.com.fristsquare.ui.meFragment.collectgoods;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class CollectGoodsAdapter extends BaseQuickAdapter<CollectGoodsBean, BaseViewHolder> {
    /**
     * Edit-mode flag. setIndex only stores it, so the caller must call notifyDataSetChanged before
     * rows that are already bound will show or hide their checkbox.
     */
    private boolean index = false;

    public CollectGoodsAdapter() {
        super(R.layout.colletc_goods_item_recyclerview

        );
    }

    public void setIndex(Boolean index) {
        this.index = index;

    }

    @Override
    protected void convert(BaseViewHolder helper, CollectGoodsBean item) {
        if (index) {
            helper.setVisible(R.id.cb_check, true);

        } else {
            helper.setVisible(R.id.cb_check, false);

        }
        CheckBox cb = helper.getView(R.id.cb_check);
        cb.setChecked(item.getIscheck());
        // Only registers the tap here; the activity's child-click listener flips the item's
        // checked flag.
        helper.addOnClickListener(R.id.ll_check);
        XImage.loadImage((ImageView) helper.getView(R.id.iv_image), "" + item.getGoods_img());
        helper.setText(R.id.tv_price_y, "¥" + item.getShop_price()).setText(R.id.tv_goods_name, item.getGoods_name());


    }

}
