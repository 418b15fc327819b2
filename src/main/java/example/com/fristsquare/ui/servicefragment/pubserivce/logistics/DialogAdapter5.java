/*
 * Fills dialog_item rows from LogisticsMoreBean.ArrivalTypeListBean entries, writing each name to
 * the text view and showing one of two radio-box images based on the entry's state.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.ui.servicefragment.pubserivce.LogisticsMoreBean;

import java.util.List;

public class DialogAdapter5 extends BaseQuickAdapter<LogisticsMoreBean.ArrivalTypeListBean,BaseViewHolder> {
    public DialogAdapter5(List<LogisticsMoreBean.ArrivalTypeListBean> data) {
        super(R.layout.dialog_item,data);
    }

    /**
     * Runs for each bound row and reads only the name and state, so other fields of the item do
     * not affect the display.
     */
    @Override
    protected void convert(BaseViewHolder helper, LogisticsMoreBean.ArrivalTypeListBean item) {
        TextView tv_content=helper.getView(R.id.tv_content);
        ImageView iv_state=helper.getView(R.id.iv_state);
        tv_content.setText(item.getName());
        // State 0 gives radiobox_n and any other value gives radiobox_s, so a state of 2 looks the
        // same as 1.
        if (item.getState()==0){
            iv_state.setBackgroundResource(R.mipmap.radiobox_n);
        } else {
            iv_state.setBackgroundResource(R.mipmap.radiobox_s);
        }
    }
}
