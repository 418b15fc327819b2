/*
 * Loads the detail of one order by its order number and shows the number, time, consignee, phone,
 * address, amount due and the goods grouped by shop. initView reads order_sn from the intent and
 * installs FriendsAdapter; loadDatas sends the request. onSuccess fills the views and keeps the
 * amount due in prive. The pay button later passes prive and order_sn on to PayActivity3. A failed
 * request closes the screen.
 */
package example.com.fristsquare.ui.homefragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.FriendsBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity3;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

/**
 *
 * 好友订单详情
 *
 * */
public class FriendsOrderActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_state)
    TextView tvOredrState;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_adress)
    LinearLayout llAdress;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_tota_price)
    TextView tvTotaPrice;
    @BindView(R.id.tv_one)
    TextView tvOne;
    /**
     * Data from the last successful response; null until the detail has loaded.
     */
    private FriendsBean beans;

    FriendsAdapter adapter;

    String shop_id;
    String order_status;

    String order_sn;

    /**
     * Amount due, as the text the server sent. It stays null until onSuccess, and the pay button
     * forwards whatever it holds.
     */
    String prive;

    @Override
    public int getContentResid() {
        return R.layout.activity_friends_order;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The order number is the only request parameter, and it is also forwarded to the payment
        // screen.
        order_sn=getIntent().getStringExtra("order_sn");
        adapter=new FriendsAdapter();
        rvGoods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvGoods.setAdapter(adapter);
        tvTitle.setText("订单详情");
    }

    @Override
    protected void loadDatas() {
        getDataFromServer();
    }

    public void getDataFromServer(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_sn",order_sn);
        ((PostRequest)OkGo.post("https://app.example/index.php/Api/IndexApi/getOrderDetail")
        .tag(this)
        .params(httpParams)).execute(new JsonCallback<LazyResponse<FriendsBean>>(this,true) {
            @Override
            public void onSuccess(Response<LazyResponse<FriendsBean>> response) {
                super.onSuccess(response);
                beans=response.body().getData();
                tvOrderNum.setText(beans.getOrder_sn());//订单号
                tvOrderTime.setText(beans.getAdd_time());//订单时间
                order_status=beans.getOrder_status();
                tvPhone.setText(beans.getMobile());
                tvAddressName.setText(beans.getConsignee());
                tvAddress.setText(beans.getAddress());

                // Stored as well as shown, so the pay button can pass the same amount on.
                prive=beans.getNeed_pay_amount();
                tvTotaPrice.setText("¥"+prive);

                // Each sub-order is one shop row whose goods FriendsAdapter shows in a nested
                // list.
                adapter.setNewData(beans.getSub_order());

                tvOredrState.setText("等待付款");
            }

            @Override
            public void onError(Response<LazyResponse<FriendsBean>> response) {
                super.onError(response);
                // On failure the screen closes, so the empty detail views are never shown.
                finish();
            }
        });
    }

    /**
     * Back and pay are bound to one handler, which branches on the view id.
     */
    @OnClick({R.id.iv_left, R.id.tv_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_one:
                Bundle bundle=new Bundle();
                // If the detail has not loaded yet, total_amount is null here.
                bundle.putString("total_amount",prive);
                bundle.putString("order_sn",order_sn);
                gotoActivity(PayActivity3.class,false,bundle);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
