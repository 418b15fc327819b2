/*
 * Binds each LandDemandBean to a row of the callcar_item_recyclerview layout. It fills a fixed
 * title, the time and the route, then picks the status text and up to two action buttons from the
 * item's state code. Clicks on tv_one and tv_two are reported as child clicks, so the screen using
 * this adapter decides what each button does in each state.
 */
package example.com.fristsquare.ui.meFragment.ladndemand;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class LandDemandAdapter extends BaseQuickAdapter<LandDemandBean, BaseViewHolder> {

    /**
     * Gives BaseQuickAdapter the row layout it inflates for each view holder; no data is passed
     * here, so the list is supplied through the base class.
     */
    public LandDemandAdapter() {
        super(R.layout.callcar_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, LandDemandBean item) {
        try {
            helper.setText(R.id.tv_shops_name, "陆运需求")
                    .setText(R.id.tv_time, item.getAdd_time())
                    .setText(R.id.tv_start, item.getStart_name())
                    .setText(R.id.tv_end, item.getEnd_name());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // rl_1 is hidden on every row, whatever the state.
        helper.setVisible(R.id.rl_1, false);
        String  status= item.getState();

        // Both children are registered on every bind, so tv_two stays wired up even in states "0"
        // and "2", where it is hidden.
        helper.addOnClickListener(R.id.tv_one)
                .addOnClickListener(R.id.tv_two);
        // Only the codes "0" to "3" are handled; any other state matches no branch and leaves
        // tv_status, tv_one and tv_two untouched.
        if (status.equals("0")) {
            helper.setText(R.id.tv_status, "等待报价");
//            tv_one  取消需求
            helper.setVisible(R.id.tv_one, true)
                    .setVisible(R.id.tv_two, false);
            helper.setText(R.id.tv_one, "取消需求");
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_gray);
            helper.setTextColor(R.id.tv_one, Color.parseColor("#333333"));

        } else if (status.equals("1")) {
            helper.setText(R.id.tv_status, "已报价");
//            tv_one  查看报价   tv_two  取消需求
            helper.setVisible(R.id.tv_one, true)
                    .setVisible(R.id.tv_two, true);
            helper.setText(R.id.tv_two, "取消需求")
            .setText(R.id.tv_one, "查看报价");

            helper.setBackgroundRes(R.id.tv_two, R.drawable.order_text_bg_gray)
                    .setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
            helper.setTextColor(R.id.tv_two, Color.parseColor("#333333"))
                    .setTextColor(R.id.tv_one, Color.parseColor("#fa4544"));
        } else if (status.equals("2")) {
            helper.setText(R.id.tv_status, "已完成");
//            tv_one 删除需求
            helper.setVisible(R.id.tv_one, true)
                     .setVisible(R.id.tv_two, false);

            helper.setText(R.id.tv_one, "删除需求");

            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_gray);
            helper.setTextColor(R.id.tv_one, Color.parseColor("#333333"));
        } else if (status.equals("3")) {
            helper.setText(R.id.tv_status, "已取消");

//            tv_one 恢复需求    tv_two 删除需求
            helper.setVisible(R.id.tv_one, true)
                    .setVisible(R.id.tv_two, true);
            helper.setText(R.id.tv_two, "删除需求")
                    .setText(R.id.tv_one, "恢复需求");
            helper.setBackgroundRes(R.id.tv_two, R.drawable.order_text_bg_gray)
                    .setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red);
            helper.setTextColor(R.id.tv_two, Color.parseColor("#333333"))
                    .setTextColor(R.id.tv_one, Color.parseColor("#fa4544"));

        }
    }
}
