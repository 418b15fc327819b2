/*
 * Shows each goods description entry of a GoodsBean2 as one image row, loading the entry's image
 * path into the row's image view.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class GoodsFragAdapter extends BaseQuickAdapter<GoodsBean2.GoodsDescBean,BaseViewHolder> {
    public GoodsFragAdapter() {
        super(R.layout.goodsfragment_item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean2.GoodsDescBean item) {
        // The empty-string prefix turns the path into text before it is loaded.
        XImage.loadImage((ImageView)helper.getView(R.id.iv_image),""+item.getImage_path());
    }
}
