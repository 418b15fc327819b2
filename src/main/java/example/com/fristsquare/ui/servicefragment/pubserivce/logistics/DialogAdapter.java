/*
 * Binds LogisticsBean items to dialog_item rows, each showing the item's name beside a radio-box
 * image picked by its state.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

import java.util.List;

public class DialogAdapter extends BaseQuickAdapter<LogisticsBean,BaseViewHolder> {
    public DialogAdapter(List<LogisticsBean> data) {
        super(R.layout.dialog_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean item) {
        TextView tv_content=helper.getView(R.id.tv_content);
        ImageView iv_state=helper.getView(R.id.iv_state);
        tv_content.setText(item.getName());
        // Only state 0 shows radiobox_n; any other value, such as 1 or -1, shows radiobox_s.
        // Setting an image on both paths keeps a recycled row from showing the previous item's
        // image.
        if (item.getState()==0){
            iv_state.setBackgroundResource(R.mipmap.radiobox_n);
        } else {
            iv_state.setBackgroundResource(R.mipmap.radiobox_s);
        }
    }
}
