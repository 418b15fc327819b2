/*
 * Declares both sides of the order list screen: the view takes a page of orders or a state-change
 * success, and the presenter fetches a page for a tab and sends state changes.
 */
package example.com.fristsquare.ui.meFragment.order;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;
import example.com.fristsquare.bean.OrderFragmentBean;

import java.util.List;

public class OrderFragmentContract {
    interface View extends BaseView {
        void loadingData(List<OrderFragmentBean> beans);

        void changeOrderStateSucceed();
    }

    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(int p, int index);

        void changeOrderState(String order_sn, int order_status);
    }
}
