/*
 * Sends the two order requests for the detail screen as OkGo POSTs and hands the results to the
 * view. Both carry the token stored in PreferenceUtils and the order number, are tagged with the
 * context, and run through JsonCallback. Results reach the view only in onSuccess and only while
 * mView is non-null; any other outcome is left to JsonCallback.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import example.com.fristsquare.bean.OrderDetailsBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

public class OrderDetailsPresenter implements OrderDetailsContract.Presenter {


    /**
     * Set by the constructor or attachView; detachView leaves it unchanged.
     */
    OrderDetailsContract.View mView;
    private Context mContext;

    public OrderDetailsPresenter(OrderDetailsContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * Replaces the view that later callbacks report to.
     */
    @Override
    public void attachView(@NonNull OrderDetailsContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer(String order_sn) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"), new boolean[0]);
        httpParams.put("order_sn", order_sn, new boolean[0]);
        ((PostRequest) ((PostRequest) OkGo.post("https://app.plaza.example/index.php/Api/UserCenterApi/getOrderDetail")
                .tag(mContext)).params(httpParams))
                .execute(new JsonCallback<LazyResponse<OrderDetailsBean>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<OrderDetailsBean>> response) {
                        super.onSuccess(response);
                        if (mView == null) return;
                        // The body's data goes to loadingData without a null check.
                        mView.loadingData(response.body().getData());
                    }
                });
    }

    @Override
    public void changeOrderState(final String order_sn, final int order_status) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"), new boolean[0]);
        httpParams.put("order_sn", order_sn, new boolean[0]);
        httpParams.put("order_status", order_status, new boolean[0]);

        ((PostRequest) ((PostRequest) OkGo.post("https://app.plaza.example/index.php/Api/UserCenterApi/chanageOrderStatus")
                .tag(mContext)).params(httpParams))
                .execute(new JsonCallback<LazyResponse<Void>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if (mView == null) return;
                        // Every successful response shows the server's info text as a toast,
                        // whatever the code.
                        ToastUtil.showToast(response.body().getInfo());
                        // 101 为提醒发货，不刷新订单
                        if(order_status!=101){
                            // For every code except 101, this triggers the activity's refetch and
                            // its delayed "order" broadcast.
                            mView.changeOrderStateSucceed();
                        }

                    }
                });
    }
}
