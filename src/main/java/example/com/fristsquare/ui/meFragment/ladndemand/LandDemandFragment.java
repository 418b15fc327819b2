/*
 * Lists the user's demands from the server in a paged, pull-to-refresh RecyclerView, with the
 * category chosen by the "index" argument. init binds the views, registers on EventBus and wires
 * the click, load-more and refresh listeners. loadDatas starts the first request, and
 * LandDemandPresenter answers through loadingData or onNetError. Row buttons send operations
 * through the presenter, and a successful operation calls operateService here, which posts a
 * MessageEvent; onEvent catches it and reloads page 1 in each instance registered on EventBus.
 * page and mCurrentCounter together decide whether another page is requested.
 */
package example.com.fristsquare.ui.meFragment.ladndemand;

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
import example.com.fristsquare.ui.meFragment.myneeds.QuotationListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LandDemandFragment extends BaseFragment implements LandDemandContract.View {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    LandDemandAdapter adapter;
    Unbinder unbinder;
    LandDemandPresenter mPresenter;

    /**
     * Number of rows in the adapter, updated after each non-empty load; the load-more check
     * compares it with page * 10.
     */
    int mCurrentCounter = 0;
    /**
     * 1-based page sent as "p"; it is reset to 1 on refresh or event, and stepped back in
     * onNetError when a later page fails.
     */
    int page = 1;  // 当前页
    /**
     * Category from the fragment arguments, passed unchanged to every list request; the presenter
     * maps it to the server's "type".
     */
    int index;
    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; without this registration onEvent never
        // runs.
        EventBus.getDefault().register(this);
        mPresenter = new LandDemandPresenter(this, getActivity());
        // getArguments() must be non-null here; a missing "index" key reads as 0.
        index = getArguments().getInt("index");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        adapter = new LandDemandAdapter();
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle=new Bundle();
                // Position i indexes the adapter's current data, so the detail screen gets the id
                // of the tapped row.
                bundle.putString("id",adapter.getData().get(i).getId());
                gotoActivity(LandDemandDetailsActivity.class,false,bundle);
            }
        });
        // Both buttons act on the row's state string: the same button does different things in
        // different states, and states not matched below do nothing.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view1, i) -> {
            String state = adapter.getData().get(i).getState();
            String Id=adapter.getData().get(i).getId();
            switch (view1.getId()) {
                case R.id.tv_one:
                    // State "0": after confirmation, operation type 1 is sent for this row.
                    if (state.equals("0")) {//点操作按钮
                        new AlertDialog.Builder(getActivity()).setTitle("提醒").setMessage("确定取消需求吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.operateService(Id,1);
                            }
                        }).create().show();
                    } else if (state.equals("1")) {
                        // State "1" makes no server call and opens the quotation list for this
                        // demand with type 14.
                        Bundle bundle=new Bundle();
                        bundle.putString("id",Id);
                        bundle.putInt("type",14);
                        gotoActivity(QuotationListActivity.class,false,bundle);
                    } else if (state.equals("2")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提醒").setMessage("确定删除需求吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.operateService(Id,2);
                            }
                        }).create().show();
                    } else if (state.equals("3")) {//点清空按钮
                        mPresenter.operateService(Id,3);
                    }
                    break;
                case R.id.tv_two:
                    // On the second button, state "1" sends operation 1 and state "3" sends
                    // operation 2, each behind a confirmation dialog.
                    if (state.equals("1")) {//需求取消
                        new AlertDialog.Builder(getActivity()).setTitle("提醒").setMessage("确定取消需求吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.operateService(Id,1);
                            }
                        }).create().show();
                    } else if (state.equals("3")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提醒").setMessage("确定删除需求吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.operateService(Id,2);
                            }
                        }).create().show();
                    }
                    break;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Assumes pages of 10 rows, so a short page means the end. E.g. page 1 returns 7
                // rows: 7 < 10, so loading ends; with 10 rows, page becomes 2 and is requested; if
                // the total then reaches 20, 20 < 20 is false and page 3 is tried next.
                if (mCurrentCounter < page * 10) {
                    //数据全部加载完毕
                    adapter.loadMoreEnd();
                } else {
                    //请求下一页数据
                    page++;
                    mPresenter.getDataFromServer(page,index);
                }
            }
        }, rvOrder);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes loadingData replace the list instead of appending.
                page=1;
                mPresenter.getDataFromServer(page,index);
            }
        });
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Shows the spinner for the first load; loadingData or onNetError turns it off.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.getDataFromServer(page,index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from init; unbind then releases the views bound there.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        // Null check because a response can arrive after unbind has cleared the bound view fields.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed later page is rolled back, so the next load-more retries the same page number;
        // a failed first page clears the list and shows the empty view.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        adapter.setNewData(new ArrayList<>());
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void loadingData(List<LandDemandBean> data) {
        // Ends the adapter's loading state for both refresh and load-more responses.
        adapter.loadMoreComplete();
        if (swipeRefreshLayout!= null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Page 1 replaces the list, and later pages are appended.
        if (page == 1) {
            if (data==null||data.size() == 0) {
                adapter.setNewData(new ArrayList<>());
                adapter.setEmptyView(emptyView);
                return;
            } else {
                adapter.setNewData(data);

            }
        } else {
            adapter.addData(data);
        }
        // The load-more listener reads this count on its next call.
        mCurrentCounter = adapter.getData().size();
    }

    @Override
    public void operateService(int type) {
        EventBus.getDefault().post(new MessageEvent("陆运需求"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only this message string triggers a reload; other MessageEvents are ignored.
        if (messageEvent.getMessage().equals("陆运需求")) {
            page=1;
            mPresenter.getDataFromServer(page,index);

        }
    }

}
