/*
 * Sends the two POST requests behind the goods list screen using OkGo and hands the parsed results
 * back to the view. getDataFromServer posts the list filters and the page number, and
 * getReginoList posts a parent region id. Each response arrives as a LazyResponse wrapper, and its
 * getData list is passed to loadingData or getReginoListSecceed. The view is supplied once in the
 * constructor; attachView and detachView do nothing.
 */
package example.com.fristsquare.ui.classfragment.class2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.bean.ReginoBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.List;

public class Classify2Presenter implements Classify2Contract.Presenter {
    /**
     * Set only by the constructor and never cleared by detachView.
     */
    Classify2Contract.View mView;
    private Context mContext;

    public Classify2Presenter(Classify2Contract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
    }


    @Override
    public void attachView(@NonNull Classify2Contract.View view) {

    }

    @Override
    public void detachView() {

    }


    @Override
    public void getDataFromServer(String cat_id, String province, String city, String county, String keywords, String sort, final int p, String self) {

        HttpParams httpParams = new HttpParams();
        // cat_id carries the activity's class_id, and sale_type below carries its self value. Both
        // may be null when the activity had no extras.
        httpParams.put("cat_id", cat_id);
        httpParams.put("province", province);
        httpParams.put("city", city);
        httpParams.put("county", county);
        httpParams.put("keywords", keywords);
        httpParams.put("sort", sort);
        httpParams.put("p", p);
        httpParams.put("sale_type", self);
        // The token is read from stored preferences on every call, so a newly saved token is used
        // on the next request.
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Tagging the request with the context lets OkGo cancel requests by that tag.
        OkGo.<LazyResponse<List<Classify2Bean>>>post("https://app.mall.example/index.php/Api/GoodsApi/goodsList")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<Classify2Bean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Classify2Bean>>> response) {
                        // The base callback's handling runs first, then the list is passed to the
                        // view.
                        super.onSuccess(response);
                        if (mView != null)

                            mView.loadingData(response.body().getData());


                    }
                });
    }

    @Override
    public void getReginoList(String parentid) {
        HttpParams httpParams = new HttpParams();
        // An empty parent id is what the activity sends to request the top-level provinces.
        httpParams.put("parent_id", parentid);
        OkGo.<LazyResponse<List<ReginoBean>>>post("https://app.mall.example/index.php/Core/RegionApi/getRegionList")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ReginoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ReginoBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null)

                            mView.getReginoListSecceed(response.body().getData());

                    }
                });
    }

}
