/*
 * Fills dialog_item rows from LogisticsMoreBean.GoodsTypeListBean entries, showing each name and a
 * radio-box image that depends on the entry's state.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.ui.servicefragment.pubserivce.LogisticsMoreBean;

import java.util.List;

public class DialogAdapter4 extends BaseQuickAdapter<LogisticsMoreBean.GoodsTypeListBean,BaseViewHolder> {
    /**
     * The list goes to the base adapter, which uses it for the row count and the item passed to
     * convert.
     */
    public DialogAdapter4(List<LogisticsMoreBean.GoodsTypeListBean> data) {
        super(R.layout.dialog_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsMoreBean.GoodsTypeListBean item) {
        TextView tv_content=helper.getView(R.id.tv_content);
        ImageView iv_state=helper.getView(R.id.iv_state);
        tv_content.setText(item.getName());
        // Only an exact 0 selects radiobox_n; every other state, including negatives, selects
        // radiobox_s. Both paths are needed because rows are reused.
        if (item.getState()==0){
            iv_state.setBackgroundResource(R.mipmap.radiobox_n);
        } else {
            iv_state.setBackgroundResource(R.mipmap.radiobox_s);
        }
    }
}
