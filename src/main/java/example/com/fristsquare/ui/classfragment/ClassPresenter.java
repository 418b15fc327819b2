/*
 * Fetches category data by HTTP POST with OkGo and hands the parsed data list to the view: the
 * top-level list goes to loadingData and a parent's children go to loadingData2. The view comes
 * from the constructor, and attachView and detachView leave it unchanged. Each request is tagged
 * with the context given at construction, which OkGo can use to find or cancel requests by tag.
 */
package example.com.fristsquare.ui.classfragment;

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

public class ClassPresenter implements ClassContract.Presenter {
    ClassContract.View mView;
    private Context mContext;

    public ClassPresenter(ClassContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void attachView(@NonNull ClassContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer() {

        HttpParams httpParams = new HttpParams();
        // Posts with no parameters; on success the body's data list goes to loadingData.
        OkGo.<LazyResponse<List<ClassifyBean>>>

                post("https://app.shop.example/index.php/Api/GoodsCategoryApi/category_list").tag(mContext).params(httpParams).execute(new JsonCallback<LazyResponse<List<ClassifyBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<ClassifyBean>>> response) {
                super.onSuccess(response);
                if (null != mView) {
                    mView.loadingData(response.body().getData());
                }
            }
        });
    }

    @Override
    public void getSonCategoryList(String parent_id) {
        HttpParams httpParams = new HttpParams();
        // parent_id is the cat_id of the left item that ClassFragment selected.
        httpParams.put("parent_id", parent_id);
        OkGo.<LazyResponse<List<SonCategoryListBean>>>
                post("https://app.shop.example/index.php/Api/GoodsCategoryApi/getSonCategoryList").tag(mContext).params(httpParams).execute(new JsonCallback<LazyResponse<List<SonCategoryListBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<SonCategoryListBean>>> response) {
                super.onSuccess(response);
                // The view is called only from onSuccess, and the null check skips it when no view
                // was given.
                if (null != mView) {
                    mView.loadingData2(response.body().getData());
                }
            }
        });


    }
}
