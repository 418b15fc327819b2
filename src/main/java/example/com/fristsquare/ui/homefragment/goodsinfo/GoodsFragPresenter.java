/*
 * Sends a collect-goods request with the stored user token and a goods id, and calls the view's
 * collectGoodsSucceed when the response succeeds. The view is set by the constructor and can be
 * replaced with attachView. The context tags the request and is passed to the callback.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;

public class GoodsFragPresenter implements GoodsFragContract.Presenter {
    GoodsFragContract.View mView;
    private Context mContext;
    public GoodsFragPresenter(GoodsFragContract.View mView,Context mContext){
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void attachView(@NonNull GoodsFragContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void collectGoods(String goods_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("goods_id",goods_id);
        // Tagging with the context groups this request under that context in OkGo. The body
        // carries no data, so only success matters.
        OkGo.<LazyResponse<Void>>post("https://api.shop.example/index.php/Api/UserCenterApi/collectGoods")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // A null view passed to the constructor just skips the notification.
                        if (mView != null){
                            mView.collectGoodsSucceed();
                        }
                    }
                });
    }
}
