package example.com.fristsquare.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to an end and shows one part of the time left in a text view, two digits: type 1 the
 * hours, 2 the minutes of the hour, 3 the seconds of the minute; "00" once the end is past. It shows
 * the part at start, then each time it changes: once an interval (an hour, a minute, a second),
 * just past each whole interval of the time left.
 */
public class CountDownUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long end;
    private final long interval;
    private final TextView textView;
    private final int type;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = end - SystemClock.elapsedRealtime();
            if (left <= 0) {
                textView.setText("00");
                return;
            }
            textView.setText(show(left));
            handler.postDelayed(this, left % interval + 1);
        }
    };

    /**
     * @param millisInFuture    the time left to the end, in ms (0 or less: already over)
     * @param countDownInterval the unit of the shown part, in ms
     */
    public CountDownUtil(long millisInFuture, long countDownInterval, TextView textView, int type) {
        this.end = SystemClock.elapsedRealtime() + millisInFuture;
        this.interval = Math.max(1, countDownInterval);
        this.textView = textView;
        this.type = type;
    }

    public void start() {
        handler.removeCallbacks(tick);
        tick.run();
    }

    /** Stops the countdown; the text view keeps what it shows. */
    public void cancel() {
        handler.removeCallbacks(tick);
    }

    private String show(long left) {
        long part;
        switch (type) {
            case 1:
                part = left / 3600000;
                break;
            case 2:
                part = left % 3600000 / 60000;
                break;
            default:
                part = left % 60000 / 1000;
                break;
        }
        return String.format(Locale.ROOT, "%02d", part);
    }
}
