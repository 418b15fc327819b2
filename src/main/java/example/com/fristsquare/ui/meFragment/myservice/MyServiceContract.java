package example.com.fristsquare.ui.meFragment.myservice;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;

import java.util.List;

/**
 * The screen and its presenter talk only through these two interfaces.
 */
public class MyServiceContract {
    interface View extends BaseView {
        void loadingData(List<MyServiceBean> beans);
        void operateService(int type);
    }

    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(int p, int index);
        void operateService(String id, int type);
    }
}
