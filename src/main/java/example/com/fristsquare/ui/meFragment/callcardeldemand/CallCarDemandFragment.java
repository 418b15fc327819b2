/*
 * Shows one tab of the user's call-car demands as a paged list with pull-to-refresh and load-more.
 * The "index" argument picks the tab, and the presenter turns it into a request type. Pages are
 * fetched through the presenter, which calls back loadingData on success or onNetError on failure.
 * Row buttons open a confirm dialog or a quotation screen and then ask the presenter to cancel,
 * delete or restore a demand. When that succeeds, an EventBus message is posted and every
 * registered instance reloads its first page, so all tabs stay in step.
 */
package example.com.fristsquare.ui.meFragment.callcardeldemand;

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
import example.com.fristsquare.ui.meFragment.myneeds.TharCarDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCarDemandFragment extends BaseFragment implements CallCarDemandContract.View{

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The presenter is created in init with this fragment as its view; loadDatas and the listeners
     * use it and need init to have run first.
     */
    CallCarDemandPresenter mPresenter;

      CallCarDemandAdapter adapter;

    /**
     * Total number of rows now held by the adapter, compared with p * 10 to tell whether another
     * page may exist.
     */
    int mCurrentCounter = 0;
    /**
     * Current 1-based page number; refresh and events reset it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    int p = 1;

    /**
     * Tab number read from the arguments and sent with each list request.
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
        // Registered here and unregistered in onDestroyView, so onEvent only fires while the view
        // exists.
        EventBus.getDefault().register(this);

         mPresenter = new CallCarDemandPresenter(this, getActivity());
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // and this line throws.
        index = getArguments().getInt("index");

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        //初始化Adapter
        adapter = new CallCarDemandAdapter();

        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);

        //设置点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row's id is passed on to the details screen under the key "id".
                bundle.putString("id", ((CallCarDemandBean) CallCarDemandFragment.this.adapter.getData().get(position)).getId());
                gotoActivity(TharCarDetailsActivity.class, false, bundle);
            }
        });
        // The action follows the row's state and which button was tapped, matching the labels the
        // adapter set. tv_one: "0" cancel (type 1), "1" open quotes, "2" delete (type 2), "3"
        // restore (type 3). tv_two: "1" cancel (type 1), "3" delete (type 2).
        adapter.setOnItemChildClickListener((baseQuickAdapter, childView, position) -> {
            String state =  ((CallCarDemandBean ) CallCarDemandFragment.this.adapter.getData().get(position)).getState();
            String Id =  ((CallCarDemandBean ) CallCarDemandFragment.this.adapter.getData().get(position)).getId();
            switch (childView.getId()) {
                case R.id.tv_one:
                    if (state.equals("0")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定取消需求吗?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id, 1);
                                    }
                                })
                                .create()
                                .show();
                    } else if (state.equals("1")) {
                        Bundle bundle2 = new Bundle();

                        bundle2.putString("id", Id);
                        // The quotation screen gets the demand id and a fixed type 9.
                        bundle2.putInt("type", 9);
                        gotoActivity(QuotationListActivity.class, false, bundle2);
                    } else if (state.equals("2")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定删除需求吗?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id, 2);
                                    }
                                })
                                .create()
                                .show();
                    } else if (state.equals("3")) {
                        // Restore is the only action sent without a confirm dialog.
                        mPresenter.operateService(Id, 3);
                    }
                    break;
                case R.id.tv_two:
                    if (state.equals("1")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定取消需求吗?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id, 1);
                                    }
                                })
                                .create()
                                .show();
                    } else if (state.equals("3")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定删除需求吗?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id, 2);
                                    }
                                })
                                .create()
                                .show();
                    }
                    break;
            }
        });

        // A page is taken to hold 10 rows, so fewer than p * 10 loaded rows means the last page
        // came back short. Example: p = 2 with 17 rows gives 17 < 20, so load-more ends. p = 1
        // with 10 rows gives 10 < 10 false, so page 2 is requested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    mPresenter.getDataFromServer(p,index);
                }
            }
        }, rvOrder);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so loadingData replaces the list instead of
                // appending.
                p = 1;
                mPresenter.getDataFromServer(p,index);
            }
        });
    }



    @Override
    protected void loadDatas() {
        super.loadDatas();

        // The spinner is cleared in loadingData or onNetError, whichever answers.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.getDataFromServer(p,index);
    }





    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // unbinder is set in init, so this needs init to have run first.
        unbinder.unbind();
    }




    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        // The callback can arrive after the view is gone, when the bound view may be null.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed load-more undoes the page increment so the next attempt asks for the same page
        // again, and keeps the rows already shown.
        if (p > 1) {
            p--;
            adapter.loadMoreFail();
            return;
        }
        // A failed first page clears the list and shows the shared empty view.
        adapter.setNewData(new ArrayList<CallCarDemandBean>());
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadingData(List<CallCarDemandBean> beans) {

        // Ends the load-more footer's loading state before the new rows are placed.
        adapter.loadMoreComplete();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // An empty first page shows the empty view and leaves mCurrentCounter unchanged.
        if (p == 1 && beans.size() == 0) {
            adapter.setNewData(new ArrayList<CallCarDemandBean>());
            adapter.setEmptyView(emptyView);
        } else {
            if (p == 1) {
                // Page 1 replaces the list and later pages append to it.
                adapter.setNewData(beans);
            } else {
                adapter.addData(beans);
            }
            // Counts all rows loaded so far, which the load-more check compares with p * 10.
            mCurrentCounter = adapter.getData().size();
        }
    }

    @Override
    public void operateService(int type) {
        // Posting rather than reloading directly lets every registered instance of this fragment
        // reload, including other tabs.
        EventBus.getDefault().post(new MessageEvent("呼车需求"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only messages carrying this exact string, the one posted by operateService, trigger a
        // reload from page 1.
        if (messageEvent.getMessage().equals("呼车需求")) {
            p = 1;
            mPresenter.getDataFromServer(p,index);
        }
    }
}
