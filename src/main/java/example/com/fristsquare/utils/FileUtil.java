package example.com.fristsquare.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the app keeps on the phone's shared storage.
 */
public class FileUtil {

    /** Writes the picture as a PNG under the app's folder on the shared storage and returns its path, or null. */
    public static String saveBitmapPath(Bitmap bitmap) {
        if (bitmap == null) return null;
        File dir = new File(Environment.getExternalStorageDirectory(), "fristsquare/img");
        File file = new File(dir, System.currentTimeMillis() + ".png");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
