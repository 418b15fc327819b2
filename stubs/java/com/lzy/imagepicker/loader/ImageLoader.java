/*
 * Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker), written from the callers: the app's
 * loaders (PicassoImageLoader, PicassoImageLoader2) implement it to draw a picture into a view.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
