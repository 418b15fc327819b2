/*
 * One banner page: createView builds an ImageView that fills its space by cropping, and UpdateUI
 * loads the page's picture into that same view.
 */
package example.com.fristsquare.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

import example.com.fristsquare.utils.XImage;

/**
 * A banner page showing one picture, given by its path or url.
 */
public class ImageViewHolder implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Relies on the view stored by createView, so createView must run first for this holder.
        XImage.loadImage(imageView, "" + data);
    }
}
