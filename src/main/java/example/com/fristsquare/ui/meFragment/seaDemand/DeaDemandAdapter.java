/*
 * Binds each SeaDemandBean to one recycler row: it fills the fixed title, add time, start and end
 * names, then chooses the status text and one or two action buttons from the bean's state code.
 * Clicks on tv_one and tv_two are registered as child clicks, so the hosting screen's listener
 * receives them with the row position.
 */
package example.com.fristsquare.ui.meFragment.seaDemand;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class DeaDemandAdapter extends BaseQuickAdapter<SeaDemandBean, BaseViewHolder> {
    /**
     * Every item uses the same row layout, so this adapter has no view types.
     */
    public DeaDemandAdapter(){
        super(R.layout.callcar_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeaDemandBean item) {
        try {
           helper.setText(R.id.tv_shops_name, "海运需求")
                    .setText(R.id.tv_time, item.getAdd_time())
                    .setText(R.id.tv_start, item.getStart_name())
                    .setText(R.id.tv_end, item.getEnd_name());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // rl_1 is hidden on every row.
        helper.setVisible(R.id.rl_1,false);

        //0-等待报价，1-已报价，2-已完成，3-已取消
        String state = item.getState();
        // Both buttons are registered whatever the state, so the click handler must read the
        // item's state to know the action: tv_one cancels in state 0 but opens quotes in state 1.
        helper.addOnClickListener(R.id.tv_one).addOnClickListener(R.id.tv_two);
        // state must not be null. A code other than 0 to 3 leaves status text, visibility, labels
        // and colors as the recycled view last had them.
        if (state.equals("0")){
            helper.setText(R.id.tv_status, "等待报价");
            helper.setVisible(R.id.tv_one,true).setVisible(R.id.tv_two,false);
            helper.setText(R.id.tv_one, "取消需求");
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_gray);
            helper.setTextColor(R.id.tv_one, Color.parseColor("#333333"));
        }else if (state.equals("1")){
            helper.setText(R.id.tv_status, "已报价");
            helper.setVisible(R.id.tv_one,true).setVisible(R.id.tv_two,true);
            helper.setText(R.id.tv_two, "取消需求").setText(R.id.tv_one, "查看报价");
            helper.setBackgroundRes(R.id.tv_two, R.drawable.order_text_bg_gray).setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
            helper.setTextColor(R.id.tv_two, Color.parseColor("#333333")).setTextColor(R.id.tv_one, Color.parseColor("#fa4544"));
        }else if (state.equals("2")){
            helper.setText(R.id.tv_status, "已完成");
            helper.setVisible(R.id.tv_one,true).setVisible(R.id.tv_two,false);
            helper.setText(R.id.tv_one, "删除需求");
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_gray);
            helper.setTextColor(R.id.tv_one, Color.parseColor("#333333"));
        }else if (state.equals("3")){
            helper.setText(R.id.tv_status, "已取消");
            helper.setVisible(R.id.tv_one,true).setVisible(R.id.tv_two,true);
            helper.setText(R.id.tv_two, "删除需求").setText(R.id.tv_one, "恢复需求");
            helper.setBackgroundRes(R.id.tv_two, R.drawable.order_text_bg_gray).setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
            helper.setTextColor(R.id.tv_two, Color.parseColor("#333333")).setTextColor(R.id.tv_one, Color.parseColor("#fa4544"));
        }
    }
}
