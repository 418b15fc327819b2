package example.com.fristsquare.utils;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The send-code countdown: the button shows the seconds left and can't be pressed until they run out.
 */
public class RxTimerUt {
    private static Disposable disposable;

    /**
     * Counts count ticks from start, the first after initialDelay seconds and then every period
     * seconds, showing the seconds left on view.
     */
    public static void countDown(long start, final long count, long initialDelay, long period, final TextView view) {
        cancel();
        final CharSequence text = view.getText();
        view.setEnabled(false);
        disposable = Observable.intervalRange(start, count, initialDelay, period, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        view.setText((count - tick) + "s");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.setEnabled(true);
                        view.setText(text);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                        view.setText(text);
                    }
                });
    }

    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
