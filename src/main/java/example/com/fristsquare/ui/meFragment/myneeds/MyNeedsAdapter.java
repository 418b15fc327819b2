/*
 * Binds one demand record per row and sets that row's action buttons from its status. Title, time,
 * type text, price and image come straight from the record. The status decides which of tv_one and
 * tv_two are visible and how they are labelled. Clicks on both buttons are forwarded to the
 * hosting fragment's child-click listener.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class MyNeedsAdapter extends BaseQuickAdapter<MyNeedsBean,BaseViewHolder>{
    public MyNeedsAdapter() {
        super(R.layout.needs_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNeedsBean item) {
        helper.setText(R.id.tv_time,item.getAdd_time())
                .setText(R.id.tv_goods_name, item.getDemand_titile())
                .setText(R.id.tv_shops_name, item.getType_string());
        // A price type of "0" shows a fixed text instead of an amount. Any other value shows "￥"
        // followed by the price. Both getPrice_type and getStatus must be non-null, since equals
        // is called on them.
        if(item.getPrice_type().equals("0")){
            helper.setText(R.id.tv_goods_price, "面议");
        }else {
            helper.setText(R.id.tv_goods_price, "￥" + item.getPrice());
        }
        // Registers both buttons for child-click callbacks. The fragment tells them apart by view
        // id and reads the row's status again to pick the action.
        helper.addOnClickListener(R.id.tv_one)
                .addOnClickListener(R.id.tv_two);

        ImageView img_goods = helper.getView(R.id.img_goods);
        // Joining with an empty string turns a null image value into the text "null" rather than
        // passing null.
        XImage.loadImage(img_goods, item.getDemand_img() + "");
        // Status "1" shows one gray button. Any other status shows two buttons, with tv_one in
        // red. Every property is set in both branches because recycled rows keep the values from
        // their previous record.
        if (item.getStatus().equals("1")) {
            helper.setText(R.id.tv_status,"生效中");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#fa4544"));
            helper.setVisible(R.id.tv_two,false).setVisible(R.id.tv_one,true);
            helper.setText(R.id.tv_one,"取消发布");
            helper.setBackgroundRes(R.id.tv_one,R.drawable.order_text_bg_gray);
            helper.setTextColor(R.id.tv_one, Color.parseColor("#999999"));

        }else {
            helper.setText(R.id.tv_status,"已取消");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
            helper.setVisible(R.id.tv_two,true).setVisible(R.id.tv_one,true);
            helper.setText(R.id.tv_one,"恢复需求").setText(R.id.tv_two,"删除");
            helper.setBackgroundRes(R.id.tv_two,R.drawable.order_text_bg_gray);
            helper.setBackgroundRes(R.id.tv_one,R.drawable.order_text_bg_red);
            helper.setTextColor(R.id.tv_one, Color.parseColor("#fa4544"));
            helper.setTextColor(R.id.tv_two, Color.parseColor("#999999"));

        }
    }
}
