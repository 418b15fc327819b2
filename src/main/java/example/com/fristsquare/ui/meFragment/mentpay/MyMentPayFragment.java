/*
 * Shows one tab of a payment list, chosen by the "index" fragment argument, with swipe-to-refresh
 * and paging. init binds the views, builds the adapter, wires load-more and refresh, then fetches
 * page 1. getDataFromServer posts the token, page and type. Its callback replaces the rows on page
 * 1, appends them on later pages and updates mCurrentCounter. The load-more listener compares that
 * count against p*10.
 */
package example.com.fristsquare.ui.meFragment.mentpay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.MentPayAdapter;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.bean.MentpayBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyMentPayFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    MentPayAdapter adapter;
    /**
     * Tab position from the arguments. It is turned into the request "type" as index+1.
     */
    int index;
    int p = 1;
    /**
     * Row count after the last successful non-empty load. The load-more listener uses it to decide
     * when to stop.
     */
    int mCurrentCounter;

    @Override
    protected int getContentResid() {
        return R.layout.fragment_ment_pay;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        adapter=new MentPayAdapter();
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrder.addItemDecoration(new SpaceItemDecoration(10));
        rvOrder.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, p=2 with 20 rows gives 20<20 false, so page 3 is requested. With 14
                // rows, loading ends.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getDataFromServer();
                }
            }
        }, rvOrder);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging so the response handler replaces the whole list.
                p = 1;
                getDataFromServer();
            }
        });
        getDataFromServer();
    }

    public void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("p", p);
        // Java evaluates left to right, so index+1 is added as numbers before the string join. For
        // example, index 0 becomes "1" and index 2 becomes "3".
        httpParams.put("type", index + 1 + "");
        OkGo.<LazyResponse<List<MentpayBean>>>post("https://api.shop.example/index.php/Api/UserCenterApi/getPaymentList ").tag(this)
                .params(httpParams).execute(new JsonCallback<LazyResponse<List<MentpayBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<MentpayBean>>> response) {
                super.onSuccess(response);
                List<MentpayBean> beans = response.body().getData();
                // Load-more and the refresh spinner are both finished first, whichever of them
                // started this request.
                adapter.loadMoreComplete();
                // Guarded because the callback may arrive after the views are gone.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if(p==1){
                    if (beans== null||beans.size()==0) {
                        adapter.setNewData(new ArrayList<>());
                        adapter.setEmptyView(emptyView);
                        // Returns before the counter update, so an empty first page leaves
                        // mCurrentCounter unchanged.
                        return;
                    }
                    adapter.setNewData(beans);

                }else if (beans != null) {
                    adapter.addData(beans);
                }
                mCurrentCounter = adapter.getData().size();
            }
        });
    }
}
