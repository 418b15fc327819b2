package example.com.fristsquare.base;

import android.support.annotation.NonNull;

/**
 * A presenter holds its view between attachView and detachView.
 */
public interface BasePresenter<V extends BaseView> {
    void attachView(@NonNull V view);

    void detachView();
}
