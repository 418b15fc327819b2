/*
 * Binds each ClassShopBean to one row of the shop list: the logo is loaded through XImage, and the
 * add time, two goods counts, the shop name and the address are set as text.
 */
package example.com.fristsquare.ui.classfragment.class2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class ClassifyShopAdapter extends BaseQuickAdapter<ClassShopBean,BaseViewHolder> {

    public ClassifyShopAdapter() {
        super(R.layout.shopl_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassShopBean item) {
        XImage.loadImage((ImageView)helper.getView(R.id.img_shop_head),""+item.getShop_logo());
        // setText returns the holder, so the calls chain. The sales view shows getGoods_counts and
        // the update view shows getGoods_count; the two getters differ by one letter.
        helper.setText(R.id.tv_open_shop_date,item.getAdd_time())
        .setText(R.id.tv_shop_sales,item.getGoods_counts())
        .setText(R.id.tv_shop_update,item.getGoods_count())
        .setText(R.id.tv_shop_name,item.getShop_name())
        .setText(R.id.tv_shop_address,item.getAdress());
    }
}
