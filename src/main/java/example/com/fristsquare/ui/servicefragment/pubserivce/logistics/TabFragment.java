/*
 * Shows the details of one container in a tab. setData stores a
 * LogisticsMoreBean.ContainerListBean, and init, which receives the inflated tab_fragment layout,
 * finds the icon and three text views and fills them from the bean's load, capacity, volume and
 * image. setData must be called before init, because init reads the bean without a null check.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.ui.servicefragment.pubserivce.LogisticsMoreBean;
import example.com.fristsquare.utils.XImage;

public class TabFragment extends BaseFragment {

    ImageView ivContainerIcon;
    TextView tvWeight;
    TextView tvSize;
    TextView tvVolume;
    LogisticsMoreBean.ContainerListBean containerListBean;

    @Override
    protected int getContentResid() {
        return R.layout.tab_fragment;
    }

    public void setData(LogisticsMoreBean.ContainerListBean containerListBean) {
        this.containerListBean = containerListBean;
    }


    @Override
    protected void init(View view) {
        ivContainerIcon = view.findViewById(R.id.iv_container_icon);
        tvWeight = view.findViewById(R.id.tv_weight);
        tvSize = view.findViewById(R.id.tv_size);
        tvVolume = view.findViewById(R.id.tv_volume);
        tvWeight.setText(containerListBean.getLoad());
        tvSize.setText(containerListBean.getCapacity());
        tvVolume.setText(containerListBean.getVolume());
        // Appending "" turns the value into a String before it is passed to loadImage. A null
        // value becomes the text "null".
        XImage.loadImage(ivContainerIcon, containerListBean.getCar_img() + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
