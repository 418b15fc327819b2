/*
 * Lists order notifications page by page and opens an order's details when one is tapped. p is the
 * page to request and mCurrentCounter the number of rows held. getDataFromServer reads p, the
 * load-more listener advances it, and onError rolls it back. A tap opens OrderDetailsActivity for
 * the item's order number and also posts the item's id through lookDataFromServer, whose reply is
 * not read.
 */
package example.com.fristsquare.ui.rong.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.OrderNotificsatBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.order.OrderDetailsActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OrderNotificationActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    OrderNotificationAdapter adapter;
    /**
     * The page number sent as p starts at 1, and each page is treated as holding ten rows.
     */
    int p = 1;
    /**
     * Rows loaded so far, compared with p * 10 to tell whether the last page was full.
     */
    int mCurrentCounter = 0;

    @Override
    public int getContentResid() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("订单通知");

        adapter = new OrderNotificationAdapter();
        rvGoods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The listener's adapter parameter shadows the field, so the field is reached
                // through the outer instance and cast to the row type.
                String order_sn = ((OrderNotificsatBean) OrderNotificationActivity.this.adapter.getData().get(position)).getOrder_sn();
                // The details screen receives an empty shop_id alongside the order number.
                String shop_id = "";
                bundle.putString("order_sn",order_sn);
                bundle.putString("shop_id",shop_id);
                gotoActivity(OrderDetailsActivity.class,false,bundle);
                lookDataFromServer(((OrderNotificsatBean) OrderNotificationActivity.this.adapter.getData().get(position)).getId());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A short page ends loading. If page 1 returns 10 rows, 10 < 10 is false, so p
                // becomes 2 and page 2 is requested. If page 2 returns 4 rows, the count becomes
                // 14, and 14 < 20 stops any further loads.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getDataFromServer();
                }
            }
        }, rvGoods);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadDatas() {
        // This is the first-page load; later pages come only from the load-more listener.
        getDataFromServer();
    }


    private void getDataFromServer() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("p", p);

        OkGo.<LazyResponse<List<OrderNotificsatBean>>>post("https://app.shopdemo.example/index.php/Api/UserCenterApi/getPush ")

                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<OrderNotificsatBean>>>() {


                    @Override
                    public void onSuccess(Response<LazyResponse<List<OrderNotificsatBean>>> response) {
                        super.onSuccess(response);
                        List<OrderNotificsatBean> beanlist = response.body().getData();
                        // Finishes the load-more spinner before the rows are applied.
                        adapter.loadMoreComplete();
                        // An empty first page clears the list and shows emptyView from
                        // BaseActivity. mCurrentCounter keeps its value, so when it is 0 the next
                        // load-more check ends paging.
                        if (p == 1&&response.body().getData().size() == 0) {
                            adapter.setNewData(new ArrayList<OrderNotificsatBean>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            // Page 1 replaces the existing rows, so a reload starts over, while
                            // later pages append.
                            if (p == 1) {
                                adapter.setNewData(beanlist);
                            } else {
                                adapter.addData(beanlist);
                            }
                            // The total row count, not the page size, is what the load-more check
                            // compares against.
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<OrderNotificsatBean>>> response) {
                        super.onError(response);
                        // After a failed later page, p is rolled back so that the retry asks for
                        // the same page. A failed first page leaves the list as it was.
                        if (p > 1) {
                            p--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void lookDataFromServer(String id) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);

        OkGo.<LazyResponse<List<OrderNotificsatBean>>>post("https://app.shopdemo.example/index.php/Api/UserCenterApi/changePushState ")

                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<OrderNotificsatBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<OrderNotificsatBean>>> response) {
                        super.onSuccess(response);

                    }
                });
    }
}
