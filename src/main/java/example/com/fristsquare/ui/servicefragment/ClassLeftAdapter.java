/*
 * Renders each top-level category of the left list as a text row styled by its select flag, which
 * ClassActivity sets: the selected row gets red text on light grey with the index marker shown,
 * and the others get dark text on white with the marker hidden.
 */
package example.com.fristsquare.ui.servicefragment;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.ClassifyBean;

public class ClassLeftAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {
    public ClassLeftAdapter() {
        super(R.layout.classify_left_item_rcyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        helper.setText(R.id.tv, item.getCat_name());

        // Both branches set all three properties because a recycled row keeps the styling of the
        // item it showed before.
        if (item.getIselect()) {
            helper.setTextColor(R.id.tv, Color.parseColor("#fa4544"));
            helper.setBackgroundColor(R.id.tv, Color.parseColor("#f6f7f8"));
            helper.setVisible(R.id.tv_index,true);
        } else {
            helper.setTextColor(R.id.tv, Color.parseColor("#333333"));
            helper.setBackgroundColor(R.id.tv, Color.parseColor("#ffffff"));
            helper.setVisible(R.id.tv_index,false);
        }
    }
}
