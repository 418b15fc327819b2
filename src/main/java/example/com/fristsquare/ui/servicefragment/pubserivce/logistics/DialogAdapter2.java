/*
 * Fills dialog_item rows from LogisticsMoreBean.PickupListBean entries: the name goes into the
 * text view and the state picks one of two radio-box images.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.ui.servicefragment.pubserivce.LogisticsMoreBean;

import java.util.List;

public class DialogAdapter2 extends BaseQuickAdapter<LogisticsMoreBean.PickupListBean,BaseViewHolder> {
    /**
     * The base adapter keeps this list and calls convert for each row it binds.
     */
    public DialogAdapter2(List<LogisticsMoreBean.PickupListBean> data) {
        super(R.layout.dialog_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsMoreBean.PickupListBean item) {
        TextView tv_content=helper.getView(R.id.tv_content);
        ImageView iv_state=helper.getView(R.id.iv_state);
        tv_content.setText(item.getName());
        // State 0 gives radiobox_n and every other value gives radiobox_s. Both paths set an image
        // so a reused row never keeps its old one.
        if (item.getState()==0){
            iv_state.setBackgroundResource(R.mipmap.radiobox_n);
        } else {
            iv_state.setBackgroundResource(R.mipmap.radiobox_s);
        }
    }
}
