/*
 * Binds each ShopingAddressBean to a row of consignee, mobile and address text, with a checkbox
 * marking the default address.
 */
package example.com.fristsquare.ui.meFragment.setting.shopingaddress;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class ShopingAddressAdapter extends BaseQuickAdapter<ShopingAddressBean,BaseViewHolder> {
    public ShopingAddressAdapter() {
        super(R.layout.me_shopingaddress_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopingAddressBean item) {
        // Registering these views routes their taps to the activity's OnItemChildClickListener.
        helper.addOnClickListener(R.id.ll_cb)
                .addOnClickListener(R.id.tv_deit)
                .addOnClickListener(R.id.tv_delete);
        helper.setText(R.id.tv_name,item.getConsignee())
                .setText(R.id.tv_phone,item.getMobile())
                .setText(R.id.tv_address,item.getAddress_info());
        CheckBox checkBox =helper.getView(R.id.cb_address);
        // Both branches set the checkbox because recycled rows keep their last state; is_default
        // equal to 1 checks the box, and any other value clears it.
        if(item.getIs_default()==1){
            checkBox.setChecked(true);

        }else {
            checkBox.setChecked(false);
        }

    }

}
