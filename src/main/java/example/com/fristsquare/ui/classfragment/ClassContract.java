package example.com.fristsquare.ui.classfragment;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;
import example.com.fristsquare.bean.ClassifyBean;
import example.com.fristsquare.bean.SonCategoryListBean;

import java.util.List;

/**
 * The categories tab and its presenter: the top categories, then the rows under the chosen one.
 */
public class ClassContract {
    interface Presenter extends BasePresenter<View> {
        void getDataFromServer();

        void getSonCategoryList(String parent_id);
    }

    interface View extends BaseView {
        void loadingData(List<ClassifyBean> beans);

        void loadingData2(List<SonCategoryListBean> beans);
    }
}
