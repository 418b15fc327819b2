package example.com.fristsquare.utils;

import android.graphics.Bitmap;

import example.com.fristsquare.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app's own.
 */
public class FileUtil {

    /**
     * The folder, ending in '/', where pictures fetched from the server are saved (e.g. to be sent
     * again when a record is edited): "pictures" in the external cache, else in the cache.
     */
    public static final String SDPATHIMG = picturesDir() + "/";

    private static String picturesDir() {
        File dir = MyApplication.applicationContext.getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.applicationContext.getCacheDir();
        }
        return new File(dir, "pictures").getAbsolutePath();
    }

    /**
     * Writes the bitmap as a PNG into the app's pictures folder (external cache, else the cache) and
     * returns the file's path; null when it cannot be written.
     */
    public static String saveBitmapPath(Bitmap bitmap) {
        File dir = MyApplication.applicationContext.getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.applicationContext.getCacheDir();
        }
        dir = new File(dir, "pictures");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
