/*
 * Binds each goods-type entry to a dialog_item row, showing its name beside an image picked from
 * the entry's state.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.CallVehicleBean;

import java.util.List;

public class CallDialogAdapter extends BaseQuickAdapter<CallVehicleBean.GoodsTypeListBean, BaseViewHolder> {
    public CallDialogAdapter(List<CallVehicleBean.GoodsTypeListBean> data) {
        // The base adapter inflates dialog_item for each row and binds it from this list.
        super(R.layout.dialog_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallVehicleBean.GoodsTypeListBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        ImageView iv_state = helper.getView(R.id.iv_state);
        tv_content.setText(item.getName());
        // State 0 draws radiobox_n; any other value, such as 1 or -1, draws radiobox_s. Both
        // branches set the image so a recycled row never keeps its previous one.
        if (item.getState() == 0) {
            iv_state.setBackgroundResource(R.mipmap.radiobox_n);
        } else {
            iv_state.setBackgroundResource(R.mipmap.radiobox_s);
        }
    }
}
