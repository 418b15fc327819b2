/*
 * Image loader for the image picker library that draws pictures through Glide, bound to the
 * application context rather than the given activity. Both display methods load the same way: the
 * default image serves as placeholder and error image, the picture is center-cropped, and the
 * width and height arguments are not used.
 */
package example.com.fristsquare.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import example.com.fristsquare.MyApplication;
import example.com.fristsquare.R;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        System.out.println(path);
        // A path not starting with "http" is treated as relative to the API host, so
        // "upload/a.jpg" gets the host prepended. https URLs also start with "http" and stay
        // unchanged.
        Glide.with(MyApplication.applicationContext)
                .load(!path.startsWith("http") ? "http://api.demo.example/" + path : path)
                .dontAnimate()
                .error(R.mipmap.default_img) //指定错误图片
                .placeholder(R.mipmap.default_img) //指定图片未加载前显示的图片
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        System.out.println(path);
        Glide.with(MyApplication.applicationContext)
                .load(!path.startsWith("http") ? "http://api.demo.example/" + path : path)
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
