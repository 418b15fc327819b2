/*
 * Adapter that turns a list of navigation entries into item views. It reuses a recycled view when
 * one is given and fills in the icon and the name.
 */
package example.com.fristsquare.ui.homefragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import example.com.fristsquare.R;
import example.com.fristsquare.bean.HomeDataBean;
import example.com.fristsquare.utils.XImage;

import java.util.List;

/**
 * The home page's navigation entries: an icon over a name each.
 */
public class HomeNavAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<HomeDataBean.NavListBean> list;

    /**
     * The list is stored as given, not copied, and a null list counts as empty.
     */
    public HomeNavAdapter(Context context, List<HomeDataBean.NavListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled view is filled again rather than inflated again, so every part of the cell must
     * be set on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.home_nav_item, null);
        }
        HomeDataBean.NavListBean item = list.get(position);
        // Concatenating with "" turns the image value into a String for XImage.
        XImage.loadImage((ImageView) convertView.findViewById(R.id.iv_nav), "" + item.getImage());
        ((TextView) convertView.findViewById(R.id.tv_nav)).setText(item.getName());
        return convertView;
    }
}
