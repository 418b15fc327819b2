/*
 * Shows child categories in a grid with two item types taken from each item's getItemType: type 2
 * items show only a name on a grey background, and type 3 cells show a name and an image. When the
 * adapter is attached to a GridLayoutManager, it installs a span lookup so each item's width
 * follows its type.
 */
package example.com.fristsquare.ui.classfragment;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.SonCategoryListBean;
import example.com.fristsquare.utils.XImage;

import java.util.List;

public class ClassifyRightAdapter extends BaseMultiItemQuickAdapter<SonCategoryListBean, BaseViewHolder> {
    public ClassifyRightAdapter(List<SonCategoryListBean> data) {
        super(data);
        addItemType(2, R.layout.colletc_footprint_item_recyclerview);
        addItemType(3, R.layout.classify_right_item_recyclerview);
    }


    @Override
    protected void convert(BaseViewHolder helper, SonCategoryListBean item) {
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.tv_time, item.getCat_name_mobile());
                helper.setBackgroundColor(R.id.tv_time,Color.parseColor("#f6f7f8"));
                break;
            case 3:
                helper.setText(R.id.tv_name, item.getCat_name_mobile());
                XImage.loadImage((ImageView) helper.getView(R.id.iv), "" + item.getImage());
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager no lookup is installed, and every item keeps that
        // manager's default layout.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Category cells take one column; header rows span the full width
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With ClassFragment's 3 columns, a type 3 cell takes 1 span, so three fit on
                    // a row; any other item takes all 3 and sits alone, and the next type 3 cell
                    // starts a new row.
                    return ClassifyRightAdapter.this.getItemViewType(position) == 3 ? 1 : 3;
                }
            });
        }
    }
}
