/*
 * Binds each tracking trace to a timeline row. Each row shows the station text and time, plus a
 * connector that is hidden on the last row. The row's dot is red when the station text starts with
 * "已签收" and gray otherwise.
 */
package example.com.fristsquare.ui.meFragment.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.LooKTransitBean;

public class LookTransitAdapter extends BaseQuickAdapter<LooKTransitBean.TracesBean, BaseViewHolder> {
    public LookTransitAdapter() {
        super(R.layout.looktransit_item_rcyclerview);

    }

    @Override
    protected void convert(BaseViewHolder helper, LooKTransitBean.TracesBean item) {
        helper.setText(R.id.tv_title, item.getAcceptStation());
        helper.setText(R.id.tv_time, item.getAcceptTime());
        // Both branches set visibility because rows are reused; e.g. with 4 items, only position 3
        // hides tv_round.
        if (helper.getLayoutPosition()==getItemCount()-1){
            helper.setVisible(R.id.tv_round,false);
        }else {
            helper.setVisible(R.id.tv_round,true);
        }
        try {
        // The icon is set in both branches so a reused row never keeps a red dot from an earlier
        // item.
        if (item.getAcceptStation() != null && item.getAcceptStation().startsWith("已签收")) {
            helper.setImageResource(R.id.iv_round, R.drawable.round_red);
        } else {
            helper.setImageResource(R.id.iv_round, R.drawable.round_gray);
        }
        }catch (Exception e){
        }
    }
}
