package example.com.fristsquare.ui.meFragment.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

import java.util.List;

/**
 * The choices of the refund screen's pop-up list (reasons or numbers), one text a row.
 */
public class ApplyRefuntAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ApplyRefuntAdapter(List<String> data) {
        super(R.layout.apply_refunt_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
