/*
 * Binds each favorited-service row. Based on the activity's edit-mode flag it shows or hides the
 * whole check area, and it sets the checkbox from the item. It also registers the check area and
 * the phone icon for child clicks, then loads the picture and sets the title and contact text.
 */
package example.com.fristsquare.ui.meFragment.colletctservice;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class CollectServiceAdapter extends BaseQuickAdapter<CollectServiceBean, BaseViewHolder> {
    private boolean index = false;

    public CollectServiceAdapter() {
        super(R.layout.colletc_service_item_recyclerview);
    }

    /**
     * Only stores the flag; the activity calls notifyDataSetChanged afterwards so bound rows
     * update.
     */
    public void setIndex(Boolean index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectServiceBean item) {
        if (index)
            helper.setVisible(R.id.ll_check, true);
        else
            helper.setVisible(R.id.ll_check, false);
        helper.setChecked(R.id.cb_check, item.getIscheck());
        // Both taps are handled by the activity: the check area flips the item's checked flag and
        // the phone icon dials the item's mobile number.
        helper.addOnClickListener(R.id.ll_check).
                addOnClickListener(R.id.iv_phoen);
        XImage.loadImage((ImageView) helper.getView(R.id.iv_pic), item.getService_img() + "");
        helper.setText(R.id.tv_1, item.getService_titile()).setText(R.id.tv_2, item.getContacts());


    }

}
