/*
 * Fills one payment-record row per MentpayBean with its order number, nickname, amount, payment
 * time and a head image loaded through XImage.
 */
package example.com.fristsquare.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.MentpayBean;
import example.com.fristsquare.utils.XImage;

public class MentPayAdapter extends BaseQuickAdapter<MentpayBean, BaseViewHolder> {

    public MentPayAdapter() {
        super(R.layout.mentpay_item_recyclerview);

    }

    @Override
    protected void convert(BaseViewHolder helper, MentpayBean item) {


        helper.setText(R.id.tv_order, item.getOrder_sn())
                .setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_price, "¥" + item.getPay_money())
                .setText(R.id.tv_time, item.getPay_time());

        ImageView ivHead = helper.getView(R.id.iv_head);

        // Appending "" turns a null head_pic into the text "null" rather than passing null on.
        XImage.headImage(ivHead, item.getHead_pic() + "");

    }


}
