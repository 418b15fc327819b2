package example.com.fristsquare.ui.classfragment.class2;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;
import example.com.fristsquare.bean.ReginoBean;

import java.util.List;

/**
 * The goods of a category and its presenter: a page of goods for the chosen sort, words and region, and
 * the regions under a region for the region picker.
 */
public class Classify2Contract {
    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(String cat_id, String province, String city, String county, String keywords, String sort, int p, String self);

        void getReginoList(String parentid);
    }

    interface View extends BaseView {
        void loadingData(List<Classify2Bean> beans);

        void getReginoListSecceed(List<ReginoBean> beans);
    }
}
