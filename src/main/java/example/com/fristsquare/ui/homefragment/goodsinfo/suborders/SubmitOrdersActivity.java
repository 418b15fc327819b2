/*
 * Order-confirmation screen for the cart entries named by the cart_id extra. loadDatas posts
 * cart_id and address_id to the confirm endpoint, and the response bean fills the address block,
 * item count, goods total, freight, payable total and the per-shop list in SubmitOrdersAdapter. A
 * switch lets the user spend credit: the amount typed in etDebat is capped at the bean's
 * debt_amount and subtracted from total_amount to show the payable sum. Picking an address reloads
 * the confirmation with the new address_id, and submitting joins each shop's id and message, then
 * routes to payment or to the success screen by the amount the server says is due.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.address.SelectAddressActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PaySuccessActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.CashierInputFilter;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrdersActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_debat)
    TextView tvDebat;
    @BindView(R.id.et_debat)
    EditText etDebat;
    @BindView(R.id.m_switch)
    Switch mSwitch;
    @BindView(R.id.tv_price_freight_to)
    TextView tvPriceFreightTo;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_add_order)
    TextView tvAddOrder;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.tv_he)
    TextView tvHe;
    @BindView(R.id.ll_qiant)
    LinearLayout ll_qiant;
    @BindView(R.id.ll_qiant2)
    LinearLayout ll_qiant2;

    /**
     * Cart entry id from the launching intent, sent unchanged with every confirm request.
     */
    String cart_id;

    SubmitOrdersAdapter adapter;
    /**
     * Empty on the first confirm request; afterwards it holds the address the server returned or
     * the one picked in SelectAddressActivity, and addOrder sends whatever it holds at that
     * moment.
     */
    String address_id="";

    @Override
    public int getContentResid() {
        return R.layout.submit_orders_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);


        // getExtras() must be non-null, so the activity has to be started with a bundle that
        // contains cart_id.
        cart_id = getIntent().getExtras().getString("cart_id");
        InputFilter[] filters = {new CashierInputFilter()};

        etDebat.setFilters(filters);

        tvTitle.setText("填写订单");

        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubmitOrdersAdapter(this);
        rvGoods.setAdapter(adapter);
        // Turning credit on makes etDebat editable and re-sets its own text, which fires the
        // TextWatcher below to recompute the payable total; turning it off restores the server's
        // total_amount. Both branches wait until bean has loaded. The typed amount stays in the
        // field when the switch is off, but addOrder sends it only while the switch is checked.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                etDebat.setFocusable(isChecked);
                etDebat.setFocusableInTouchMode(isChecked);
                if (bean != null) {
                    if (isChecked) {
                        etDebat.setText(etDebat.getText().toString());
                    } else {
                        tvPriceTotal.setText("¥" + bean.getTotal_amount());
                    }
                }

            }
        });

        etDebat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recalculates the payable total on every edit. An empty field, "0" or "0.0" shows
            // total_amount unchanged; otherwise the input is subtracted from total_amount with
            // commas stripped and rounded half-up to two places. Example: total "1,200.50",
            // debt_amount "100" and input "30" give ¥1170.50; input "150" exceeds 100, so a toast
            // appears, the field is rewritten to "100.0" and ¥1100.50 is shown. Input that fails
            // to parse, such as ".", is caught and leaves the previous total on screen.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String ed = etDebat.getText().toString().trim();
                if (bean == null) {
                    return;
                }

                try {

                    if(TextUtils.isEmpty(ed)){
                        tvPriceTotal.setText("¥" + bean.getTotal_amount());
                    }else{
                        if(ed.equals("0")||ed.equals("0.0")){
                            tvPriceTotal.setText("¥" + bean.getTotal_amount());
                        }else{

                            Double fb = Double.parseDouble(ed);
                            Double fbsum = Double.parseDouble(bean.getDebt_amount().replace(",",""));


                            if (fb > fbsum) {
                                // cap the input at the available amount
                                ToastUtil.showToast("不能输入更多");
                                // This setText re-enters the watcher with text such as "100.0",
                                // which is not above the cap and so computes the same total before
                                // this call finishes.
                                etDebat.setText("" + fbsum);
                                Double total = Double.parseDouble(bean.getTotal_amount().replace(",",""));

                                Double totalPrice = (total - fbsum);

                                // The double goes through BigDecimal, rounding half-up to two
                                // places, and DecimalFormat "0.00" then keeps two decimals on
                                // whole results, so 1100.5 shows as 1100.50.
                                DecimalFormat df = new DecimalFormat("0.00");
                                BigDecimal bg = new BigDecimal(totalPrice);
                                tvPriceTotal.setText("¥" +df.format(bg.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
                            } else {

                                //计算
                                Double total = Double.parseDouble(bean.getTotal_amount().replace(",",""));

                                Double totalPrice = (total - fb);

                                DecimalFormat df = new DecimalFormat("0.00");
                                BigDecimal bg = new BigDecimal(totalPrice);
                                tvPriceTotal.setText("¥" + df.format(bg.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));

                            }
                        }

                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void loadDatas() {
        getDataFromServer();

    }

    private List<SubmitOrdersBean.GoodsListBeanX> goodsListBeanXES;

    /**
     * Back closes the screen, the address row opens the picker with request code 20, and the
     * submit button runs addOrder.
     */
    @OnClick({R.id.iv_left, R.id.ll_adress, R.id.tv_add_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_adress:
                Intent intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_add_order:
                addOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 30 with data counts as a picked address; its id extra replaces
        // address_id, and the confirmation is fetched again so the screen shows what the server
        // returns for that address.
        if (requestCode == 20&&resultCode==30&&data!=null) {
              address_id = data.getStringExtra("id");
            getDataFromServer();
        }
    }

    /**
     * Latest confirmation from the server. It is null until the first response arrives, which the
     * switch and the watcher check for, and addOrder reads it for the summary passed on to
     * payment.
     */
    private SubmitOrdersBean bean;

    private void getDataFromServer() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("cart_id", cart_id);
        httpParams.put("address_id", address_id);

        OkGo.<LazyResponse<SubmitOrdersBean>>post("https://app.shop.example/index.php/Api/CartApi/cartConfirm")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<SubmitOrdersBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<SubmitOrdersBean>> response) {
                        super.onSuccess(response);
                        bean = response.body().getData();

                        SubmitOrdersBean.AddrInfoBean addrInfoBean = bean.getAddr_info();
                        if (addrInfoBean != null) {
                            // Adopts the server's address_id so that addOrder sends the address
                            // actually displayed.
                            address_id = addrInfoBean.getAddress_id();
                            // An empty consignee puts a no-address placeholder in the name field.
                            if(TextUtils.isEmpty(addrInfoBean.getConsignee())){
                                tvAddressName.setText("未设置收货地址");
                            }else{
                                tvAddressName.setText(addrInfoBean.getConsignee());
                            }

                            tvAddress.setText(addrInfoBean.getAddress());
                            tvPhone.setText(addrInfoBean.getMobile());
                        }

                        tvGoodsCount.setText("共" + bean.getTotal_goods_num() + "件");
                        tvPrice.setText("¥" + bean.getTotal_goods_amount());
                        tvPriceTotal.setText("¥" + bean.getTotal_amount());
                        // With credit already on, re-setting the text reruns the watcher against
                        // the new bean, so the shown total keeps the credit deducted.
                        if (mSwitch.isChecked()) {
                            etDebat.setText(etDebat.getText().toString());
                        }
                        tvPriceFreightTo.setText("¥" + bean.getTotal_express());

                        // An is_use_credit of "1" hides both credit rows; any other value shows
                        // the amount available for this order.
                        if(bean.getIs_use_credit().equals("1")){

                            ll_qiant.setVisibility(View.GONE);
                            ll_qiant2.setVisibility(View.GONE);
                        }else{

                            tvDebat.setText("（当前订单可用¥" + bean.getDebt_amount() + "）");
                        }

                        goodsListBeanXES = bean.getGoods_list();
                        adapter.setNewData(goodsListBeanXES);
                    }

                    @Override
                    public void onError(Response<LazyResponse<SubmitOrdersBean>> response) {
                        super.onError(response);
                        // A failed confirm request closes the screen.
                        finish();
                    }
                });
    }

    /**
     * Submits the order. A confirm response must have loaded first, because the success path reads
     * bean for the payment summary.
     */
    private void addOrder() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("address_id",address_id);

        if (goodsListBeanXES != null) {

            // Joins shop ids in row order, so rows for shops 3 and 7 give "3,7". The remark string
            // below is built over the same rows, so the nth message matches the nth shop, and an
            // empty message leaves an empty slot, as in "a,".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(goodsListBeanXES.get(i).getShop_id());
            }

            httpParams.put("shop_id", sb.toString());


            StringBuffer sb1 = new StringBuffer();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (sb1.length() != 0) {
                    sb1.append(",");
                }
                sb1.append(adapter.getData().get(i).getMessage());
            }

            httpParams.put("remark", sb1.toString());
        }

        // debt_amount is sent only while the credit switch is on, as the trimmed text currently in
        // etDebat.
        if (mSwitch.isChecked()) {
            httpParams.put("debt_amount", etDebat.getText().toString().trim());
        }

        progressDialog.show();

        // Uses a raw StringCallback and parses the JSON by hand. status and info are read with
        // optInt and optString, while keys missing under data throw JSONException, which is only
        // logged.
        OkGo.<String>post("https://app.shop.example/index.php/Api/OrderApi/addToOrder")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");

                            // Status 1 builds a bundle that mixes server values (order_sn,
                            // real_pay_amount passed as total_amount, user_rank, white_pay_amount)
                            // with the count and amounts from the confirm bean. It then posts
                            // MessageEvents with the cart label, "order" and a rental-order label.
                            if (status == 1) {
                                JSONObject data = object.getJSONObject("data");

                                Bundle bundle = new Bundle();
                                bundle.putString("order_sn", data.getString("order_sn"));
                                bundle.putString("total_goods_num", bean.getTotal_goods_num() + "");
                                bundle.putString("express", bean.getTotal_express());
                                bundle.putString("total_goods_amount", bean.getTotal_goods_amount());
                                bundle.putString("total_amount", data.getString("real_pay_amount"));
                                bundle.putString("user_rank", data.getString("user_rank"));
                                bundle.putString("white_pay_amount", data.getString("white_pay_amount"));

                                EventBus.getDefault().post(new MessageEvent("购物车"));

                                data.getString("white_pay_amount");
                                String real_pay_amount = data.getString("real_pay_amount");
                                finish();
                                EventBus.getDefault().post(new MessageEvent("order"));
                                EventBus.getDefault().post(new MessageEvent("出租订单"));

                                // A real_pay_amount of exactly "0.00" skips payment and opens
                                // PaySuccessActivity; any other string, including "0", goes to
                                // PayActivity with the bundle.
                                if(real_pay_amount.equals("0.00")){
                                    Intent intent=new Intent(SubmitOrdersActivity.this, PaySuccessActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    gotoActivity(PayActivity.class, false, bundle);
                                }



                            } else {
                                ToastUtil.showToast(info);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        progressDialog.dismiss();

                    }
                });

    }
}
