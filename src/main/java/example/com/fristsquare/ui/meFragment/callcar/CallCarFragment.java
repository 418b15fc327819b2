/*
 * Shows one tab of ride orders as a paged list with pull-to-refresh, where the status tab and
 * order type come from the fragment arguments and are passed to CallCarPresenter on every request.
 * The page is counted in p and the loaded item count in mCurrentCounter. Refreshes and events
 * reset to page 1, load-more advances the page, and presenter callbacks fill the list, append to
 * it or roll the page back. Row buttons delete, pay or review depending on the order status. A
 * successful delete broadcasts an EventBus message that makes each registered instance reload its
 * first page.
 */
package example.com.fristsquare.ui.meFragment.callcar;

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

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.PayOrderActivity;
import example.com.fristsquare.ui.meFragment.order.CommentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCarFragment extends BaseFragment implements CallCarContract.View {
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    int index;
    /**
     * Number of items currently in the adapter, compared against p * 10 to decide whether another
     * page may exist.
     */
    int mCurrentCounter = 0;
    /**
     * Current page number, starting at 1.
     */
    int p = 1;
    private Bundle bundle;
    CallCarPresenter mPresenter;
    CallCarAdapter adapter;
    int type;


    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onEvent reloads only run while the
        // view exists.
        EventBus.getDefault().register(this);
        mPresenter = new CallCarPresenter(this, getActivity());
        bundle = getArguments();
        index = bundle.getInt("index");
        type = bundle.getInt("type");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimaryDark);
        adapter = new CallCarAdapter();
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);

        //列表点击监听器
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adds the tapped order id to the fragment's own argument bundle and passes that
                // bundle to the details screen.
                bundle.putString("id",CallCarFragment.this.adapter.getData().get(position).getId());
                gotoActivity(CarDetailsActivity.class,false,bundle);
            }
        });

        //按钮点击监听器
        adapter.setOnItemChildClickListener((adapter1, childView, position) -> {
            final String state = CallCarFragment.this.adapter.getData().get(position).getOrder_status();
            final String Id = CallCarFragment.this.adapter.getData().get(position).getId();
            String order_sn = CallCarFragment.this.adapter.getData().get(position).getOrder_sn();
            switch (childView.getId()) {
                case R.id.tv_one:
                    if (state.equals("0")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定删除订单吗?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id);
                                    }
                                })
                                .create()
                                .show();
                    } else  if (state.equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", Id);
                        bundle.putString("order_sn", order_sn);
                        bundle.putString("price", adapter.getData().get(position).getReal_pay_amount());
                        gotoActivity(PayOrderActivity.class, false, bundle);
                    } else if(state.equals("2")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_sn", CallCarFragment.this.adapter.getData().get(position).getOrder_sn());
                            bundle.putString("type", "callCar");
                            // The review screen's type_id is derived from the fragment type: 5
                            // gives "2", 11 gives "3" and 12 gives "4", while any other type sends
                            // none.
                            if (type == 5) {
                                bundle.putString("type_id", "2");
                            } else if (type == 11) {
                                bundle.putString("type_id", "3");
                            } else if (type == 12) {
                                bundle.putString("type_id", "4");
                            }
                            bundle.putString("drive_id", CallCarFragment.this.adapter.getData().get(position).getDrive_id());
                            gotoActivity(CommentActivity.class, false, bundle);
                     }
                    break;
                // tv_two is shown only for completed orders and always means delete, again after
                // confirmation.
                case R.id.tv_two:
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提醒")
                            .setMessage("确定删除订单吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    mPresenter.operateService(Id);
                                }
                            })
                            .create()
                            .show();
                    break;
                default:
                    break;
            }

        });

        //加载更多的监听器
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A page with fewer than 10 items means there is nothing more to load. With p = 1
                // and 7 items, 7 < 10 ends loading; with 10 items, the next request asks for page
                // 2.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    mPresenter.getDataFromServer(p, index, type);
                }
            }
        }, rvOrder);

        //刷新的监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so that loadingData replaces the list instead of
                // appending to it.
                p = 1;
                mPresenter.getDataFromServer(p, index, type);
            }
        });
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        swipeRefreshLayout.setRefreshing(true);//设置刷新
        mPresenter.getDataFromServer(p, index, type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        if (swipeRefreshLayout!=null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed later page undoes the page increment so a retry asks for the same page. A
        // failed first page clears the list and shows the empty view.
        if (p > 1) {
            p--;
            adapter.loadMoreFail();
            return;
        }
        adapter.setNewData(new ArrayList<>());//设置空数据
        adapter.setEmptyView(emptyView);//空布局
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadingData(List<CallCarBean> beans) {
        adapter.loadMoreComplete();
        if (swipeRefreshLayout!=null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty first page shows the empty view. Otherwise page 1 replaces the data and later
        // pages append, and mCurrentCounter is refreshed so the next load-more check sees the new
        // total.
        if (p == 1 && beans.size() == 0) {
            adapter.setNewData(new ArrayList<>());//设置空数据
            adapter.setEmptyView(emptyView);//空布局
        } else {
            if (p == 1) {
                adapter.setNewData(beans);
            } else {
                adapter.addData(beans);
            }
            mCurrentCounter = adapter.getData().size();
        }
    }

    @Override
    public void operateService() {
        // Broadcasts the delete result, and onEvent in this and any other registered instance
        // reloads page 1 on receiving this message.
        EventBus.getDefault().post(new MessageEvent("货运订单"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("货运订单")) {
            p = 1;
            mPresenter.getDataFromServer(p, index, type);
        }
    }
}
