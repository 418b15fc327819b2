/*
 * Sends the machine goods search and the region lookup to the server over OkGo and hands each
 * decoded list to the SearchMCContract view. The view and context come in through the constructor,
 * and the context also serves as the request tag. Each request is posted asynchronously. Its
 * success callback passes the data field of the LazyResponse wrapper to the matching view method.
 */
package example.com.fristsquare.ui.servicefragment.mechanical.seachmechanicl;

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

public class SearchMCPresenter implements SearchMCContract.Presenter {


    /**
     * Receives every result; both callbacks check it for null before delivering anything.
     */
    SearchMCContract.View mView;
    private Context mContext;

    public SearchMCPresenter(SearchMCContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;

    }

    @Override
    public void attachView(@NonNull SearchMCContract.View view) {

    }

    @Override
    public void detachView() {

    }


    /**
     * Every filter is passed through unchanged and p selects the page. The login token is read
     * from preferences on each call, so a token saved after construction is used by the next
     * search.
     */
    @Override
    public void getDataFromServer(String cat_id, String province, String city, String county, String keywords, String sort, int p) {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("cat_id", cat_id);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        params.put("keywords", keywords);
        params.put("sort", sort);
        params.put("p", p);

        // Tagging with mContext groups this request with others from the same screen, so OkGo can
        // cancel them together by that tag.
        OkGo.<LazyResponse<List<SearchMCBean>>>post("https://app.market.example/index.php//Api/MachineGoodsApi/machineGoodsList ")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<SearchMCBean>>>(mContext, true) {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<SearchMCBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            // Only the data field of the wrapper reaches the view, so whatever
                            // list the server returned, including none, is handed straight to
                            // loadingData.
                            mView.loadingData(response.body().getData());
                        }
                    }
                });

    }

    /**
     * Unlike the search, this request sends no token and builds its callback with the no-argument
     * constructor.
     */
    @Override
    public void getReginoList(String parentid) {
        HttpParams params = new HttpParams();
        params.put("parent_id", parentid);
        OkGo.<LazyResponse<List<ReginoBean>>>post("https://app.market.example/index.php/Core/RegionApi/getRegionList")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ReginoBean>>>() {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<ReginoBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            mView.getReginoListSecceed(response.body().getData());
                        }
                    }
                });
    }
}
