package example.com.fristsquare.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display.
 */
public class DateUtils {

    /** The time (milliseconds since 1970) in the pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String formatTimeInMillis(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }
}
