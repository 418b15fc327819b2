/*
 * Fetches pages of machinery rental orders and performs an operation on a demand on behalf of a
 * MachineryContract.View. getDataFromServer turns the tab index into an order_status filter, then
 * reports either loadingData with the response's data list or onNetError. operateService toasts
 * the server's message and then calls the view's operateService with the same type. Both requests
 * send the saved token and are tagged with the Context given to the constructor.
 */
package example.com.fristsquare.ui.meFragment.machinery;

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

public class MachineryPresenter implements MachineryContract.Presenter {

    /**
     * Receives results; the constructor sets it and attachView can replace it.
     */
    MachineryContract.View mView;
    private Context mContext;

    public MachineryPresenter(MachineryContract.View view, Context context) {
        mView=view;
        mContext=context;
    }

    @Override
    public void attachView(@NonNull MachineryContract.View view) {
        mView=view;

    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer(int p, int index) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));

            // index 0 lists all orders, 5 maps to status 0
            switch (index) {
                case 0:
                    break;
                case 5:
                    httpParams.put("order_status", 0);
                    break;
                // Any other index is sent as the status itself; for example, index 3 sends
                // order_status 3.
                default:
                    httpParams.put("order_status", index);
                    break;

        }

        // p is the page number kept by the fragment, starting at 1.
        httpParams.put("p", p);
        // The request is tagged with mContext, which the fragment supplies as its activity.
        OkGo.<LazyResponse <List<MachineryBean>>>post("https://app.vendor.example/index.php/Api/MachineOrderApi/machineOrderList")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<MachineryBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<MachineryBean>>> response) {

                        super.onSuccess(response);
                            if (mView!=null){
                                // The data list may be null; loadingData handles that case.
                                mView.loadingData(response.body().getData());
                            }

                    }

                    @Override
                    public void onError(Response<LazyResponse<List<MachineryBean>>> response) {
                        super.onError(response);
                        if (mView!=null){
                            // Lets the view stop its spinner and roll back its page counter.
                            mView.onNetError();
                        }
                    }

                });
    }

    @Override
    public void operateService(String id, int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        httpParams.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://app.vendor.example/index.php/Api/DemandApi/operateDemand")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {

                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        if (mView!=null){
                            mView.operateService(type);
                        }

                    }
                });
    }
}
