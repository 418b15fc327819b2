/*
 * Fetches pages of ride orders and deletes orders for the order list view, posting the user token
 * with each request and reporting results back through the view interface. Results reach the view
 * only while mView is non-null.
 */
package example.com.fristsquare.ui.meFragment.callcar;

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

public class CallCarPresenter implements CallCarContract.Presenter {
    CallCarContract.View mView;
    private Context mContext;

    public CallCarPresenter(CallCarContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    @Override
    public void attachView(@NonNull CallCarContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer(int p, int index, int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Maps the tab index to the server's order_status: 1 gives 1, 2 gives 2 and 3 gives 0,
        // while any other index sends no status filter.
        if (index == 1) {
            httpParams.put("order_status", 1);
        } else if (index == 2) {
            httpParams.put("order_status", 2);
        } else if (index == 3) {
            httpParams.put("order_status", 0);
        }
        // Maps the fragment type to order_type_id: 5 gives 1, 11 gives 3 and 12 gives 2, and the
        // field is omitted otherwise.
        if (type == 5) {
            httpParams.put("order_type_id", 1);
        } else if (type == 11) {
            httpParams.put("order_type_id", 3);
        } else if (type == 12) {
            httpParams.put("order_type_id", 2);
        }
        // Page number supplied by the view, starting at 1 and reset to 1 on refresh.
        httpParams.put("p", p);
        OkGo.<LazyResponse<List<CallCarBean>>>post("https://app.plaza.example/index.php/Api/DemandOrderApi/orderList").tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<CallCarBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CallCarBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            mView.loadingData(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<CallCarBean>>> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.onNetError();
                        }
                    }
                });
    }

    @Override
    public void operateService(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_id", id);
        // Posts the order id, and on success shows the server's message and notifies the view,
        // which then triggers a reload of the first page.
        OkGo.<LazyResponse<Void>>post("https://app.plaza.example/index.php/Api/DemandOrderApi/operateUserOrder").tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        if (mView != null) {
                            mView.operateService();
                        }
                    }
                });
    }
}
