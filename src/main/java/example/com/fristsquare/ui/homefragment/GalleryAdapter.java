/*
 * Binds activity goods to gallery cells. Each cell gets a fixed width, the goods image, the normal
 * shop price struck through, and the activity price beside it. The width is worked out once in the
 * constructor and applied to every cell as it binds.
 */
package example.com.fristsquare.ui.homefragment;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.HomeDataBean;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.XImage;

public class GalleryAdapter extends BaseQuickAdapter<HomeDataBean.ActivityListBean.GoodsListBean, BaseViewHolder> {

    private Context mContext;
    private int width;
    public GalleryAdapter(Context context) {
        super(R.layout.home_gallery_item_recyclerview);
        this.mContext=context;
        // Integer division by 4 of the value AppUitus returns; for example, 1080 gives 270, and
        // any remainder is dropped.
        width=AppUitus.getAndroiodScreenProperty(context)/4;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ActivityListBean.GoodsListBean item) {
        LinearLayout ll_1=(LinearLayout)helper.getView(R.id.ll_1);
        // Fixed width, height that wraps the content, and a weight of 1 inside the parent
        // LinearLayout.
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        ll_1.setLayoutParams(param);
        XImage.loadImage((ImageView) helper.getView(R.id.iv_image),""+item.getGoods_img());
        TextView tv_price_n=helper.getView(R.id.tv_price_n);
        // ORs the strike-through bit into the existing paint flags, so the other flags stay as
        // they were.
        tv_price_n.getPaint().setFlags(tv_price_n.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG );
        tv_price_n.setText("¥"+item.getShop_price());
        // The activity price appears without strike-through, next to the struck shop price.
        helper.setText(R.id.tv_price_y,"¥"+item.getActivity_price());
    }
}
