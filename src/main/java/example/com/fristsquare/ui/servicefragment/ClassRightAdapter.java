/*
 * Multi-type grid adapter for the right pane: type 1 rows are category headers drawn on a grey
 * background, and type 2 rows are child entries with a name and an image. When attached to a grid
 * layout it makes each header fill a whole row while entries take one cell each.
 */
package example.com.fristsquare.ui.servicefragment;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

import java.util.List;

public class ClassRightAdapter extends BaseMultiItemQuickAdapter<ClassBean2, BaseViewHolder> {

    public ClassRightAdapter(List<ClassBean2> data) {
        super(data);
        // Item types map to layouts; each ClassBean2 carries its type as set by ClassActivity, 1
        // for a header and 2 for an entry.
        addItemType(1, R.layout.colletc_footprint_item_recyclerview);
        addItemType(2, R.layout.classify_right_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean2 item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_time, item.getCat_name());
                helper.setBackgroundColor(R.id.tv_time, Color.parseColor("#f6f7f8"));
                break;
            case 2:
                helper.setText(R.id.tv_name, item.getCat_name());
                ImageView iv = (ImageView) helper.getView(R.id.iv);
                // Appending "" passes the string "null" rather than null when an entry has no
                // image.
                XImage.loadImage(iv, item.getImage() + "");
                break;
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only when a GridLayoutManager is already set at attach
        // time, so the layout manager must be set before the adapter, as ClassActivity does.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The value 3 assumes a three-column grid: a header then fills its row, and
                    // entries sit three to a row.
                    return getItemViewType(position) == 2 ? 1 : 3;
                }
            });
        }
    }
}
