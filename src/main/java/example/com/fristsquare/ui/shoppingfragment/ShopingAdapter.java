/*
 * Binds a shopping cart list with two kinds of rows, chosen by item type. Type 1 shows a shop
 * name, and type 2 shows one cart item with its check box, image, price, spec and quantity. Taps
 * on the check area and the quantity controls are only registered here and reach the caller
 * through the adapter's child click listener.
 */
package example.com.fristsquare.ui.shoppingfragment;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

import java.util.List;

public class ShopingAdapter extends BaseMultiItemQuickAdapter<ShopingBean,BaseViewHolder>{

    private Context mContext;
    public ShopingAdapter(List<ShopingBean> data ,Context context) {
        super(data);
        mContext=context;
        // Types 1 and 2 must match the types the beans report and the cases in convert.
        addItemType(1, R.layout.shoping_car_item_recyclerview);
        addItemType(2, R.layout.shoping_cart_recyclerview);
    }


    @Override
    protected void convert(BaseViewHolder  mHelper, ShopingBean item) {
        // Switches on the holder's view type, so any type other than 1 or 2 binds nothing.
        switch (mHelper.getItemViewType()) {
            case 1:
                mHelper.setText(R.id.tv_shop_name, item.getShop_name());
                break;
            case 2:
                // A null is_valid is treated as invalid, so tv_state is set on every bind and
                // never keeps whatever visibility the recycled row last had.
                try {
                    if ("1".equals(item.getIs_valid())) {

                        mHelper.setVisible(R.id.tv_state, false);
                    } else {
                        mHelper.setVisible(R.id.tv_state, true);
                        mHelper.setText(R.id.tv_state, "(无效商品)");
                    }
                }catch (Exception e){
                }
                mHelper.setChecked(R.id.cb_check_goods,item.getIscheck());
                mHelper.setVisible(R.id.ll_check,true);
                mHelper.setVisible(R.id.tv_spec,true);
                // Registering these child ids lets the item-child click listener receive taps on
                // the check area and the minus, plus and quantity views.
                mHelper.addOnClickListener(R.id.ll_check)
                        .addOnClickListener(R.id.tv_sub)
                        .addOnClickListener(R.id.tv_add)
                        .addOnClickListener(R.id.tv_number);

                ImageView mImageView=mHelper.getView(R.id.img_goods);
                XImage.loadImage(mImageView,""+item.getGoods_img());
                mHelper.setText(R.id.tv_goods_name,item.getGoods_name())
                            .setText(R.id.tv_goods_price,"￥"+item.getPrice())
                            .setText(R.id.tv_spec,item.getGoods_spec())
                            .setText(R.id.tv_number,item.getBuy_number());

                break;
        }
    }
}
