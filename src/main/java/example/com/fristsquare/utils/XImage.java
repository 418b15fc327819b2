/*
 * Loads remote images into ImageViews with Glide, adding the API host to any path not starting
 * with "http". loadImage center-crops and uses the default image as placeholder and error image.
 * headImage crops into a circle, uses the default head image instead, and caches the original
 * download on disk.
 */
package example.com.fristsquare.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import example.com.fristsquare.MyApplication;
import example.com.fristsquare.R;

public class XImage {
    public static void loadImage(ImageView imageView, String str){
        Glide.with(MyApplication.applicationContext)
                .load(!str.startsWith("http") ? "http://api.demo.example/" + str : str)
                .dontAnimate()
                .error(R.mipmap.default_img) //指定错误图片
                .placeholder(R.mipmap.default_img) //指定图片未加载前显示的图片
                .centerCrop() //指定图片展示模式
                .into(imageView);
    }


    public static void headImage(ImageView imageView, String str){
        // The application context keeps these loads alive beyond any one activity.
        Glide.with(MyApplication.applicationContext)
                .load(!str.startsWith("http") ? "http://api.demo.example/" + str : str)
                .transform(new GlideCircleTransform(MyApplication.applicationContext)) //设置圆形图片
                .placeholder(R.mipmap.default_head) //指定图片未加载前显示的图片
                .error(R.mipmap.default_head) //指定错误图片
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //只缓存原始图片
                .into(imageView);
    }
}
