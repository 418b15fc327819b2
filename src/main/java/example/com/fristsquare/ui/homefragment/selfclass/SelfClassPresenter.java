/*
 * Fetches top-level goods categories, and the child categories of one parent id, by HTTP POST
 * through OkGo, and hands each parsed list to the view. Top-level results go to loadingData and
 * child results to loadingData2. Each request is tagged with the context passed in, so it can be
 * cancelled by that tag. The view is set only in the constructor, because attachView and
 * detachView do nothing, so it stays set for the presenter's whole life.
 */
package example.com.fristsquare.ui.homefragment.selfclass;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.bean.ClassifyBean;
import example.com.fristsquare.bean.SonCategoryListBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;

import java.util.List;

public class SelfClassPresenter implements SelfClassContract.Presenter {

    /**
     * Receives results; both callbacks skip delivery when this is null.
     */
    SelfClassContract.View mView;
    private Context mContext;

    public SelfClassPresenter(SelfClassContract.View view, Context mContext) {
        mView = view;
        this.mContext = mContext;
    }

    @Override
    public void getDataFromServer() {
        // No parameters are added, so the top-level list is requested with an empty body.
        HttpParams params = new HttpParams();

        OkGo.<LazyResponse<List<ClassifyBean>>>post("https://app.mall.example/index.php/Api/GoodsCategoryApi/category_list")//
                .tag(mContext)//
                .params(params)//
                .execute(new JsonCallback<LazyResponse<List<ClassifyBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ClassifyBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            // getData() may be null; SelfClassfyActivity.loadingData checks for
                            // that before using it.
                            mView.loadingData(response.body().getData());
                        }
                    }
                });
    }

    @Override
    public void getSonCategoryList(String parent_id) {
        HttpParams params = new HttpParams();
        // In SelfClassfyActivity this is the cat_id of a ClassifyBean from the left column.
        params.put("parent_id", parent_id);
        OkGo.<LazyResponse<List<SonCategoryListBean>>>post("https://app.mall.example/index.php/Api/GoodsCategoryApi/getSonCategoryList")//
                .tag(mContext)//
                .params(params)//
                .execute(new JsonCallback<LazyResponse<List<SonCategoryListBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<SonCategoryListBean>>> response) {
                        super.onSuccess(response);
                        // Child lists go to a separate view method, so the two results never
                        // overwrite each other.
                        if (mView != null)
                            mView.loadingData2(response.body().getData());
                    }
                });
    }

    /**
     * No-op; the view is bound through the constructor instead.
     */
    @Override
    public void attachView(@NonNull SelfClassContract.View view) {

    }

    @Override
    public void detachView() {

    }
}
