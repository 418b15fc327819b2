/*
 * Shows the demand tab: a header with three category shortcuts above a paged, pull-to-refresh list
 * loaded from the DemandApi index endpoint with type_id 0. init subscribes to EventBus and binds
 * ButterKnife to the inflated header only. It then sets the item click, phone call, refresh and
 * load-more listeners and loads page 1. A MessageEvent with one of two messages reloads page 1.
 * The page number p and mCurrentCounter are shared between the listeners and the request callback,
 * and onDestroyView unsubscribes and releases the header binding.
 */
package example.com.fristsquare.ui.servicefragment.demand;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.bean.DemandClassifyBean;
import example.com.fristsquare.net.JsonNotToastCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.servicefragment.ClassActivity;
import example.com.fristsquare.ui.servicefragment.DetailsActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemandFragment extends BaseFragment {

    /**
     * Found with findViewById in init, because ButterKnife here binds only the header view and not
     * the fragment root.
     */
    RecyclerView rv;
    SwipeRefreshLayout swipeRefreshLayout;
    DemandClassifyAdapter adapter;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_rent)
    TextView tvRent;
    @BindView(R.id.tv_demand)
    TextView tvDemand;
    private View headView;
    /**
     * unbinder2 holds the header binding made in init and is released in onDestroyView.
     */
    Unbinder unbinder2, unbinder;
    private int mCurrentCounter = 0;
    private int p = 1;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        EventBus.getDefault().register(this);
        // Inflated without a parent and then passed to ButterKnife, so the @BindView fields and
        // the @OnClick handler refer to views inside this header.
        headView = View.inflate(getContext(), R.layout.demand_item_head_recyclerview, null);
        unbinder2 = ButterKnife.bind(this, headView);
        rv = ((RecyclerView) view.findViewById(R.id.rv_order));
        swipeRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout));
        adapter = new DemandClassifyAdapter();
        adapter.addHeaderView(headView);
        // Keeps the header on screen when the empty view is shown, so the shortcuts stay usable on
        // an empty list.
        adapter.setHeaderAndEmpty(true);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // A fresh bundle carries only index 1 and the row id, unlike
                // DemandClassifyActivity, which reuses its incoming extras.
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("id", adapter.getData().get(position).getId());
                gotoActivity(DetailsActivity.class, false, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                AppUitus.diallPhone(getActivity(), adapter.getData().get(position).getMobile());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                p = 1;
                getDemandData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same 10-per-page rule as DemandClassifyActivity: with p = 1 and 7 rows loaded, 7
                // < 10, so loading ends; with 10 rows, page 2 is requested.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getDemandData();
                }
            }
        }, rv);
        getDemandData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder2.unbind();
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so it can touch the refresh view and the
     * adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();

        // Only these two messages trigger a reload from page 1; any other message is ignored.
        if (message.equals("需求") || message.equals("登录")) {
            p = 1;
            getDemandData();
        }
    }

    private void getDemandData() {
        swipeRefreshLayout.setRefreshing(true);
        HttpParams httpParams = new HttpParams();
        // type_id 0 here, whereas DemandClassifyActivity always sends 1, 2 or 3.
        httpParams.put("type_id", 0);
        httpParams.put("p", p);
        httpParams.put("token", PreferenceUtils.getString("token"));
        OkGo.<LazyResponse<List<DemandClassifyBean>>>post("https://app.example/index.php/Api/DemandApi/index ").tag(this)
                .params(httpParams).execute(new JsonNotToastCallback<LazyResponse<List<DemandClassifyBean>>>() {

            @Override
            public void onSuccess(Response<LazyResponse<List<DemandClassifyBean>>> response) {
                super.onSuccess(response);
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                // The load-more state is completed on every successful response, before the result
                // is checked, including the empty-first-page case.
                adapter.loadMoreComplete();
                List<DemandClassifyBean> serviceBean = response.body().getData();
                if (p == 1 && serviceBean.size() == 0) {
                    adapter.setNewData(new ArrayList<DemandClassifyBean>());
                    adapter.setEmptyView(emptyView);
                } else {
                    if (p == 1) {
                        adapter.setNewData(serviceBean);
                    } else {
                        adapter.addData(serviceBean);
                    }
                    mCurrentCounter = adapter.getData().size();
                }
            }


            @Override
            public void onError(Response<LazyResponse<List<DemandClassifyBean>>> response) {
                super.onError(response);
                // A failed later page steps p back so a retry asks for the same page; a failed
                // first page just ends the load-more state. Both cases then show the empty view.
                if (p > 1) {
                    p--;
                    adapter.loadMoreFail();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEmptyView(emptyView);
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.tv_service, R.id.tv_rent, R.id.tv_demand})
    public void onViewClicked(View view) {
        // Each shortcut opens ClassActivity with index 1, a title, and type 6, 7 or 8. These are
        // the values DemandClassifyActivity maps to type_id 1, 2 and 3 (any value other than 6 or
        // 7 gives 3).
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        switch (view.getId()) {
            case R.id.tv_service:
                bundle.putInt("type", 6);
                bundle.putString("title", "本地服务");
                gotoActivity(ClassActivity.class, false, bundle);
                break;
            case R.id.tv_rent:
                bundle.putInt("type", 7);
                bundle.putString("title", "出租转让");
                gotoActivity(ClassActivity.class, false, bundle);
                break;
            case R.id.tv_demand:
                bundle.putInt("type", 8);
                bundle.putString("title", "我的需求");
                gotoActivity(ClassActivity.class, false, bundle);
                break;
        }
    }
}
