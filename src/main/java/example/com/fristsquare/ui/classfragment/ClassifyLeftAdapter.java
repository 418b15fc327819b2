/*
 * Renders each top-level category's mobile name and styles the row by its select flag, which
 * ClassFragment sets before it redraws the list.
 */
package example.com.fristsquare.ui.classfragment;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.ClassifyBean;

public class ClassifyLeftAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {
    public ClassifyLeftAdapter() {
        super(R.layout.classify_left_item_rcyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        helper.setText(R.id.tv, item.getCat_name_mobile());
        // Both branches set text colour, background and tv_index visibility because holders are
        // recycled; if only one branch set them, a reused row could keep another row's highlight.
        if (item.getIselect()) {
            helper.setTextColor(R.id.tv, Color.parseColor("#fa4544"));
            helper.setBackgroundColor(R.id.tv, Color.parseColor("#f6f7f8"));
            helper.setVisible(R.id.tv_index, true);
        } else {
            helper.setTextColor(R.id.tv, Color.parseColor("#333333"));
            helper.setBackgroundColor(R.id.tv, Color.parseColor("#ffffff"));
            helper.setVisible(R.id.tv_index, false);
        }
    }
}
