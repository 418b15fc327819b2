/*
 * Shows a paged, pull-to-refresh list of debt records from the arrears-details endpoint, filtered
 * by the "index" argument sent as the request type. init wires the refresh and load-more listeners
 * and starts the first request. getCapitalData posts the token, type and page p, and its callback
 * either replaces or appends the adapter data. The listeners and the callback share p and
 * mCurrentCounter, so p must be set before each request goes out.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.os.Bundle;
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
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.net.JsonNotToastCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 欠款
 */
public class DebtFragment extends BaseFragment {

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    CapitalAdapter adapter;
    /**
     * Page number sent as "p", where 1 makes the response replace the list instead of being
     * appended to it.
     */
    int p = 1;
    Bundle bundle;
    /**
     * Taken from the required "index" argument, so getArguments must not return null when init
     * runs.
     */
    private int index;
    /**
     * Sum of log_list sizes over every loaded bean, not a count of beans, and it decides whether
     * another page is requested.
     */
    int mCurrentCounter = 0;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        unbinder = ButterKnife.bind(this, view);
        adapter = new CapitalAdapter(getActivity());
        bundle = getArguments();
        index = bundle.getInt("index");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ends paging when fewer than ten log entries per requested page have arrived. For
                // example, p = 2 with 15 entries gives 15 < 20, so no third page is requested.
                // Otherwise p is raised before the request is sent.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getCapitalData();
                }
            }
        }, rvOrder);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                p = 1;
                getCapitalData();
            }
        });
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        getCapitalData();
    }

    private void getCapitalData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("type", index);
        httpParams.put("p", p);
        OkGo.<LazyResponse<List<CapitalsBean>>>post("https://app.square-mall.example/index.php/Api/UserCenterApi/getArrearsDetails").tag(this)
                .params(httpParams).execute(new JsonNotToastCallback<LazyResponse<List<CapitalsBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<CapitalsBean>>> response) {
                super.onSuccess(response);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                adapter.loadMoreComplete();
                List<CapitalsBean> bean = response.body().getData();
                // An empty first page clears the list and shows the inherited emptyView. An empty
                // later page appends nothing and leaves the total unchanged.
                if (bean.size() == 0 && p == 1) {
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(emptyView);
                } else {
                    if (p == 1) {
                        adapter.setNewData(bean);
                    } else {
                        adapter.addData(bean);
                    }
                    // Rebuilt from zero over the whole adapter list, so it covers all pages loaded
                    // so far.
                    mCurrentCounter = 0;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        mCurrentCounter += adapter.getData().get(i).getLog_list().size();
                    }
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<CapitalsBean>>> response) {
                super.onError(response);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A failed later page steps p back, so the next load-more retries the same page. A
                // failed first load only stops the spinner.
                if (p > 1) {
                    p--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
