/*
 * Shows the shipment tracking for one order. initView does all the work: it reads order_sn and
 * goods_pic from the extras, binds views, sets up a vertical list with LookTransitAdapter, starts
 * the traces request and loads the goods picture. loadDatas does nothing. The response fills the
 * status, carrier, tracking number and item count lines and feeds the trace list.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.LooKTransitBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.XImage;

public class LookTransitActivity extends BaseActivity {
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    Bundle bundle;
    LookTransitAdapter adapter;
    String order_sn,goods_pic;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getContentResid() {
        return R.layout.look_transit_activity;
    }

    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        // Without extras there is no order number to query, so the screen closes before binding or
        // requesting.
        if (bundle == null) {
            finish();
            return;
        }
        order_sn = bundle.getString("order_sn");
        goods_pic = bundle.getString("goods_pic");
        // Must run before tvTitle and mRecyclerView are used below.
        ButterKnife.bind(this);
        tvTitle.setText("查看物流");
        adapter = new LookTransitAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The request is asynchronous, so the picture starts loading before the tracking data
        // arrives.
        getDataFromServer();
        XImage.loadImage(mImageView, goods_pic);
    }

    @Override
    protected void loadDatas() {

    }


    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }


    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("order_sn", order_sn);
        OkGo.<LazyResponse<LooKTransitBean>>post("https://app.example/index.php/Api/UserCenterApi/getExpressTraces").tag(this).params(params).execute(new JsonCallback<LazyResponse<LooKTransitBean>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<LooKTransitBean>> response) {
                super.onSuccess(response);
                LooKTransitBean lookTransitBean = response.body().getData();
                // Maps the state code to a label: 1 awaiting pickup, 2 in transit, 3 signed for
                // (also recoloured orange), 4 problem parcel. An empty or other code leaves the
                // status text as laid out.
                if (!TextUtils.isEmpty(lookTransitBean.getState())) {
                    if (lookTransitBean.getState().equals("2")) {
                        tvStatus.setText("物流状态： 在途中");
                    } else if (lookTransitBean.getState().equals("3")) {
                        tvStatus.setText("物流状态： 已签收");
                        tvStatus.setTextColor(Color.parseColor("#ff7722"));
                    } else if (lookTransitBean.getState().equals("4")) {
                        tvStatus.setText("物流状态： 问题件");
                    } else if (lookTransitBean.getState().equals("1")) {
                        tvStatus.setText("物流状态： 待揽件");
                    }
                }
                // These lines are filled whatever the state, so a null field shows as the text
                // "null"; a goods count of 3 gives "共3件商品".
                tvCompany.setText("承运公司： " + lookTransitBean.getExpress_name());
                tvOrderNum.setText("运单编号： " + lookTransitBean.getExpress_code());
                tvGoodsCount.setText("共" + lookTransitBean.getGoods_counts() + "件商品");
                // A null or empty trace list shows emptyView instead of rows.
                if (lookTransitBean.getTraces() == null || lookTransitBean.getTraces().size() == 0)
                    adapter.setEmptyView(emptyView);
                else {
                    adapter.setNewData(lookTransitBean.getTraces());
                }
            }

            @Override
            public void onError(Response<LazyResponse<LooKTransitBean>> response) {
                super.onError(response);
                // On failure only the carrier line changes, to a no-logistics-info message; the
                // other lines keep their layout text.
                tvCompany.setText("暂无物流信息");
            }
        });
    }
}
