/*
 * Adapter for the browsing-history grid, with one row type for date headers and one for goods.
 * Goods rows show name, price, image and a check box that is visible only in edit mode. Taps on a
 * goods row's check area go to the activity. When the list uses a GridLayoutManager, the adapter
 * gives headers the full row width and goods one column each.
 */
package example.com.fristsquare.ui.meFragment.footprint;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

import java.util.List;

public class FootPrintAdapter extends BaseMultiItemQuickAdapter<FootPrintBean, BaseViewHolder> {
    public FootPrintAdapter(List<FootPrintBean> data, Context mContext) {
        super(data);
        // Stores the context in the base adapter's mContext field.
        this.mContext = mContext;
        // type 1: date header, type 2: goods item
        addItemType(1, R.layout.colletc_footprint_item_recyclerview);
        addItemType(2, R.layout.colletc_goods_item_recyclerview);

    }

    // whether the check boxes are shown (edit mode)
    private boolean index = false;

    /**
     * The caller must call notifyDataSetChanged so that rows already bound pick up the change.
     */
    public void setIndex(Boolean index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, FootPrintBean item) {
        switch (helper.getItemViewType()) {
            case 1:

                // Header rows only show the date. They have no check box.
                helper.setText(R.id.tv_time, item.getDate());
                break;
            case 2:

                if (index) {
                    helper.setVisible(R.id.cb_check, true);
                } else {
                    helper.setVisible(R.id.cb_check, false);
                }

                helper.setText(R.id.tv_goods_name, item.getGoods_name() + "");
                // Concatenating with "" shows a null name or price as the text "null" rather than
                // failing.
                helper.setText(R.id.tv_price_y, item.getShop_price() + "");
                ImageView iv = helper.getView(R.id.iv_image);
                XImage.loadImage(iv, item.getGoods_img() + "");
                CheckBox cb = helper.getView(R.id.cb_check);
                // Set on every bind because rows are recycled, so a reused view never keeps
                // another item's state.
                if (item.getIscheck()) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                // The click is registered on the surrounding ll_check area, which is the id the
                // activity's child-click listener looks for.
                helper.addOnClickListener(R.id.ll_check);
                break;
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // goods items take one column, everything else the full row
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The value 2 returned here must equal the grid's column count of 2, so that a
                    // header fills exactly one row.
                    return (getItemViewType(position) == 2 ? 1 : 2);
                }
            });
        }
    }
}
