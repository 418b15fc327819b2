/*
 * Shows one tab of the user's services as a paged list with pull-to-refresh and load-more; the tab
 * is chosen by the "index" argument. Tapping a row opens the detail activity. Tapping a row button
 * asks for confirmation, then calls the presenter's operateService with 1, 2 or 3. When an
 * operation succeeds, the fragment posts a MessageEvent on EventBus. Every registered instance of
 * this fragment receives it and reloads page 1, so all tabs refresh. Page number p and
 * mCurrentCounter are shared between the refresh, load-more and result callbacks.
 */
package example.com.fristsquare.ui.meFragment.myservice;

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
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyServiceFragment extends BaseFragment implements MyServiceContract.View{

    Unbinder unbinder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Tab position read from the arguments and passed to the presenter, which turns it into the
     * request's type.
     */
    int index;
    /**
     * One-based page number. Refresh and events reset it to 1, load-more increments it, and a
     * failed load-more decrements it.
     */
    int p=1;
    MyServiceAdapter adapter;
    MyServicePresenter mPresenter;
    /**
     * Number of rows currently in the adapter. The load-more check compares it with the count that
     * full pages of 10 would give.
     */
    int mCurrentCounter=0;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        mPresenter=new MyServicePresenter(this,getActivity());
        // Requires arguments that contain "index". getArguments() returns null otherwise.
        index=getArguments().getInt("index");
        adapter=new MyServiceAdapter();
        rvOrder.addItemDecoration(new SpaceItemDecoration(10));
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The detail activity receives index 2 along with the id of the service that was
                // tapped.
                bundle.putInt("index",2);
                bundle.putString("id",((MyServiceBean)MyServiceFragment.this.adapter.getData().get(position)).getId());
                gotoActivity(DetailsServiceOrNeedsActivityActivity.class,false,bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.tv_one:
                        // Status "1" asks whether to cancel publishing and sends type 1. Any other
                        // status asks whether to restore the service and sends type 2. This
                        // matches the button text the adapter chose for that status.
                        if(((MyServiceBean)MyServiceFragment.this.adapter.getData().get(position)).getStatus().equals("1")){
                            new AlertDialog.Builder(getContext()).setTitle("提醒").setMessage("取消发布").setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The item is looked up again when the user confirms, so the
                                    // position is read against the adapter's data at that moment.
                                    mPresenter.operateService(MyServiceFragment.this.adapter.getData().get(position).getId(),1);
                                }
                            }).create().show();
                        }else {
                            new AlertDialog.Builder(getContext()).setTitle("提醒").setMessage("恢复服务").setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.operateService(MyServiceFragment.this.adapter.getData().get(position).getId(),2);
                                }
                            }).create().show();
                        }
                        break;
                    case R.id.tv_two:
                        new AlertDialog.Builder(getContext()).setTitle("提醒").setMessage("删除服务").setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The tv_two button, shown only for items whose status is not "1",
                                // sends type 3 to delete the service.
                                mPresenter.operateService(MyServiceFragment.this.adapter.getData().get(position).getId(),3);
                            }
                        }).create().show();
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Assumes the server returns 10 items per page. For example, with p=1 and 10 rows,
                // 10 < 10 is false, so p becomes 2 and page 2 is requested. If page 2 brings 4
                // rows, the count is 14, and at the next load-more 14 < 20 ends loading.
                if (mCurrentCounter < p*10) {
                    adapter.loadMoreEnd();
                }else {
                    p++;
                    mPresenter.getDataFromServer(p,index);
                }

            }
        }, rvOrder);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1. loadingData then replaces the list
                // instead of appending to it.
                p=1;
                mPresenter.getDataFromServer(p,index);
            }
        });
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Shows the refresh spinner and requests page p. The spinner stops in loadingData or
        // onNetError.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.getDataFromServer(p,index);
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
        // progressDialog and emptyView come from BaseFragment.
        progressDialog.dismiss();
        // After unbinder.unbind(), ButterKnife has cleared the bound views, so a late response
        // must not touch them.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Undoes the increment made by load-more, so that a retry asks for the same page again.
        if (p > 1) {
            p--;
            adapter.loadMoreFail();
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadingData(List<MyServiceBean> beans) {
        progressDialog.dismiss();
        adapter.loadMoreComplete();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Page 1 replaces the data, and later pages append. For an empty or null first page, the
        // adapter gets an empty list plus the empty view, and the early return skips the counter
        // update.
        if(p==1){
            if(beans==null|| beans.size()==0){
                adapter.setNewData(new ArrayList<MyServiceBean>());
                adapter.setEmptyView(emptyView);
                return;
            }
            adapter.setNewData(beans);

        }else {
            adapter.addData(beans);
        }
        mCurrentCounter=adapter.getData().size();
    }

    @Override
    public void operateService(int type) {
        // The type value is not used. Any successful operation triggers the same refresh event.
        EventBus.getDefault().post(new MessageEvent("服务"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the "服务" message reloads the list from page 1. Any other MessageEvent is ignored.
        if(messageEvent.getMessage().equals("服务")){
            p=1;
            mPresenter.getDataFromServer(p,index);
        }
    }
}
