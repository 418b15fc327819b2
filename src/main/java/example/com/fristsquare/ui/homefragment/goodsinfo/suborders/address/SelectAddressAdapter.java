/*
 * Renders one saved address (consignee, mobile, address_info) and toggles its controls by the
 * select flag. is_default equal to 1 ticks cb_address; select 1 shows cb_address, tv_deit and
 * tv_delete, and any other value hides all three.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders.address;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.ui.meFragment.setting.shopingaddress.ShopingAddressBean;

public class SelectAddressAdapter extends BaseQuickAdapter<ShopingAddressBean,BaseViewHolder>{

    /**
     * Defaults to 1, which shows the management controls. convert reads it per row and setSelect
     * does not refresh bound rows, so set it before data is bound.
     */
    public int select = 1;
    public SelectAddressAdapter(){
        super(R.layout.me_shopingaddress_item_recyclerview);
    }

    public void setSelect(int select) {
        this.select = select;
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopingAddressBean item) {
       helper.setText(R.id.tv_name,item.getConsignee())
               .setText(R.id.tv_phone,item.getMobile())
               .setText(R.id.tv_address,item.getAddress_info());
        CheckBox checkBox = helper.getView(R.id.cb_address);
        // Both branches set the box because row views are recycled; without the else a reused view
        // could keep a stale tick.
        if(item.getIs_default()==1){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        if (select==1){
            helper.setVisible(R.id.cb_address,true);
            helper.setVisible(R.id.tv_deit,true);
            helper.setVisible(R.id.tv_delete,true);
        }else {
            helper.setVisible(R.id.cb_address,false);
            helper.setVisible(R.id.tv_deit,false);
            helper.setVisible(R.id.tv_delete,false);
        }

    }
}
