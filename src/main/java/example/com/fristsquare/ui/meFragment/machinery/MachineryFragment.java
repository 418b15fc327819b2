/*
 * Shows one tab of the user's machinery rental orders as a paged, pull-to-refresh list, filtered
 * by the index passed in the fragment arguments. MachineryPresenter fetches the pages and calls
 * back loadingData or onNetError, which fill or extend MachineryAdapter and keep the page counter
 * p in step. Row taps open the order details screen. The two action buttons in each row lead to
 * payment, review, or a confirm dialog that cancels or deletes the order. After a cancel or
 * delete, an EventBus message is posted and each registered instance of this fragment reloads from
 * page 1, so the other tabs refresh too.
 */
package example.com.fristsquare.ui.meFragment.machinery;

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
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity2;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.order.CommentActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MachineryFragment extends BaseFragment implements MachineryContract.View{

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    MachineryAdapter adapter;
    /**
     * Current page, starting at 1; raised before a load-more request and lowered again if that
     * page fails.
     */
    int p = 1;
    /**
     * Tab index read from the arguments and passed unchanged to the presenter, which turns it into
     * an order_status filter.
     */
    int index;
    /**
     * Number of orders the adapter held after the last successful load; compared with p*10 to
     * decide whether more pages exist.
     */
    int mCurrentCounter = 0;
    MachineryPresenter mPresenter;
    Unbinder unbinder;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The binding and the EventBus registration made here are undone in onDestroyView, so each
        // init is paired with one teardown.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        mPresenter = new MachineryPresenter(this, getActivity());
        // Bundle.getInt returns 0 for a missing key, and index 0 lists all orders.
        index = getArguments().getInt("index");
        adapter = new MachineryAdapter(getActivity());


        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        // Tapping a goods row inside a card opens the details screen with the order id under "id",
        // the same as tapping the card itself.
        adapter.setListener(new MachineryAdapter.onListener() {
            @Override
            public void OnListener(String order_sn) {
                Bundle bundle=new Bundle();
                bundle.putString("id",order_sn);
                gotoActivity(MachieryDetails.class,false,bundle);
            }
        });

        adapter.setOnItemClickListener((adapter1, view12, position) -> {

            Bundle bundle=new Bundle();
            bundle.putString("id",adapter.getData().get(position).getId());
            gotoActivity(MachieryDetails.class,false,bundle);

        });

        // The status codes here mirror the ones the adapter used to label tv_one and tv_two, so
        // each button's action matches its text.
        adapter.setOnItemChildClickListener((adapter2, view1, position) -> {
            String    order_Status = adapter.getData().get(position).getOrder_status();
            String order_num = adapter.getData().get(position).getId();
            Bundle bundle=new Bundle();
            String remainder_amount=adapter.getData().get(position).getRemainder_amount();
            switch (view1.getId()) {
                case R.id.tv_one:
                    if (order_Status.equals("0")) {    //已取消
                        // A cancelled order can only be deleted.
                        cancelOrDelOrder(order_num, 1);
                    } else if (order_Status.equals("1")) { //待付款

                        // Pays the whole order: both amount extras carry total_amount, the goods
                        // count comes from use_number, and express is fixed at 0.
                        bundle.putString("order_sn",adapter.getData().get(position).getOrder_sn());
                        bundle.putString("total_goods_num",""+adapter.getData().get(position).getUse_number());
                        bundle.putString("express","0");
                        bundle.putString("total_goods_amount",""+adapter.getData().get(position).getTotal_amount());
                        bundle.putString("total_amount",""+adapter.getData().get(position).getTotal_amount());
                       gotoActivity(PayActivity2.class,false,bundle);
                    } else if (order_Status.equals("2")) {  //进行中
                        // pay_state 0 means nothing is owed, so a toast is shown and the payment
                        // screen is skipped.
                        if(adapter.getData().get(position).getPay_state().equals("0")){
                            ToastUtil.showToast("该订单无需补交费用");
                            return;
                        }
                        // Pays only remainder_amount, with type 1 passed to PayActivity.
                        bundle.putString("order_sn",adapter.getData().get(position).getOrder_sn());
                        bundle.putString("remainder_amount",remainder_amount);
                        bundle.putString("type","1");
                        gotoActivity(PayActivity.class,false,bundle);
                    } else if (order_Status.equals("3")) {    //待结算
                        if(adapter.getData().get(position).getPay_state().equals("0")){
                            ToastUtil.showToast("该订单无需补交费用");
                            return;
                        }
                        if(adapter.getData().get(position).getPay_state().equals("0")){
                            ToastUtil.showToast("该订单无需补交费用");
                            return;
                        }
                        bundle.putString("order_sn",adapter.getData().get(position).getOrder_sn());
                        bundle.putString("remainder_amount",remainder_amount);
                        bundle.putString("type","1");
                        gotoActivity(PayActivity.class,false,bundle);
                    } else if (order_Status.equals("4")) {  //已完成
                        // Opens the review screen with type_id 5 and the shop id.
                        bundle.putString("order_sn",adapter.getData().get(position).getOrder_sn());
                        bundle.putString("type_id","5");
                        bundle.putString("shop_id",adapter.getData().get(position).getShop_id());
                        gotoActivity(CommentActivity.class,false,bundle);
                    }
                    break;
                case R.id.tv_two:
                    // The second argument of cancelOrDelOrder picks the action: 0 cancels and
                    // anything else deletes. Here status 1 cancels and status 4 deletes.
                    if (order_Status.equals("1")) { //待付款
                        cancelOrDelOrder(order_num, 0);

                    } else if (order_Status.equals("4")) {  //已完成
                        cancelOrDelOrder(order_num, 1);

                    }
                    break;
                default:
                    break;
            }
        });


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages are taken to hold ten orders, so fewer than p*10 rows means the last page
                // was short and loading ends. Example: p=1 with 10 rows gives 10 < 10 false, so
                // page 2 is requested; if it returns 4 rows the count is 14 < 20 and the next call
                // ends loading.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    mPresenter.getDataFromServer(p, index);
                }
            }
        }, rvOrder);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so loadingData replaces the list instead of
                // appending.
                p = 1;
                mPresenter.getDataFromServer(p, index);
            }
        });


    }


    //取消订单或删除订单
    private void cancelOrDelOrder(String order_num, int order_state) {
        // Nothing is sent until the user confirms; order_state picks both the message text and the
        // request.
        new AlertDialog.Builder(getContext()).setTitle("提醒")
                .setMessage(order_state == 0 ? "确定取消订单吗？" : "确定删除订单吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (order_state == 0) {
                            cancelOrder(order_num);
                        } else {
                            delOrder(order_num);
                        }
                    }
                }).create().show();
    }

    private void delOrder(String order_num) {

        // Sends the token and the order id; on success the server's info text is toasted and the
        // refresh event makes every open tab reload page 1.
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id",order_num);
        OkGo.<LazyResponse<Void>>post("https://app.vendor.example/index.php/Api/MachineOrderApi/deletemachineOrder")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(getActivity(),true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());

                        EventBus.getDefault().post(new MessageEvent("出租订单"));

                    }
                });

    }

    private void cancelOrder(String order_num) {

        // Same request shape as delOrder, sent to the cancel endpoint, with the same toast and
        // refresh on success.
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id",order_num);
        OkGo.<LazyResponse<Void>>post("https://app.vendor.example/index.php/Api/MachineOrderApi/cancelMachineOrder")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(getActivity(),true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());

                        EventBus.getDefault().post(new MessageEvent("出租订单"));

                    }
                });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the refresh event is no longer delivered to this view.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Shows the refresh spinner and fetches page p.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.getDataFromServer(p,index);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        // The null check covers a response that arrives after unbind has cleared the bound views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed later page rolls p back, so the next load-more retries the same page and the
        // rows already shown stay. A failed first page clears the list and shows the empty view.
        if (p > 1) {
            p--;
            adapter.loadMoreFail();
            return;
        }
        adapter.setNewData(new ArrayList<MachineryBean>());
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }



    @Override
    public void loadingData(List<MachineryBean> beans) {
        // Runs before any early return, so the load-more footer always leaves its loading state.
        adapter.loadMoreComplete();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Page 1 replaces the data, and null or empty data shows the empty view; later pages
        // append, and a null later page adds nothing.
        if (p == 1) {
            if (beans==null||beans.size() == 0) {
                adapter.setNewData(new ArrayList<MachineryBean>());
                adapter.setEmptyView(emptyView);
                return;
            }
            adapter.setNewData(beans);
        } else {
            if (beans != null) {
                adapter.addData(beans);
            }
        }
        // Feeds the page check in onLoadMoreRequested.
        mCurrentCounter = adapter.getData().size();

    }

    @Override
    public void operateService(int type) {
        // The type argument is ignored; any successful operation makes all tabs reload.
        EventBus.getDefault().post(new MessageEvent("出租订单"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {

        // Only the rental-order message triggers a reload; other MessageEvent texts are ignored.
        if (messageEvent.getMessage().equals("出租订单")) {
            p = 1;
            mPresenter.getDataFromServer(p, index);
        }
    }
}
