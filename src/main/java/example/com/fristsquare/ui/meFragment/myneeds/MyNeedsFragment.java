/*
 * Lists the current user's demands for one tab through MyNeedsPresenter, with refresh, paging and
 * status actions. init binds the views and registers on EventBus, then creates the presenter and
 * adapter and wires row clicks, button clicks, load-more and refresh. The presenter answers with
 * loadingData or onNetError. A successful status change comes back through operateService, which
 * posts a MessageEvent that each registered instance handles by reloading page 1. p and
 * mCurrentCounter carry the paging state across these callbacks.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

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
import example.com.fristsquare.ui.meFragment.myservice.DetailsServiceOrNeedsActivityActivity;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNeedsFragment extends BaseFragment implements MyNeedsContract.View {

    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    MyNeedsAdapter adapter;
    int index;
    MyNeedsPresenter mPresenter;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The returned Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        // The registration here is paired with unregister in onDestroyView. Registering twice
        // without that would make EventBus throw.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        mPresenter = new MyNeedsPresenter(this, getActivity());
        index = getArguments().getInt("index");
        adapter = new MyNeedsAdapter();
        rvOrder.addItemDecoration(new SpaceItemDecoration(10));
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        // Opens the details screen with index 1 and the tapped record's id.
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            bundle.putString("id", adapter.getData().get(position).getId());
            gotoActivity(DetailsServiceOrNeedsActivityActivity.class, false, bundle);
        });
        // A confirmation dialog comes before each operation. tv_one sends type 1 for status "1"
        // records and type 2 otherwise, and tv_two always sends type 3.
        adapter.setOnItemChildClickListener((baseAdapter, childView, position) -> {
            switch (childView.getId()) {
                case R.id.tv_one:
                    if (adapter.getData().get(position).getStatus().equals("1")) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("提醒")
                                .setMessage("取消发布")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(adapter.getData().get(position).getId(), 1);
                                    }
                                }).create().show();
                    } else {
                        new AlertDialog.Builder(getContext())
                                .setTitle("提醒")
                                .setMessage("恢复需求")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(adapter.getData().get(position).getId(), 2);
                                    }
                                }).create().show();
                    }
                    break;
                case R.id.tv_two:
                    new AlertDialog.Builder(getContext())
                            .setTitle("提醒")
                            .setMessage("删除需求")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.operateService(adapter.getData().get(position).getId(), 3);
                                }
                            }).create().show();
                    break;
            }

        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The same threshold as the other lists. For example, 30 rows with p=3 passes
                // 30<30 as false and fetches page 4.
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
                p = 1;
                mPresenter.getDataFromServer(p, index);
            }
        });

    }

    /**
     * Current 1-based page. onNetError rolls it back after a failed later page.
     */
    int p = 1;
    /**
     * Rows present after the last non-empty load, compared with p*10 by the load-more listener.
     */
    int mCurrentCounter = 0;

    /**
     * Undoes the EventBus registration and the view binding made in init, so events no longer
     * reach a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // The spinner is turned off again in loadingData or onNetError.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.getDataFromServer(p, index);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        progressDialog.dismiss();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed later page lowers p again, so the next load-more asks for the same page. For
        // example, a failed page 3 resets p to 2, and the retry increments it back to 3.
        if (p > 1) {
            p--;
            adapter.loadMoreFail();
            return;
        }
        // A failed first page clears any old rows and shows the empty view.
        adapter.setNewData(new ArrayList<>());
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadingData(List<MyNeedsBean> beans) {
        progressDialog.dismiss();
        adapter.loadMoreComplete();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Only an empty first page shows the empty view. In that case mCurrentCounter is left as
        // it was.
        if (p == 1 && (beans == null || beans.size() == 0)) {
            adapter.setNewData(new ArrayList<>());
            adapter.setEmptyView(emptyView);
        } else {
            if (p == 1) {
                adapter.setNewData(beans);
            } else if (beans != null) {
                adapter.addData(beans);
            }
            mCurrentCounter = adapter.getData().size();
        }
    }

    @Override
    public void operateService(int type) {
        // Broadcasts instead of reloading directly, so each registered instance receives the event
        // on the main thread.
        EventBus.getDefault().post(new MessageEvent("需求"));
    }

    /**
     * Only the "需求" message triggers a reload. It restarts from page 1 and shows the progress
     * dialog, which loadingData or onNetError dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("需求")){
            p = 1;
            progressDialog.show();
            mPresenter.getDataFromServer(p, index);
        }
    }
}
