package example.com.fristsquare.ui.meFragment.order;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;
import example.com.fristsquare.bean.OrderDetailsBean;

/**
 * The order's detail screen and its presenter talk only through these two interfaces.
 */
public class OrderDetailsContract {
    interface View extends BaseView {
        void loadingData(OrderDetailsBean bean);

        void changeOrderStateSucceed();
    }

    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(String order_sn);

        /**
         * order_status is the change asked for: 0 cancel, 4 confirm receipt, 100 delete, 101 remind the
         * shop to ship.
         */
        void changeOrderState(String order_sn, int order_status);
    }
}
