/*
 * Draws each carrier choice in the picker dialog as its name beside a radio icon. The data list is
 * passed in at construction and later replaced by the activity's click handler.
 */
package example.com.fristsquare.ui.meFragment.returns;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

import java.util.List;

public class ShipPingDialogAdapter extends BaseQuickAdapter<ShipPingReturnBean, BaseViewHolder> {
    public ShipPingDialogAdapter(List<ShipPingReturnBean> data) {
        super(R.layout.dialog_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShipPingReturnBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        ImageView iv_state = helper.getView(R.id.iv_state);
        tv_content.setText(item.getName());
        // State 0 means unselected; any other value draws the selected icon.
        if (item.getState() == 0) {
            iv_state.setBackgroundResource(R.mipmap.radiobox_n);
        } else {
            iv_state.setBackgroundResource(R.mipmap.radiobox_s);
        }
    }
}
