package example.com.fristsquare.ui.homefragment.selfclass;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;
import example.com.fristsquare.bean.ClassifyBean;
import example.com.fristsquare.bean.SonCategoryListBean;

import java.util.List;

/**
 * The self-run categories screen and its presenter: the top categories, then the rows under one.
 */
public class SelfClassContract {
    interface Presenter extends BasePresenter<View> {
        void getDataFromServer();

        void getSonCategoryList(String parent_id);
    }

    interface View extends BaseView {
        void loadingData(List<ClassifyBean> beans);

        void loadingData2(List<SonCategoryListBean> beans);
    }
}
