/*
 * Lists limited-time discount goods page by page and counts down to the end of the promotion.
 * getDataFromServer posts the token and page number p, and parseData restarts the three timers
 * from the returned info. It then replaces the list on page 1 or appends later pages. Refresh,
 * load-more and error handling share p and mCurrentCounter: refresh resets p to 1, load-more
 * increments it only when the last page looked full, and a failed later page rolls it back.
 * Tapping a row opens GoodsInfoActivity with that row's goods_id.
 */
package example.com.fristsquare.ui.homefragment.timelinit;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.utils.CountDownUtil;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.List;

public class TimeGoodsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_h)
    TextView tvTimeH;
    @BindView(R.id.tv_time_m)
    TextView tvTimeM;
    @BindView(R.id.tv_time_s)
    TextView tvTimeS;

    @BindView(R.id.pullLoadMoreRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    TimeGoodsAdapter adapter;
    private long time;
    /**
     * Three timers over the same remaining time, with steps of one hour, one minute and one
     * second, each writing to its own view. They are kept as fields so they can be cancelled
     * before being replaced.
     */
    private CountDownUtil cdu, cdu2, cdu3;
    /**
     * Current page number, starting at 1 and sent as the "p" parameter.
     */
    int p = 1;
    /**
     * Item count the adapter held after the last non-empty page; load-more compares it with p *
     * 10.
     */
    int mCurrentCounter = 0;

    @Override
    public int getContentResid() {
        return R.layout.time_goods_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        tvTitle.setText("限时特惠");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TimeGoodsAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadDatas() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("goods_id",TimeGoodsActivity.this.adapter.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class,false,bundle);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes parseData replace the list instead of appending to it.
                p = 1;
                getDataFromServer();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Assumes ten items per page. With p = 2 and 17 items loaded, 17 < 20, so the list
                // is marked as ended. With 20 items, page 3 is requested.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getDataFromServer();
                }
            }
        }, mRecyclerView);
        getDataFromServer();
    }

    private void getDataFromServer() {
        // The spinner shows for every request, including load-more pages; both callbacks turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("p", p);
        OkGo.<LazyResponse<TimeGoodsBean>>post("https://app.shopdemo.example/index.php/Api/GoodsApi/getActivitylist")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<TimeGoodsBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<TimeGoodsBean>> response) {
                        super.onSuccess(response);
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        parseData(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<TimeGoodsBean>> response) {
                        super.onError(response);
                        adapter.setEmptyView(emptyView);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed later page puts p back, so the next load-more retries the same
                        // page. A failed first page has nothing to roll back.
                        if (p > 1) {
                            p--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void parseData(TimeGoodsBean footlists) {
        TimeGoodsBean.InfoBean infobean=footlists.getInfo();
        if(infobean!=null){
            // end_time is in seconds, so it is scaled to milliseconds before the current time is
            // subtracted; an end ten minutes away gives 600000. A non-numeric end_time throws
            // NumberFormatException, and an end already past gives a negative value.
            time = Long.parseLong(infobean.getEnd_time()) * 1000 - System.currentTimeMillis();
            // Cancels timers from an earlier response so that a refresh does not leave them
            // running alongside the new ones.
            cancelCountDowns();
            cdu =  new CountDownUtil(time, 60 * 60 * 1000, tvTimeH, 1);
            cdu.start();
            cdu2 =  new CountDownUtil(time, 60 * 1000, tvTimeM, 2);
            cdu2.start();
            cdu3 =  new CountDownUtil(time, 1000, tvTimeS, 3);
            cdu3.start();
        }
        List<TimeGoodsBean.ListBean> ListBean = footlists.getList();
        if (ListBean == null ||ListBean.size()==0) {
            adapter.setEmptyView(emptyView);
        } else {
            // Page 1 (first load or pull-to-refresh) replaces the list; later pages are appended.
            if (p == 1) {
                adapter.setNewData(ListBean);
            } else {
                adapter.addData(ListBean);
            }
            // Updated only for non-empty pages, so an empty page leaves the previous count in
            // place.
            mCurrentCounter = adapter.getData().size();
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    private void cancelCountDowns() {
        if (cdu != null) cdu.cancel();
        if (cdu2 != null) cdu2.cancel();
        if (cdu3 != null) cdu3.cancel();
    }

    @Override
    protected void onDestroy() {
        // The null checks in cancelCountDowns cover a screen that never received info, where no
        // timer was created.
        cancelCountDowns();
        super.onDestroy();
    }
}
