/*
 * Same Glide-based image picker loader as the prefixing variant, except that the path goes to
 * Glide exactly as given, with no host added, so callers must pass a location Glide can load by
 * itself. The default image serves as placeholder and error image, pictures are center-cropped,
 * and width, height and activity are ignored.
 */
package example.com.fristsquare.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import example.com.fristsquare.MyApplication;
import example.com.fristsquare.R;

public class PicassoImageLoader2 implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The application context ties each request to the app's lifetime, not to the activity's.
        Glide.with(MyApplication.applicationContext)
                .load(path)
                .dontAnimate()
                .error(R.mipmap.default_img) //指定错误图片
                .placeholder(R.mipmap.default_img) //指定图片未加载前显示的图片
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(MyApplication.applicationContext)
                .load(path)
                .dontAnimate()
                .error(R.mipmap.default_img) //指定错误图片
                .placeholder(R.mipmap.default_img) //指定图片未加载前显示的图片
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
