/*
 * Feeds a grid of demand pictures. Each cell is an ImageView that fills the column width, is 96dp
 * tall and crops its picture to fit. A cell is reused when the grid hands back an old one. The
 * path list is held by reference, so changes to it appear once the grid redraws.
 */
package example.com.fristsquare.ui.meFragment.seaDemand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import example.com.fristsquare.utils.XImage;

import java.util.List;

/**
 * The pictures of a demand in a grid, one square picture a cell, loaded from their paths.
 */
public class DemandAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> paths;

    public DemandAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of a crash.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Converts 96dp to pixels: at density 2.0 this is 192 pixels, and at 3.0 it is 288.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Appending "" turns a null path into the text "null", so the loader never receives null.
        XImage.loadImage(imageView, paths.get(position) + "");
        return imageView;
    }
}
