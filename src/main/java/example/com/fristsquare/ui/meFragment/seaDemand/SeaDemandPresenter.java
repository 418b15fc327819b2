/*
 * Fetches one page of demand items for the selected tab and runs an operation on a single item,
 * both as OkGo POST requests that carry the stored login token and are tagged with the context.
 * Each response goes back to the view: the item list to loadingData, a failed list request to
 * onNetError, and a successful operation's type to operateService. The view reference can be
 * swapped through attachView, and every callback checks it for null before use, because responses
 * arrive asynchronously.
 */
package example.com.fristsquare.ui.meFragment.seaDemand;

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

public class SeaDemandPresenter implements SeaDemandContract.Presenter {
    /**
     * Set by the constructor and replaced by attachView; detachView leaves it as it is, so
     * callbacks still reach whatever view was last attached.
     */
    SeaDemandContract.View mView;
    private Context mContext;

    public SeaDemandPresenter(SeaDemandContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void attachView(@NonNull SeaDemandContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getDataFromServer(final int page, int position) {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        // tab position -> server-side demand type
        if (position == 0) {
            // Tabs 0 and 1 swap their codes and tabs 2 and 3 keep theirs; for example position 1
            // sends type 0. A position outside 0 to 3 sends no "type" at all.
            params.put("type", 1);
        } else if (position == 1) {
            params.put("type", 0);
        } else if (position == 2) {
            params.put("type", 2);
        } else if (position == 3) {
            params.put("type", 3);
        }
        params.put("p", page);
        // Tagging with mContext groups this request under that context, so OkGo can cancel it by
        // the same tag.
        OkGo.<LazyResponse<List<SeaDemandBean>>>post("https://app.square.example/index.php/Api/DemandShippingApi/getDemandShippingList").tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<SeaDemandBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<SeaDemandBean>>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            // The response's data list is handed to the view as it is; it is not
                            // copied, filtered or merged with earlier pages here.
                            mView.loadingData(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<SeaDemandBean>>> response) {
                        super.onError(response);
                        if (mView != null) {
                            mView.onNetError();
                        }
                    }
                });
    }

    @Override
    public void operateService(String id, final int type) {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("id", id);
        params.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://app.square.example/index.php/Api/DemandShippingApi/operateSeaShippingDemand").tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        if (mView != null) {
                            mView.operateService(type);
                        }
                    }
                });
    }
}
