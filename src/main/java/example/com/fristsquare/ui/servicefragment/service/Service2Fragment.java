/*
 * Shows a paged list of service entries below a header of category shortcuts, and opens detail,
 * category or dialer screens from taps. init binds the header with ButterKnife, wires the adapter,
 * pull-to-refresh and load-more, then requests page 1. getServerData posts the page number p with
 * the stored token, replaces the list for page 1 or appends otherwise, and stores the item total
 * in mCurrentCounter, which load-more compares with p * 10. Two EventBus messages reset to page 1
 * and reload; the register in init is paired with the unregister in onDestroyView.
 */
package example.com.fristsquare.ui.servicefragment.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.bean.ServiceClassifyBean;
import example.com.fristsquare.net.JsonNotToastCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.servicefragment.ClassActivity;
import example.com.fristsquare.ui.servicefragment.DetailsActivity;
import example.com.fristsquare.ui.servicefragment.ServiceClassifyAdapter;
import example.com.fristsquare.ui.servicefragment.pubserivce.CallVehicleActivity;
import example.com.fristsquare.ui.servicefragment.pubserivce.LogisticsActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Service2Fragment extends BaseFragment {

    RecyclerView rv;
    private View headView;
    /**
     * unbinder holds the ButterKnife binding of the header view and is released in onDestroyView.
     */
    Unbinder unbinder, unbinder1;
    ServiceClassifyAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Total items held by the adapter after the last non-empty successful load; load-more uses it
     * to tell whether the last page came back full.
     */
    private int mCurrentCounter = 0;
    /**
     * One-based page number sent to the server: reset to 1 on refresh or event, raised by
     * load-more, lowered again when a load-more request fails.
     */
    private int p = 1;


    @Override
    protected int getContentResid() {

        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        headView = View.inflate(getContext(), R.layout.service_item_head_recyclerview, null);
        // Bound against headView rather than the fragment root, so the @OnClick ids below are
        // looked up in the header layout.
        unbinder = ButterKnife.bind(this, headView);
        rv = (RecyclerView) view.findViewById(R.id.rv_order);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        adapter = new ServiceClassifyAdapter();
        adapter.addHeaderView(headView);
        // Keeps the header shown when the empty view replaces the list.
        adapter.setHeaderAndEmpty(true);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                // Reads the id from the list element at the clicked position and passes it with
                // index 2 to the detail screen.
                bundle.putString("id",
                        ((ServiceClassifyBean) Service2Fragment.this.adapter.getData().get(position)).getId());
                gotoActivity(DetailsActivity.class, false, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view tap dials the mobile number of the entry at that position.
                AppUitus.diallPhone(getActivity(),
                        ((ServiceClassifyBean) Service2Fragment.this.adapter.getData().get(position)).getMobile());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler replace the data instead of
                // appending.
                p = 1;
                getServerData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // fewer items than full pages of 10 means the last page was reached
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    // With p = 2 and 20 items held, 20 < 20 is false, so p becomes 3 and page 3 is
                    // requested; with 17 items the footer would show the end instead.
                    p++;
                    getServerData();
                }
            }

        }, rv);
        // Initial load of page 1 when the view is created.
        getServerData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery to this fragment once its views, and the adapter they feed, are
        // torn down.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String cast = event.getMessage();
        // Only these two message texts trigger a reload from the first page.
        if (cast.equals("服务") || cast.equals("登录")) {
            p = 1;
            getServerData();
        }
    }

    @OnClick({R.id.tv_service, R.id.tv_rent, R.id.tv_demand, R.id.tv_logistics, R.id.tv_thatcar, R.id.tv_mechanical})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        // Each branch adds its own extras to the shared bundle, which already carries index 2.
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
            case R.id.tv_logistics:
                gotoActivity(LogisticsActivity.class);
                break;
            case R.id.tv_thatcar:
                gotoActivity(CallVehicleActivity.class);
                break;
            case R.id.tv_mechanical:
                // Unlike the other shortcuts, this one is started for a result with request code
                // 20, with a class2 extra added to the bundle.
                Intent i = new Intent(getActivity(), ClassActivity.class);
                bundle.putString("title", "选择分类");
                bundle.putString("class2", "class");
                bundle.putInt("type", 16);
                i.putExtras(bundle);
                startActivityForResult(i, 20);
                break;
        }

    }

    private void getServerData() {

        HttpParams params = new HttpParams();
        // The category id is fixed at 0; only the page and token vary between calls.
        params.put("type_id", 0);
        params.put("p", p);
        params.put("token", PreferenceUtils.getString("token"));
        // The spinner is shown for every request, including load-more, and each callback below
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        // Tagging the request with the fragment lets OkGo cancel it by that tag.
        OkGo.<LazyResponse<List<ServiceClassifyBean>>>post("https://app.example/index.php/Api/ServiceApi/index").
                tag(this).
                params(params).
                execute(new JsonNotToastCallback<LazyResponse<List<ServiceClassifyBean>>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LazyResponse<List<ServiceClassifyBean>>> response) {
                        super.onSuccess(response);
                        List<ServiceClassifyBean> serviceBean = response.body().getData();
                        // Called first so the load-more footer leaves its loading state whatever
                        // the result holds.
                        adapter.loadMoreComplete();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (serviceBean == null || serviceBean.size() == 0) {
                            // emptyView is inherited from BaseFragment; mCurrentCounter is left
                            // unchanged here.
                            adapter.setEmptyView(emptyView);
                        } else {
                            // Page 1 replaces the list and later pages append, so a refresh drops
                            // earlier pages.
                            if (p == 1) {
                                adapter.setNewData(serviceBean);
                            } else {
                                adapter.addData(serviceBean);
                            }
                            // Two full pages of 10 give 20, which the load-more check compares
                            // with p * 10.
                            mCurrentCounter = adapter.getData().size();
                        }


                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<LazyResponse<List<ServiceClassifyBean>>> response) {
                        super.onError(response);
                        // A failed load-more steps p back so the retry asks for the same page, and
                        // loadMoreFail shows the retry footer; a failed first page just ends the
                        // loading state.
                        if (p > 1) {
                            p--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        adapter.setEmptyView(emptyView);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


}
