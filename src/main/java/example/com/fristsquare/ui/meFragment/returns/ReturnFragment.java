/*
 * Shows a page-by-page list of return and refund records, filtered by the refund state chosen
 * through the "index" argument, with pull-to-refresh and load-more. Fetching, paging and row
 * actions share the fields p (the page being requested) and mCurrentCounter (the rows now held),
 * so every reload sets p to 1 before calling getDataFromServer. Row buttons lead to a delete
 * request, a withdraw request or the shipping screen, chosen by the record's refund_state. After a
 * successful change the fragment reloads and posts a MessageEvent that makes every registered
 * list, this one included, reload through onEvent.
 */
package example.com.fristsquare.ui.meFragment.returns;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReturnFragment extends BaseFragment {


    /**
     * Set in init and released in onDestroyView. Unbinding clears the bound views, which is why
     * the network callbacks null-check swipeRefreshLayout.
     */
    Unbinder unbinder;
    ReturnAdapter adapter;
    /**
     * Number of rows the adapter held after the last non-empty load; it is compared with p * 10 to
     * decide whether another page can exist.
     */
    int mCurrentCounter = 0;

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based position from the arguments. The server's refund_state filter is index + 1, so
     * index 0 requests state 1.
     */
    int index;
    private Bundle bundle;
    /**
     * One-based page number sent as "p". Load-more raises it, refresh and every change reset it to
     * 1, and a failed later page rolls it back.
     */
    int p = 1;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime. EventBus rejects registering the same object twice, so the pair must
        // stay balanced.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        adapter = new ReturnAdapter(getActivity());
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        // Tapping a row opens the detail screen for that record, keyed by its order number and
        // order goods id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", ((ReturnBean) adapter.getData().get(position)).getOrder_sn());
                bundle.putString("order_goods_id", ((ReturnBean) adapter.getData().get(position)).getOrder_goods_id());
                gotoActivity(ReturnDetailsActivity.class, false, bundle);

            }
        });
        // Same navigation as a row tap, but triggered from inside the adapter, which supplies the
        // two ids itself.
        adapter.setListener(new ReturnAdapter.onListener() {
            @Override
            public void OnListener(String order_sn, String order_goods_id) {
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                bundle.putString("order_goods_id", order_goods_id);
                gotoActivity(ReturnDetailsActivity.class, false, bundle);

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The values are read from the tapped record before the switch so the dialog
                // callbacks can use the final copies.
                String order_Status = ((ReturnBean) adapter.getData().get(position)).getRefund_state();
                final String order_sn = ((ReturnBean) adapter.getData().get(position)).getOrder_sn();
                String refund_order_type = ((ReturnBean) adapter.getData().get(position)).getRefund_order_type();
                final String refund_id = ((ReturnBean) adapter.getData().get(position)).getRefund_id();
                // Only the tv_one button is handled, and its action depends on refund_state.
                // States 0, 3 and 4 ask to delete the record, 1 asks to withdraw the refund
                // request, 2 opens the shipping screen, and any other state does nothing.
                switch (view.getId()) {
                    case R.id.tv_one:
                        if (order_Status.equals("0")) {
                            deleteOrder(order_sn);
                        } else if (order_Status.equals("1")) {
                            new AlertDialog.Builder(getContext()).setTitle("提醒").setMessage("确定撤销退款申请吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    changeOrder(order_sn);
                                }
                            }).create().show();
                        } else if (order_Status.equals("2")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_sn", order_sn);
                            bundle.putString("refund_order_type", refund_order_type);
                            bundle.putString("refund_id", refund_id);
                            // ShipPingReturnActivity reads these three extras in initView and
                            // needs all of them present.
                            gotoActivity(ShipPingReturnActivity.class, false, bundle);
                        } else if (order_Status.equals("3")) {
                            deleteOrder(order_sn);
                        } else if (order_Status.equals("4")) {
                            deleteOrder(order_sn);
                        }

                        break;

                }

            }
        });
        // The fragment must be created with arguments; a missing "index" key reads as 0.
        bundle = getArguments();
        index = bundle.getInt("index");


        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The server is taken to return 10 records per page. After page 1 with 7 rows, 7 <
                // 10 and the list ends. With 10 rows, p becomes 2 and page 2 is requested; if that
                // page brings 4 more, 14 < 20 ends the list.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p = p + 1;
                    getDataFromServer();
                }
            }
        }, rvOrder);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, and setNewData in the success
                // callback then replaces the rows.
                p = 1;
                getDataFromServer();
            }
        });
        // Shows the spinner for the first load; the callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        getDataFromServer();

    }

    /**
     * Asks for confirmation first; delOrder runs only on the positive button.
     */
    private void deleteOrder(final String order_sn) {
        new AlertDialog.Builder(getContext()).setTitle("提醒").setMessage("确定删除退货记录吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                delOrder(order_sn);
            }
        }).create().show();
    }


    /**
     * Posts the token, the refund_state filter and the page. Page 1 replaces the list and later
     * pages append to it.
     */
    public void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("refund_state", index + 1);
        httpParams.put("p", p);

        OkGo.<LazyResponse<List<ReturnBean>>>post("https://app.shop.example/index.php/Api/UserCenterApi/getAllRefundList").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<List<ReturnBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<ReturnBean>>> response) {
                super.onSuccess(response);
                List<ReturnBean> beans = response.body().getData();
                // The response can arrive after the view is gone and its bound views are cleared.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // An empty first page clears the rows and shows the inherited emptyView;
                // mCurrentCounter keeps its previous value in that case.
                if (p == 1 && beans.size() == 0) {
                    adapter.setNewData(new ArrayList<ReturnBean>());
                    adapter.setEmptyView(emptyView);
                } else {
                    if (p == 1) {
                        adapter.setNewData(beans);
                    } else {
                        // An empty later page still reaches here. mCurrentCounter then stays below
                        // p * 10, so the next load-more call ends the list.
                        adapter.addData(beans);
                        adapter.loadMoreComplete();
                    }
                    mCurrentCounter = adapter.getData().size();

                }
            }

            @Override
            public void onError(Response<LazyResponse<List<ReturnBean>>> response) {
                super.onError(response);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A failed later page rolls p back so the next load-more requests the same page
                // again. For example, page 3 fails and p returns to 2; with 20 rows held, 20 < 20
                // is false, so p goes back to 3 and the page is retried.
                if (p > 1) {
                    p = p - 1;
                    adapter.loadMoreFail();
                    return;
                }
                // A failed first load shows the empty view instead of stale rows.
                adapter.setNewData(new ArrayList<ReturnBean>());
                adapter.setEmptyView(emptyView);
            }
        });

    }

    /**
     * Withdraws the refund request of the given order. It then reloads from page 1, shows the
     * server's message and broadcasts the return event.
     */
    private void changeOrder(final String order_sn) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        OkGo.<LazyResponse<List<String>>>post("https://app.shop.example/index.php/Api/UserCenterApi/goBackRefundOrder").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<List<String>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<String>>> response) {
                super.onSuccess(response);
                p = 1;
                getDataFromServer();

                ToastUtil.showToast(response.body().getInfo());
                // Every registered subscriber reloads on this message, including this fragment
                // through onEvent, so the list is requested again.
                EventBus.getDefault().post(new MessageEvent("退货"));


            }
        });
    }

    /**
     * Deletes the return record of the given order, then reloads and broadcasts in the same way as
     * changeOrder.
     */
    private void delOrder(String order_sn) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        OkGo.<LazyResponse<List<String>>>post("https://app.shop.example/index.php/Api/UserCenterApi/delRefundOrder").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<List<String>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<String>>> response) {
                super.onSuccess(response);
                ToastUtil.showToast(response.body().getInfo());
                p = 1;
                getDataFromServer();
                EventBus.getDefault().post(new MessageEvent("退货"));

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Runs on the main thread whatever thread posted the event, because it touches the adapter.
     * Any other message text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("退货")) {
            p = 1;
            getDataFromServer();

        }
    }
}
