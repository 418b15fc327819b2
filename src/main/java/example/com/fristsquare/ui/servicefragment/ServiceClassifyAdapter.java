/*
 * Binds each ServiceClassifyBean to a row of the service list. It loads the service image into
 * mImageView, shows the title and contact, and registers the phone icon as a child click so the
 * hosting activity's item-child listener can dial that row's number.
 */
package example.com.fristsquare.ui.servicefragment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.ServiceClassifyBean;
import example.com.fristsquare.utils.XImage;

public class ServiceClassifyAdapter extends BaseQuickAdapter<ServiceClassifyBean,BaseViewHolder> {
    public ServiceClassifyAdapter(){
        super(R.layout.service2_item_rcyclerview);
    }
    @Override
    protected void convert(BaseViewHolder helper, ServiceClassifyBean item) {
        ImageView mImageView=helper.getView(R.id.mImageView);
        XImage.loadImage(mImageView,""+item.getService_img());
        helper.setText(R.id.tv_1,item.getService_titile())
                .setText(R.id.tv_2,item.getContacts());
        helper.addOnClickListener(R.id.iv_phone);
    }
}
