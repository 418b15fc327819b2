/*
 * Fetches pages of the user's service list and runs cancel, restore and delete operations against
 * the service API, with the stored token on each request. The view is given in the constructor and
 * can be replaced through attachView. Callbacks forward the list or the operation type to it when
 * it is not null. A list request that fails calls onNetError, which lets the view end refreshing
 * and roll back its page number.
 */
package example.com.fristsquare.ui.meFragment.myservice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.List;

public class MyServicePresenter implements MyServiceContract.Presenter {

    private Context mContext;
    /**
     * Set in the constructor, so results reach the view even if attachView is never called.
     */
    MyServiceContract.View mView;


    public MyServicePresenter(MyServiceContract.View mView, Context mContext){
        this.mView=mView;
        this.mContext=mContext;
    }

    @Override
    public void attachView(@NonNull MyServiceContract.View view) {
        mView=view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer(int p, int index) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Maps the tab position to the server's type: index 0 sends type 2, index 1 sends type 1,
        // and any other index sends type 0. For example, the second tab (index 1) asks for type=1.
        if(index==0){
            httpParams.put("type",2);
        }else if(index==1){
            httpParams.put("type",1);
        }else {
            httpParams.put("type",0);
        }
        // The page number is sent as given, so p=1 asks for the first page.
        httpParams.put("p",p);
        OkGo.<LazyResponse<List<MyServiceBean>>>post("https://app.service-hub.example/index.php/Api/ServiceApi/getServiceList")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<MyServiceBean>>>() {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<MyServiceBean>>> response) {
                        super.onSuccess(response);
                        if (mView!=null){
                            mView.loadingData(response.body().getData());
                        }
                    }

                    // Only the list request overrides onError. Failed operate requests do not
                    // reach the view.
                    @Override
                    public void onError(Response<LazyResponse<List<MyServiceBean>>> response) {
                        super.onError(response);
                        if (mView!=null){
                            mView.onNetError();
                        }
                    }
                });
    }

    @Override
    public void operateService(String id,final int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        httpParams.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://app.service-hub.example/index.php/Api/ServiceApi/operateService")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        if (mView!=null){
                            // Echoes the type that was sent. The fragment responds by broadcasting
                            // a refresh event.
                            mView.operateService(type);
                        }
                    }
                });

    }


}
