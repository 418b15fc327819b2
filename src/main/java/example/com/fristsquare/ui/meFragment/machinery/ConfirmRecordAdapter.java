/*
 * Binds each confirmation record to a row showing its time and deposit amount, plus a state
 * button. A record with is_sure "1" gets a grey "confirmed" label, and any other value gets a red
 * "confirm" label. The button is registered for child clicks, so the activity decides what a tap
 * does.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.confirmBean;

public class ConfirmRecordAdapter extends BaseQuickAdapter<confirmBean ,BaseViewHolder>{

    public ConfirmRecordAdapter(){
        super(R.layout.pay_record_item_recyclerview);
    }
    @Override
    protected void convert(BaseViewHolder helper, confirmBean item) {
        helper.setText(R.id.tv_time,item.getAdd_time())
                .setText(R.id.tv_price,item.getDeposit_amount());
        // Only the exact string "1" counts as confirmed, and any other value falls to the red
        // branch.
        if (item.getIs_sure().equals("1")){
            helper.setText(R.id.tv_state,"已确认")
                    .setTextColor(R.id.tv_state, Color.parseColor("#333333"))
                    .setBackgroundRes(R.id.tv_state,R.drawable.order_text_bg_gray);
        }else {
            helper.setText(R.id.tv_state,"确认")
                    .setTextColor(R.id.tv_state,Color.parseColor("#fa4544"))
                    .setBackgroundRes(R.id.tv_state,R.drawable.order_text_bg_red);
        }
        // Registers tv_state so taps reach the activity's OnItemChildClickListener with this row's
        // position.
        helper.addOnClickListener(R.id.tv_state);
    }
}
