/*
 * Binds each MyServiceBean to one row of the service list. The row shows the time, title, type
 * text, price and image, plus a status label and one or two action buttons chosen by the item's
 * status. Clicks on the two buttons go to the adapter's child-click listener, which the hosting
 * fragment sets.
 */
package example.com.fristsquare.ui.meFragment.myservice;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class MyServiceAdapter extends BaseQuickAdapter<MyServiceBean, BaseViewHolder> {

    public MyServiceAdapter() {
        super(R.layout.myservice_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceBean item) {
        helper
                .setText(R.id.tv_time, item.getAdd_time())
                .setText(R.id.tv_goods_name,item.getService_titile())
                .setText(R.id.tv_shops_name,item.getType_string());
        // A price_type of "0" shows a fixed text label in place of a price. Any other value shows
        // the price with a currency sign in front.
        if(item.getPrice_type().equals("0")){
            helper .setText(R.id.tv_goods_price,"面议");
        }else {
            helper.setText(R.id.tv_goods_price,"￥"+item.getPrice());
        }

        ImageView img_goods=helper.getView(R.id.img_goods);
        // Joining with "" turns a null image value into the text "null" before it reaches the
        // loader.
        XImage.loadImage(img_goods,item.getService_img()+"");
        // Status "1" shows a single grey tv_one button. Any other status shows two buttons, tv_one
        // styled red and tv_two grey. Each branch sets the visibility of both buttons because
        // recycled rows keep the state of the item they showed before.
        if(item.getStatus().equals("1")){
            helper.setText(R.id.tv_status,"生效中").setTextColor(R.id.tv_status, Color.parseColor("#fa4544"));
            helper.setVisible(R.id.tv_two,false).setVisible(R.id.tv_one,true);
            helper.setText(R.id.tv_one,"取消发布");
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_gray).setTextColor(R.id.tv_one,Color.parseColor("#999999"));
        }else {
            helper.setText(R.id.tv_status,"已取消").setTextColor(R.id.tv_status, Color.parseColor("#999999"));
            helper.setVisible(R.id.tv_two,true).setVisible(R.id.tv_one,true);
            helper.setText(R.id.tv_one,"恢复服务").setText(R.id.tv_two,"删除");
            helper.setBackgroundRes(R.id.tv_two, R.drawable.order_text_bg_gray);
            helper.setBackgroundRes(R.id.tv_one, R.drawable.order_text_bg_red).setTextColor(R.id.tv_one,Color.parseColor("#fa4544"));
            helper.setTextColor(R.id.tv_two,Color.parseColor("#999999"));
        }

        // Sends taps on either button to the OnItemChildClickListener and not to the row click
        // listener.
        helper.addOnClickListener(R.id.tv_one)
                .addOnClickListener(R.id.tv_two);
    }
}
