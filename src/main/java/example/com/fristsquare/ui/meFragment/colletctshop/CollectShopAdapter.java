/*
 * Binds each favourite-shop bean to a list row. A check box is shown only in edit mode and
 * reflects the bean's check flag. When the bean has shop info, the row also gets the shop's logo,
 * name and address.
 */
package example.com.fristsquare.ui.meFragment.colletctshop;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class CollectShopAdapter extends BaseQuickAdapter<CollectShopBean, BaseViewHolder> {
    public CollectShopAdapter() {
        super(R.layout.colletc_shop_item_recyclerview);
    }

    // whether the check boxes are shown (edit mode)
    private boolean index = false;

    /**
     * The caller must call notifyDataSetChanged afterwards so that rows already on screen pick up
     * the new visibility.
     */
    public void setIndex(Boolean index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectShopBean item) {


        if (index) {
            helper.setVisible(R.id.cb_check, true);
        } else {
            helper.setVisible(R.id.cb_check, false);
        }
        CheckBox cb = helper.getView(R.id.cb_check);
        // Set on every bind because rows are recycled. Without it, a reused row would keep another
        // shop's checked state.
        cb.setChecked(item.getIscheck());
        // Sends check box taps to the activity's child-click listener, which toggles the flag.
        helper.addOnClickListener(R.id.cb_check);

        CollectShopBean.ShopInfoBean shopInfoBean = item.getShop_info();

        if(shopInfoBean != null){
            // Concatenating with "" turns a null logo into the text "null" rather than passing
            // null to the loader.
            XImage.loadImage((ImageView) helper.getView(R.id.img_shop), shopInfoBean.getShop_logo() + "");
            helper.
                    setText(R.id.tv_shop_name, shopInfoBean.getShop_name())
                    .setText(R.id.shop_address, shopInfoBean.getAddress());
        }
    }
}
