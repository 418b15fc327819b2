/*
 * Sends the order list and order state requests with OkGo and reports results to the view it
 * holds. Each request carries the saved token; the list request also carries the page and a status
 * filter chosen from the tab index, and its outcome goes to loadingData or onNetError. Requests
 * are tagged with the context given to the constructor. A state change reports only success, and
 * the view is told nothing when it fails.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.bean.OrderFragmentBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.List;

public class OrderFragmentPresenter implements OrderFragmentContract.Presenter {
    OrderFragmentContract.View mView;
    private Context mContext;

    public OrderFragmentPresenter(OrderFragmentContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    @Override
    public void attachView(@NonNull OrderFragmentContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer(int p, int index) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Index 1 to 3 send that number as order_status; 4 sends an empty status plus is_comment
        // 1; any other index sends no filter at all.
        switch (index) {
            case 1:
                httpParams.put("order_status", "1");
                break;
            case 2:
                httpParams.put("order_status", "2");
                break;
            case 3:
                httpParams.put("order_status", "3");
                break;
            case 4:
                httpParams.put("order_status", "");
                httpParams.put("is_comment", "1");
                break;
        }
        httpParams.put("p", p);
        OkGo.<LazyResponse<List<OrderFragmentBean>>>post("https://app.shop.example/index.php/Api/UserCenterApi/getOrderList").tag(mContext).params(httpParams).execute(new JsonCallback<LazyResponse<List<OrderFragmentBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<OrderFragmentBean>>> response) {
                super.onSuccess(response);
                if (mView != null) {
                    // The body's data list is passed on unchanged; loadingData reads its size, so
                    // it needs a list even for an empty page.
                    mView.loadingData(response.body().getData());
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<OrderFragmentBean>>> response) {
                super.onError(response);
                if (mView != null) {
                    mView.onNetError();
                }
            }
        });


    }

    @Override
    public void changeOrderState(String order_sn, final int order_status) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        httpParams.put("order_status", order_status);
        OkGo.<LazyResponse<Void>>post("https://app.shop.example/index.php/Api/UserCenterApi/chanageOrderStatus").tag(mContext).params(httpParams).execute(new JsonCallback<LazyResponse<Void>>(mContext, true) {

            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // The server's info text is shown on every success, code 101 included.
                ToastUtil.showToast(response.body().getInfo());
                // Code 101 gets only the message; any other code makes the view reload page 1 and
                // broadcast.
                if (mView != null && order_status != 101) {
                    mView.changeOrderStateSucceed();
                }
            }
        });

    }
}
