/*
 * Binds each DemandClassifyBean to a service2_item_rcyclerview row: it loads the image through
 * XImage and sets the title and contact text. It also registers the phone icon for child clicks,
 * so the owning screen's OnItemChildClickListener receives taps on it.
 */
package example.com.fristsquare.ui.servicefragment.demand;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.DemandClassifyBean;
import example.com.fristsquare.utils.XImage;

public class DemandClassifyAdapter extends BaseQuickAdapter<DemandClassifyBean, BaseViewHolder> {

    public DemandClassifyAdapter() {
        super(R.layout.service2_item_rcyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandClassifyBean item) {
        ImageView mImageView = ((ImageView) helper.getView(R.id.mImageView));
        // Concatenating with "" means a null image field reaches XImage as the text "null" rather
        // than as null.
        XImage.loadImage(mImageView,"" + item.getDemand_img());
        helper.setText(R.id.tv_1, item.getDemand_titile())
                .setText(R.id.tv_2, item.getContacts());
        helper.addOnClickListener(R.id.iv_phone);
    }
}
