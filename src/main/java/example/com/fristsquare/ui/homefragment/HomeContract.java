/*
 * Pairs the home screen's presenter and view interfaces. The presenter fetches navigation data and
 * a goods list chosen by an int type; the view receives the HomeDataBean and the goods list.
 */
package example.com.fristsquare.ui.homefragment;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;
import example.com.fristsquare.bean.GoodsListTypeBean;
import example.com.fristsquare.bean.HomeDataBean;

import java.util.List;

public class HomeContract {
    interface Presenter extends BasePresenter<View> {
        void getHomeNav();
        void getDataFromServer(int type);
    }

    interface View extends BaseView {
        void getHomeNavSucceed(HomeDataBean data);
        void loadingData(List<GoodsListTypeBean> data);
    }
}
