/*
 * Shows the paginated payment history of one order in a list. initView reads the order key from
 * the intent extras and sets up the adapter and its load-more listener. loadDatas shows the
 * progress dialog and fetches page 1. Each response either fills the list, appends to it or shows
 * the empty view. The fields p and mCurrentCounter are shared by the load-more listener and the
 * response handler, and together they decide when paging stops.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import example.com.fristsquare.bean.PayRecordBeas;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class PayRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    /**
     * Created in initView only when extras exist, so it stays null if the activity finishes early
     * for lack of extras.
     */
    PayRecordAdapter adapter;
    /**
     * Filled from the "order_sn" extra and sent as the "order_id" parameter on every page request.
     */
    private String order_id;

    @Override
    public int getContentResid() {
        return R.layout.activity_pay_record;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no order to query, so the screen closes instead of building the
        // list.
        if (bundle == null) {
            finish();
        } else {
            tvTitle.setText("支付记录");
            order_id = bundle.getString("order_sn");
            adapter = new PayRecordAdapter();
            rvOrder.setLayoutManager(new LinearLayoutManager(this));
            rvOrder.setAdapter(adapter);
            // Paging stops once fewer than p*10 rows are loaded. For example, with p=1 and 10
            // rows, 10<10 is false, so p becomes 2 and page 2 is fetched. With 7 rows, 7<10 ends
            // loading.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if(mCurrentCounter<p*10){
                        adapter.loadMoreEnd();
                    }else {
                        p++;
                        getDataFromServer();
                    }
                }
            },rvOrder);
        }
    }

    @Override
    protected void loadDatas() {
        progressDialog.show();
        getDataFromServer();
    }
    /**
     * Current 1-based page number. It is sent as "p" and compared with the row count to decide
     * whether another page may exist.
     */
    int p=1;
    /**
     * Number of rows in the adapter after the last non-empty response. It is zero until the first
     * rows arrive.
     */
    int mCurrentCounter=0;
    /**
     * Posts the token, order id and current page, tagged with this activity. The callback uses p
     * to choose between replacing the rows (page 1) and appending them.
     */
    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_id", order_id);
        httpParams.put("p", p);
        OkGo.<LazyResponse<List<PayRecordBeas>>>post("https://api.shop.example/index.php/Api/UserCenterApi/machineOrderPayList").tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<PayRecordBeas>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<PayRecordBeas>>> response) {
                        super.onSuccess(response);
                        progressDialog.dismiss();
                        List<PayRecordBeas> payRecordBeas = response.body().getData();
                        // A null payload is treated as an empty page so the size checks below
                        // cannot fail.
                        if (payRecordBeas == null) payRecordBeas = new ArrayList<>();
                        // Only an empty first page shows the empty view. An empty later page falls
                        // through to the append branch.
                        if (payRecordBeas.size() == 0&&p==1) {
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            if(p==1){
                                adapter.setNewData(payRecordBeas);
                            }else {
                                // An empty later page appends nothing, so the counter stays put.
                                // For example, at 20 rows with p=3, the next request checks 20<30
                                // and ends loading.
                                adapter.addData(payRecordBeas);
                                adapter.loadMoreComplete();
                            }
                            // This count is read by the load-more listener on the next scroll to
                            // the bottom.
                            mCurrentCounter = adapter.getData().size();
                        }
                    }
                });

    }

    /**
     * The title-bar back icon closes the screen.
     */
    @OnClick(R.id.img_left)
    public void onViewClicked() {
        finish();
    }
}
