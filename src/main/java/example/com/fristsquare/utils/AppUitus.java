/*
 * Gathers static helpers for the phone dialler, the soft keyboard, pixel sizes and the current
 * process name. Each one reads what it needs from the given Context or view, except dip2px, which
 * uses the application context held by MyApplication.
 */
package example.com.fristsquare.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import example.com.fristsquare.MyApplication;

public class AppUitus {

    /**
     * Opens the dialler with the number filled in.
     */
    public static void diallPhone(Context context, String phoneNum) {
        // ACTION_DIAL only fills in the number and leaves the call to the user, so it needs no
        // call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the dialler.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to this view's window; flag 0 hides the keyboard
            // however it was shown.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static float dip2px(float dp) {
        // The added 0.5 makes a later cast to int round to the nearest value. At density 1.5, 5dp
        // gives 8.0 instead of 7.5, which would truncate to 7.
        return dp * MyApplication.applicationContext.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * The screen's width in pixels.
     */
    public static int getAndroiodScreenProperty(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The name of the process this runs in, or null when the system does not list it.
     */
    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, so it is checked before the loop.
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        // Matches by pid because the list may also hold the app's other processes.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
