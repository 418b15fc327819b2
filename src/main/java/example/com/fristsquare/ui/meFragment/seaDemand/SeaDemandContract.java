package example.com.fristsquare.ui.meFragment.seaDemand;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;

import java.util.List;

/**
 * The screen and its presenter talk only through these two interfaces.
 */
public class SeaDemandContract {
    interface View extends BaseView {
        void loadingData(List<SeaDemandBean> beans);
        void operateService(int type);
    }

    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(int p, int index);
        void operateService(String id, int type);
    }
}
