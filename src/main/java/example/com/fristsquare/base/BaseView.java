package example.com.fristsquare.base;

/**
 * What every MVP screen answers to while its presenter loads.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void onEmpty();

    void onNetError();
}
