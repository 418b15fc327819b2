/*
 * Shows a short toast with the given text, using the context kept in
 * MyApplication.applicationContext.
 */
package example.com.fristsquare.utils;

import android.widget.Toast;

import example.com.fristsquare.MyApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.applicationContext, msg, Toast.LENGTH_SHORT).show();
    }
}
