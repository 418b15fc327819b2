/*
 * Renders each BankListbean into a manage_bank_item2 row, showing the bank name, the card number
 * and a radio icon chosen by the item's state.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

import java.util.List;

public class BankAdapter
        extends BaseQuickAdapter<BankListbean, BaseViewHolder>
{
    public BankAdapter(List<BankListbean> list, Context context) {
        super(R.layout.manage_bank_item2,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListbean item) {
        ImageView imageView = helper.getView(R.id.iv_state);
        // State 0 shows the radiobox_n background; every other value shows radiobox_s, so 1 and -1
        // both appear selected.
        if (item.getState()==0){
            imageView.setBackgroundResource(R.mipmap.radiobox_n);
        }else {
            imageView.setBackgroundResource(R.mipmap.radiobox_s);
        }
        // setText returns the holder, which lets both text fields be set in one chained call.
        helper.setText(R.id.tv_bank_name,item.getBank_name()).setText(R.id.tv_bank_num,item.getBank_num());

    }
}
