/*
 * Shows a paged, pull-to-refresh list of SeaDemandBean items for the tab chosen by the "index"
 * argument, with row buttons whose action depends on each item's state string. SeaDemandPresenter
 * loads pages through getDataFromServer(page, index) and calls back loadingData, onNetError or
 * operateService. The fragment keeps page and mCurrentCounter between calls to decide whether
 * another page exists. After an operation it reloads page one and posts a MessageEvent over
 * EventBus, which every registered instance answers by reloading its own first page. init must run
 * before loadDatas, because init creates the presenter and the adapter that loadDatas relies on.
 */
package example.com.fristsquare.ui.meFragment.seaDemand;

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

public class SeaDemandFragment extends BaseFragment implements SeaDemandContract.View {


    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    Unbinder unbinder;
    /**
     * Number of items the adapter holds after the last successful load; the load-more check
     * compares it with page times ten.
     */
    int mCurrentCounter = 0;
    /**
     * One-based page number of the last request; it is raised before a load-more request and
     * lowered again by onNetError if that request fails.
     */
    int page = 1;
    /**
     * Tab selector read from the arguments and sent with every page request.
     */
    int index;
    DeaDemandAdapter adapter;
    SeaDemandPresenter mPresenter;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mPresenter = new SeaDemandPresenter(this, getActivity());
        // The fragment must be created with an arguments bundle; if the "index" key is absent,
        // getInt returns 0.
        index = getArguments().getInt("index");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark);
        adapter = new DeaDemandAdapter();
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The item is read from the adapter data at the clicked position, and the fixed
                // type 13 is passed to the details screen along with its id.
                bundle.putString("id", ((SeaDemandBean) adapter.getData().get(position)).getId());
                bundle.putInt("type", 13);
                gotoActivity(SeaDemandDetailsActivity.class, false, bundle);
            }
        });
        // The state and id are read once per click; the dialog listeners below capture Id, so they
        // act on the item as it was when the button was tapped.
        adapter.setOnItemChildClickListener((baseAdapter, childView, position) -> {
            String state = ((SeaDemandBean) adapter.getData().get(position)).getState();
            String Id=((SeaDemandBean) adapter.getData().get(position)).getId();
            switch (childView.getId()) {
                // For tv_one, state "0" confirms and then sends operation 1, "1" opens the
                // quotation list, "2" confirms and sends operation 2, "3" sends operation 3
                // without asking, and any other state does nothing.
                case R.id.tv_one:
                    if (state.equals("0")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定取消需求吗?")
                                .setNegativeButton("取消",null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id,1);
                                    }
                                })
                                .create()
                                .show();

                    } else if (state.equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", Id);
                        bundle.putInt("type", 13);
                        gotoActivity(QuotationListActivity.class, false, bundle);

                    } else if (state.equals("2")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定删除需求吗?")
                                .setNegativeButton("取消",null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id,2);
                                    }
                                })
                                .create()
                                .show();
                    } else if (state.equals("3")) {
                        mPresenter.operateService(Id,3);
                    }
                    break;
                // For tv_two, state "1" confirms and sends operation 1, "3" confirms and sends
                // operation 2, and other states do nothing.
                case R.id.tv_two:
                    if (state.equals("1")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定取消需求吗?")
                                .setNegativeButton("取消",null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id,1);
                                    }
                                })
                                .create()
                                .show();

                    } else if (state.equals("3")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提醒")
                                .setMessage("确定删除需求吗?")
                                .setNegativeButton("取消",null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.operateService(Id,2);
                                    }
                                })
                                .create()
                                .show();
                    }
                    break;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Assumes ten items per page: if page 1 loaded 10 items, 10 < 10 is false, so page
                // 2 is requested. If page 2 then adds nothing, the counter stays at 10, and 10 <
                // 20 ends paging.
                if (mCurrentCounter < page * 10) {
                    adapter.loadMoreEnd();
                } else {
                    // The page number is raised before the request, and onNetError rolls it back,
                    // so a retry asks for the same page.
                    page++;
                    mPresenter.getDataFromServer(page, index);
                }
            }
        }, rvOrder);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reset to page one makes loadingData replace the list instead of appending to
                // it.
                page = 1;
                mPresenter.getDataFromServer(page, index);
            }
        });
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Shows the spinner for the first load; loadingData and onNetError both clear it.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.getDataFromServer(page, index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init, so no events reach the fragment after its views
        // are released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        // The null check guards callbacks that arrive after onDestroyView has unbound the views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failure on a later page keeps the items already shown and has the adapter show its
        // load-more failure state instead of clearing the list.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        // A failure on the first page empties the list and shows the empty view.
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
    public void loadingData(List<SeaDemandBean> beans) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (page == 1) {
            // An empty first page returns before the counter update, so mCurrentCounter keeps its
            // earlier value.
            if (beans == null || beans.size() == 0) {
                adapter.setNewData(new ArrayList<>());
                adapter.setEmptyView(emptyView);
                return;
            }
            adapter.setNewData(beans);
        } else {
            // On later pages a null result adds nothing but still completes the load-more state,
            // so paging can continue.
            if (beans != null) {
                adapter.addData(beans);
            }
            adapter.loadMoreComplete();
        }
        // Counts all items shown so far, not only this page's items, which is what the load-more
        // check expects.
        mCurrentCounter = adapter.getData().size();
    }

    @Override
    public void operateService(int type) {
        // The operation type is not used here; any completed operation reloads the list from page
        // one.
        page=1;
        mPresenter.getDataFromServer(page, index);

        // Notifies all subscribed instances, including this one, that the demand list has changed.
        EventBus.getDefault().post(new MessageEvent("海运需求"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only this exact message reloads the list; the subscription runs on the main thread, so
        // it may touch the adapter directly.
        if (messageEvent.getMessage().equals("海运需求")) {
            page=1;
            mPresenter.getDataFromServer(page, index);
        }

    }
}
