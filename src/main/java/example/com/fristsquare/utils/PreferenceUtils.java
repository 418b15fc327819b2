/*
 * Wraps one shared-preferences file, named by NAME, with typed get and put pairs. Every call opens
 * the file through the application context held by MyApplication.
 */
package example.com.fristsquare.utils;

import android.content.Context;
import android.content.SharedPreferences;

import example.com.fristsquare.MyApplication;

/**
 * The signed-in user's values (token, user_id, is_bogin, ...), kept in the app's shared preferences.
 */
public class PreferenceUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp() {
        return MyApplication.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; a read right after already returns the new
        // value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
