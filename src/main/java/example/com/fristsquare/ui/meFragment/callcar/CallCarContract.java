package example.com.fristsquare.ui.meFragment.callcar;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;

import java.util.List;

/**
 * The screen and its presenter talk only through these two interfaces.
 */
public class CallCarContract {
    interface View extends BaseView {
        void loadingData(List<CallCarBean> beans);
        void operateService();
    }

    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(int p, int index, int type);
        void operateService(String id);
    }
}
