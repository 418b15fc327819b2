package example.com.fristsquare.ui.servicefragment.mechanical.seachmechanicl;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;
import example.com.fristsquare.bean.ReginoBean;

import java.util.List;

/**
 * The machinery search screen and its presenter: a page of machines for a category, region, words and
 * sort, and the regions under a parent region for the region filter.
 */
public class SearchMCContract {
    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(String cat_id, String province, String city, String county, String keywords, String sort, int p);

        void getReginoList(String parentid);
    }

    interface View extends BaseView {
        void loadingData(List<SearchMCBean> beans);

        void getReginoListSecceed(List<ReginoBean> beass);
    }
}
