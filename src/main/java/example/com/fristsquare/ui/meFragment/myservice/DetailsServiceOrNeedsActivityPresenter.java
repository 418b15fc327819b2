/*
 * Loads the detail of one of the owner's demands or services and changes its state, each through a
 * POST request that carries the stored login token and the item id. A view is set by attachView
 * and cleared by detachView. Every success callback checks that a view is still attached before
 * handing over the result, so a response that arrives after detachView is dropped. The two operate
 * calls also show the server's info message as a toast, and they do this whether or not a view is
 * still attached.
 */
package example.com.fristsquare.ui.meFragment.myservice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.bean.OwnerDemandDetailBean;
import example.com.fristsquare.bean.OwnerServiceDetailBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

public class DetailsServiceOrNeedsActivityPresenter implements DetailsServiceOrNeedsActivityContract.Presenter {

    /**
     * Used both as the request tag and as the context for each JsonCallback. OkGo can cancel
     * pending requests by their tag, so requests can be cancelled by this object.
     */
    private Context mContext;
    /**
     * Null until attachView and again after detachView. Every callback reads it at response time,
     * not at request time.
     */
    private DetailsServiceOrNeedsActivityContract.View mView;

    public DetailsServiceOrNeedsActivityPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(@NonNull DetailsServiceOrNeedsActivityContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getDataFromServer(int p, int index) {

    }

    @Override
    public void getDemandDetail(String id) {
        // Builds the request parameters: the token kept in preferences and the demand id. The
        // parsed body's data goes to the view unchanged.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        OkGo.<LazyResponse<OwnerDemandDetailBean>>post("https://app.service-hub.example/index.php/Api/DemandApi/getOwnerDemandDetail")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<OwnerDemandDetailBean>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<OwnerDemandDetailBean>> response) {
                        super.onSuccess(response);
                        if (mView!=null){
                            mView.getDemandDetailSucceed(response.body().getData());
                        }
                    }
                });
    }

    @Override
    public void getServetDetail(String id) {
        // Has the same shape as getDemandDetail. It posts to the service-detail endpoint and
        // passes an OwnerServiceDetailBean back through getServetDetailSucceed.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        OkGo.<LazyResponse<OwnerServiceDetailBean>>post("https://app.service-hub.example/index.php/Api/ServiceApi/getOwnerServiceDetail")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<OwnerServiceDetailBean>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<OwnerServiceDetailBean>> response) {
                        super.onSuccess(response);
                        if (mView!=null){
                            mView.getServetDetailSucceed(response.body().getData());
                        }
                    }
                });
    }
    @Override
    public void operateService(String id, final int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        httpParams.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://app.service-hub.example/index.php/Api/ServiceApi/operateService")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The toast comes before the view check, so the server's message still
                        // appears if the view has been detached.
                        ToastUtil.showToast(response.body().getInfo());
                        if (mView!=null){
                            mView.operateServiceSucceed(type);
                        }
                    }
                });
    }

    @Override
    public void operateDemand(String id, final int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        httpParams.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://app.service-hub.example/index.php/Api/DemandApi/operateDemand")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        if (mView!=null){
                            mView.operateDemandSucceed(type);
                        }
                    }
                });
    }
}
