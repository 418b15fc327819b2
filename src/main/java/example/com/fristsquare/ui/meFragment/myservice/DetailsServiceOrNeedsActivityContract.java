/*
 * One detail screen serves both a service and a need. The presenter fetches either kind and
 * reports back through the matching success callback, and operations on each kind have their own
 * request and callback pair.
 */
package example.com.fristsquare.ui.meFragment.myservice;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;
import example.com.fristsquare.bean.OwnerDemandDetailBean;
import example.com.fristsquare.bean.OwnerServiceDetailBean;

import java.util.List;

/**
 * The screen and its presenter talk only through these two interfaces.
 */
public class DetailsServiceOrNeedsActivityContract {
    interface View extends BaseView {
        void getDemandDetailSucceed(OwnerDemandDetailBean benas);
        void getServetDetailSucceed(OwnerServiceDetailBean benas);
        void operateServiceSucceed(int type);
        void operateDemandSucceed(int type);
    }

    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(int p, int index);
        void getDemandDetail(String id);
        void getServetDetail(String id);
        void operateService(String id, int type);
        void operateDemand(String id, int type);
    }
}
