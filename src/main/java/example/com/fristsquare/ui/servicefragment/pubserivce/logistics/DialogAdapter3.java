/*
 * Fills dialog_item rows from LogisticsMoreBean.DistributionListBean entries, putting each name in
 * the text view and choosing one of two radio-box images from the state.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.ui.servicefragment.pubserivce.LogisticsMoreBean;

import java.util.List;

public class DialogAdapter3 extends BaseQuickAdapter<LogisticsMoreBean.DistributionListBean,BaseViewHolder> {
    public DialogAdapter3(List<LogisticsMoreBean.DistributionListBean> data) {
        super(R.layout.dialog_item,data);
    }

    /**
     * Called by the base adapter each time a row is bound, so the text and image must both be set
     * here on every call.
     */
    @Override
    protected void convert(BaseViewHolder helper, LogisticsMoreBean.DistributionListBean item) {
        TextView tv_content=helper.getView(R.id.tv_content);
        ImageView iv_state=helper.getView(R.id.iv_state);
        tv_content.setText(item.getName());
        // State 0 gives radiobox_n; any nonzero value, for example 1, gives radiobox_s.
        if (item.getState()==0){
            iv_state.setBackgroundResource(R.mipmap.radiobox_n);
        } else {
            iv_state.setBackgroundResource(R.mipmap.radiobox_s);
        }
    }
}
