/*
 * Shows one tab of balance records, loaded ten entries per page, with pull-to-refresh. The "index"
 * argument picks the record type sent to the server; p holds the page to fetch and mCurrentCounter
 * the number of entries shown so far. Refresh and load-more both set p and call getCapitalData,
 * whose callback replaces the list for page 1 or appends otherwise, then recounts entries so the
 * next load-more can tell whether more pages exist.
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

public class CapitalFragment extends BaseFragment {


    private int index;
    Bundle bundle;

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Counts the entries inside all loaded date groups, not the groups themselves.
     */
    int mCurrentCounter = 0;
    int p = 1;
    CapitalAdapter adapter;
    Unbinder unbinder;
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
        // The fragment must be created with an "index" argument, as CapitalActivity does with 0, 1
        // or 2.
        index = bundle.getInt("index");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A full page holds 10 entries, so fewer than p*10 means the last page was short:
                // e.g. p=1 with 7 entries ends loading, while 10 entries moves to p=2 and fetches
                // it.
                if (mCurrentCounter < p*10) {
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
                // Resetting p to 1 makes the response replace the list instead of appending to it.
                p = 1;
                getCapitalData();
            }
        });

        if (swipeRefreshLayout != null) {
            // Shows the spinner for the first fetch; both callbacks turn it off.
            swipeRefreshLayout.setRefreshing(true);
        }
        getCapitalData();
    }

    private void getCapitalData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("type", index);
        httpParams.put("p", p);
        OkGo.<LazyResponse<List<CapitalsBean>>>post("https://app.shop.example/index.php/Api/UserCenterApi/getBalanceDetails").tag(this).params(httpParams)
                .execute(new JsonNotToastCallback<LazyResponse<List<CapitalsBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CapitalsBean>>> response) {
                        super.onSuccess(response);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Completing the load-more state first lets the adapter ask for another
                        // page later.
                        adapter.loadMoreComplete();
                        List<CapitalsBean> bean = response.body().getData();
                        // An empty first page clears the list and shows the base class's empty
                        // view; an empty later page goes to the append branch and leaves the count
                        // unchanged, so the next load-more ends loading.
                        if (bean.size()==0 && p == 1) {
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            if (p == 1) {
                                adapter.setNewData(bean);
                            } else {
                                adapter.addData(bean);
                            }
                            // The count is rebuilt from every group: e.g. groups of 4, 4 and 2
                            // entries give 10.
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
                        // The failed page was not loaded, so the next attempt asks for it again.
                        if (p > 1) {
                            p--;
                        }
                        // Marks the load-more as failed so the adapter can offer another try.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in init when the view goes away.
        unbinder.unbind();
    }

}
