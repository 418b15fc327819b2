/*
 * Sends the call-car demand requests as form posts through OkGo and hands the results back to the
 * view. Every request carries the token stored in preferences and is tagged with the context, so
 * OkGo can cancel requests by that tag. A list fetch sends the page and a type derived from the
 * tab index, then calls loadingData or onNetError. An operation sends a demand id and an operation
 * type, shows the server's info text and tells the view on success.
 */
package example.com.fristsquare.ui.meFragment.callcardeldemand;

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

public class CallCarDemandPresenter implements CallCarDemandContract.Presenter {

    /**
     * Set in the constructor and by attachView; detachView leaves it as it is, so the null checks
     * below guard only against a view that was never set.
     */
    CallCarDemandContract.View mView;

    private Context mContext;


    public CallCarDemandPresenter(CallCarDemandContract.View mView, Context mContext ) {
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void attachView(@NonNull CallCarDemandContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer(int p, int index) {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        // Tab index maps to request type: 0 to 4, 1 to 1, 2 to 2, 3 to 3. Any other index sends no
        // type at all.
        if (index == 0) {
            params.put("type",4);
        } else if (index == 1) {
            params.put("type",1);
        } else if (index == 2) {
            params.put("type",2);
        } else if (index == 3) {
            params.put("type",3);
        }
        // Page number, starting at 1, as kept by the fragment.
        params.put("p", p);

        OkGo.<LazyResponse<List<CallCarDemandBean>>>post("https://app.demo.example/index.php/Api/DemandCarApi/getDemandCarList")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<CallCarDemandBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CallCarDemandBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            // The body's data list goes to the view as is; loadingData calls
                            // size() on it.
                            mView.loadingData(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<CallCarDemandBean>>> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.onNetError();
                        }
                    }
                });
    }

    /**
     * type is the operation code the fragment chooses: 1 cancel, 2 delete, 3 restore.
     */
    @Override
    public void operateService(String id, int type) {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("id", id);
        params.put("type", type);

        OkGo.<LazyResponse<Void>>post("https://app.demo.example/index.php/Api/DemandCarApi/operateDemandCar")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Shows the server's info message before the view is told to refresh.
                        ToastUtil.showToast(response.body().getInfo());
                        if (mView != null) {
                            mView.operateService(type);
                        }
                    }
                });
    }
}
