/*
 * Loads home-screen data from the shop API through OkGo and delivers results to the attached view.
 * getDataFromServer posts a paged goods-list request, and getHomeNav posts a home-data request;
 * both send the token from preferences. Each callback checks mView for null before delivering.
 * attachView can replace the view given to the constructor.
 */
package example.com.fristsquare.ui.homefragment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.bean.GoodsListTypeBean;
import example.com.fristsquare.bean.HomeDataBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    /**
     * Set by the constructor and by attachView; callbacks read it when a response arrives, not
     * when the request is sent.
     */
    HomeContract.View mView;
    private Context mContext;

    public HomePresenter(HomeContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer(int p) {
        HttpParams httpParams = new HttpParams();
        // The token is read from preferences on every call, so a changed token applies to the next
        // request.
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("map_id", "2");
        // The caller's p is passed unchanged; map_id is fixed.
        httpParams.put("p", p);
        // Tagging with the context groups these requests so OkGo can cancel them by that tag.
        OkGo.<LazyResponse<List<GoodsListTypeBean>>>post("https://api.shop.example/index.php/Api/GoodsApi/goodsListByType")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<GoodsListTypeBean>>>() {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<GoodsListTypeBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            // Only the unwrapped data list from the LazyResponse body reaches the
                            // view.
                            mView.loadingData(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<GoodsListTypeBean>>> response) {
                        super.onError(response);
                        if (mView != null) {
                            // The view gets the failure signal only, with no response details.
                            mView.onNetError();
                        }
                    }
                });
    }

    @Override
    public void getHomeNav() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Only success is forwarded to the view here; errors get just JsonCallback's default
        // handling.
        OkGo.<LazyResponse<HomeDataBean>>post("https://api.shop.example/index.php/Api/IndexApi/getHomeData")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<HomeDataBean>>() {

                    @Override
                    public void onSuccess(Response<LazyResponse<HomeDataBean>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            mView.getHomeNavSucceed(response.body().getData());
                        }
                    }
                });

    }

    @Override
    public void attachView(@NonNull HomeContract.View view) {
        // Replaces whatever view was passed to the constructor.
        this.mView = view;
    }


}
