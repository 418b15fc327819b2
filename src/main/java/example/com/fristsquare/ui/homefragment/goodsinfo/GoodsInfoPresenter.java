/*
 * Sends the product-page requests to the shop API and hands the results to the view: product
 * detail, its spec groups, the price for a chosen spec key, and adding a variant to the cart. Each
 * request is an OkGo POST carrying the token read from PreferenceUtils and tagged with this
 * presenter, so pending calls can be cancelled together by that tag. The view and context are
 * fixed in the constructor; attachView and detachView have empty bodies and never change mView.
 * The detail and spec callbacks check mView for null before delivering, while the cart call
 * reports only through a toast and an EventBus event.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.JsonNotToastCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsInfoPresenter implements GoodsInfoContract.Presenter {

    /**
     * Receives every result; it is set once by the constructor, because attachView does not store
     * its argument.
     */
    GoodsInfoContract.View mView;
    private Context mContext;

    public GoodsInfoPresenter(GoodsInfoContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void attachView(@NonNull GoodsInfoContract.View view) {

    }

    @Override
    public void detachView() {

    }


    /**
     * Loads the product detail for goods_id. On success the unwrapped GoodsBean2 goes to
     * loadingData; on failure the view gets onNetError after the base callback's own onError has
     * run.
     */
    @Override
    public void getDataFromServer(String goods_id) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("goods_id", goods_id);
        OkGo.<LazyResponse<GoodsBean2>>post("https://app.shop.example/index.php/Api/GoodsApi/goodsDetail")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<GoodsBean2>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<GoodsBean2>> response) {
                        super.onSuccess(response);
                        if (mView != null)
                            mView.loadingData(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<GoodsBean2>> response) {
                        super.onError(response);
                        if (mView != null)
                            mView.onNetError();
                    }
                });


    }

    /**
     * Fetches the spec groups for goods_id as a list of GoodsInfoBean, the same type
     * GoodsListAdapter renders. Failures reach the view through onNetError, as in the detail call.
     */
    @Override
    public void getGoodsSpec(String goods_id) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("goods_id", goods_id);
        OkGo.<LazyResponse<List<GoodsInfoBean>>>post("https://app.shop.example/index.php/Api/GoodsApi/goodsSpec")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<GoodsInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GoodsInfoBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null)
                            mView.getGoodsSpecSucceed(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<GoodsInfoBean>>> response) {
                        super.onError(response);
                        if (mView != null)
                            mView.onNetError();
                    }
                });
    }


    /**
     * Adds buy_number units of the variant named by spec_key to the cart. Status 1 posts a
     * MessageEvent with the cart label on the default EventBus, and the server's info text is
     * toasted whatever the status, so a refusal still shows its message.
     */
    @Override
    public void addCart(String goods_id, String spec_key, String buy_number) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("goods_id", goods_id);
        httpParams.put("spec_key", spec_key);
        httpParams.put("buy_number", buy_number);
        httpParams.put("token", PreferenceUtils.getString("token"));

        OkGo.<LazyResponse<Void>>post("https://app.shop.example/index.php/Api/CartApi/addCart")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);

                        if(response.body().getStatus()==1){
                            EventBus.getDefault().post(new MessageEvent("购物车"));
                        }
                        ToastUtil.showToast(response.body().getInfo());


                    }
                });

    }

    /**
     * Asks for the price of one goods_id and spec_key pair and passes the GoodsPriceBean to
     * getPriceSucceed.
     */
    @Override
    public void getPrice(String goods_id, String spec_key) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("goods_id", goods_id);
        httpParams.put("spec_key", spec_key);
        httpParams.put("token", PreferenceUtils.getString("token"));

        OkGo.<LazyResponse<GoodsPriceBean>>post("https://app.shop.example/index.php/Api/GoodsApi/getGoodsSpecPrice")
                .tag(this)
                .params(httpParams)
                .execute(new JsonNotToastCallback<LazyResponse<GoodsPriceBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<GoodsPriceBean>> response) {
                        super.onSuccess(response);
                        mView.getPriceSucceed(response.body().getData());

                    }
                });

    }
}
