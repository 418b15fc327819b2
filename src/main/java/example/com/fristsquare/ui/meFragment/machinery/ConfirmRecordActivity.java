/*
 * Shows the confirmation records of one machinery order and lets the user confirm unconfirmed
 * entries. initView reads the order number from the intent extras and sets up the adapter, paging
 * and click handling, after which loadDatas fetches page 1. getDataFromServer fills the list,
 * replacing it on page 1 and appending on later pages. The page p and the loaded row count
 * mCurrentCounter decide whether another page is requested. A successful confirm resets p to 1 and
 * reloads, so the list shows fresh state.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import android.os.Bundle;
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
import example.com.fristsquare.bean.confirmBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfirmRecordActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    private String order_id;
    ConfirmRecordAdapter adapter;
    /**
     * Current page number sent to the server, starting at 1.
     */
    int p = 1;
    /**
     * Total rows currently held by the adapter, refreshed after each successful load.
     */
    int mCurrentCounter = 0;

    @Override
    public int getContentResid() {
        return R.layout.activity_confirm_record;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no order number to query, so the screen closes.
        if (bundle == null) {
            finish();
        } else {
            tvTitle.setText("确认记录");
            // The order number is stored in order_id but is sent to the server as order_sn.
            order_id = bundle.getString("order_sn");
            adapter = new ConfirmRecordAdapter();
            rvOrder.setLayoutManager(new LinearLayoutManager(this));
            rvOrder.setAdapter(adapter);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Treats the last page as full only when the count reaches p*10, i.e. a page
                    // size of 10. Example: after page 1 returns 10 rows, 10 < 10 is false, so page
                    // 2 is fetched. If it returns 4, then 14 < 20 and loading stops.
                    if (mCurrentCounter < p * 10) {
                        adapter.loadMoreEnd();
                        return;
                    } else {
                        p += 1;
                        getDataFromServer();
                    }
                }
            }, rvOrder);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_state:
                            // Uses the activity's adapter field, since the parameter shadows it,
                            // and confirms only rows whose is_sure is "0"; confirmed rows ignore
                            // the tap.
                            if (((confirmBean) ConfirmRecordActivity.this.adapter.getData().get(position)).getIs_sure().equals("0")) {
                                confirm(((confirmBean) ConfirmRecordActivity.this.adapter.getData().get(position)).getId());
                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * Posts the token, the row id and the order number, then on success shows the server message
     * and reloads from page 1.
     */
    private void confirm(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        httpParams.put("order_sn", order_id);
        OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/UserCenterApi/sureMachinePeriod").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                ToastUtil.showToast(response.body().getInfo());

                // Resetting p makes the reload take the p == 1 branch, replacing the whole list
                // rather than appending to it.
                p = 1;
                getDataFromServer();

            }
        });
    }

    @Override
    protected void loadDatas() {
        // The dialog is dismissed in the success callback of getDataFromServer.
        progressDialog.show();
        getDataFromServer();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_id);
        httpParams.put("p", p);
        OkGo.<LazyResponse<List<confirmBean>>>post("https://app.example/index.php/Api/UserCenterApi/machineOrderPeriodList").tag(this).params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<confirmBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<confirmBean>>> response) {
                        super.onSuccess(response);
                        progressDialog.dismiss();
                        List<confirmBean> payRecordBeas = response.body().getData();
                        // An empty first page clears the list and shows the empty view. Any other
                        // first page replaces the data, and later pages are appended and end the
                        // load-more spinner.
                        if (payRecordBeas.size() == 0 && p == 1) {
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                        } else if (p == 1) {
                            adapter.setNewData(payRecordBeas);
                        } else {
                            adapter.addData(payRecordBeas);
                            adapter.loadMoreComplete();
                        }
                        // Drives the next load-more check; for example 10 rows on page 1 sets it
                        // to 10.
                        mCurrentCounter = adapter.getData().size();
                    }
                });
    }
}
