/*
 * Shows each image URL string as an image via XImage.loadImage; ReturnDetailsActivity supplies the
 * list and handles the taps.
 */
package example.com.fristsquare.ui.meFragment.returns;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class ReturnDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ReturnDetailsAdapter() {
        super(R.layout.returndetails_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView mImageView = helper.getView(R.id.mImageView);
        // Concatenating with "" passes the text "null" instead of a null reference for a null
        // entry.
        XImage.loadImage(mImageView, "" + item);
    }
}
