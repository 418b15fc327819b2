/*
 * Binds one quotation per row, showing the driver's head image, name, price, car model, plate and
 * offer text. Car model, plate and description are hidden when empty, and the head image and both
 * buttons are forwarded as child clicks.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.QuotationBean;
import example.com.fristsquare.utils.XImage;

public class QuotationAdapter extends BaseQuickAdapter<QuotationBean, BaseViewHolder> {
    public QuotationAdapter() {
        super(R.layout.quotation_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuotationBean item) {
        ImageView ivHead = helper.getView(R.id.img_head);
        // Joining with an empty string turns a null picture value into the text "null".
        XImage.headImage(ivHead, item.getDriver_head_pic() + "");
        // Each optional field is set both visible and hidden in its branches, because recycled
        // rows keep the previous record's visibility.
        if (TextUtils.isEmpty(item.getCar_models())) {
            helper.setVisible(R.id.tv_car_name, false);
        } else {
            helper.setVisible(R.id.tv_car_name, true);
        }
        if (TextUtils.isEmpty(item.getLicense_plate())) {
            helper.setVisible(R.id.tv_car_num, false);
        } else {
            helper.setVisible(R.id.tv_car_num, true);
        }
        helper.setText(R.id.tv_name, item.getDriver_name())
                .setText(R.id.tv_price, "￥" + item.getOffer_price())
                .setText(R.id.tv_car_name, item.getCar_models())
                .setText(R.id.tv_car_num, item.getLicense_plate())
                .setText(R.id.tv_content, item.getOffer_desc());
        if (TextUtils.isEmpty(item.getOffer_desc())) {
            helper.setVisible(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
        }
        // The head image is also registered, so the hosting list can react to taps on it as well
        // as on the two buttons.
        helper.addOnClickListener(R.id.tv_two).addOnClickListener(R.id.tv_one).addOnClickListener(R.id.img_head);

    }
}
