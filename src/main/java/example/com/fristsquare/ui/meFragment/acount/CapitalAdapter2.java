/*
 * Draws one balance entry: its description, and a signed amount whose color depends on the sign.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class CapitalAdapter2 extends BaseQuickAdapter<CapitalsBean.LogListBean, BaseViewHolder> {


    public CapitalAdapter2() {
        super(R.layout.capital_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, CapitalsBean.LogListBean item) {
      // The amount is the sign followed by change_money, or by user_money when change_money is
      // empty; e.g. sign "+" and change_money "20.00" give "+20.00".
      helper.setText(R.id.tv_order,item.getChange_desc()).setText(R.id.tv_price,item.getChange_sign()+(TextUtils.isEmpty(item.getChange_money())?item.getUser_money():item.getChange_money()));
        if(item.getChange_sign().equals("+")){
            helper.setTextColor(R.id.tv_price, Color.parseColor("#fa4544"));
        }else {
            helper.setTextColor(R.id.tv_price, Color.parseColor("#2b93ff"));
        }


    }
}
