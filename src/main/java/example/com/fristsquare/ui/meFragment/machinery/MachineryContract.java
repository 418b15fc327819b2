package example.com.fristsquare.ui.meFragment.machinery;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;

import java.util.List;

/**
 * The lease order list and its presenter talk only through these two interfaces.
 */
public class MachineryContract {
    interface View extends BaseView {
        void loadingData(List<MachineryBean> beans);

        void operateService(int type);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * p is the 1-based page; index is the tab (0 all, 5 cancelled, else the order status).
         */
        void getDataFromServer(int p, int index);

        void operateService(String id, int type);
    }
}
