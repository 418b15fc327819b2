/*
 * Shows a service order's summary and submits it as an order. initView reads the goods id,
 * quantity, shop name, goods name, image, unit price and phone number from the intent extras. It
 * fills the summary views and computes the rounded total into d. Tapping the order button posts
 * the id, quantity, saved token and the four typed contact fields. On status 1 the returned order
 * number and d go to PayActivity2. d is filled only in initView, so a failed calculation there
 * leaves it null, and the payment bundle then carries the text "null".
 */
package example.com.fristsquare.ui.servicefragment.mechanical.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity2;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderActivity extends BaseActivity {

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_context)
    TextView tvContext;

    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.tv_add_order)
    TextView tvAddOrder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cart)
    ImageView tvCart;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.tv_he)
    TextView tvHe;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.et_context)
    EditText etContext;

    String goods_id;
    String Shop_name;
    String goods_name;
    String goods_img;
    String number;
    String price;
    String phone;
    /**
     * Quantity times unit price, rounded to two decimals. It stays null if parsing in initView
     * fails, and it is reused for both amounts in the payment bundle.
     */
    private Double d;

    @Override
    public int getContentResid() {
        return R.layout.activity_service_order;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");

        // Expects the launching screen to have put extras on the intent. Every value, including
        // number and price, is read as a String, and getString returns null for any missing key.
        Bundle bundle = getIntent().getExtras();
        goods_id = bundle.getString("goods_id");
        number = bundle.getString("number");
        Shop_name = bundle.getString("Shop_name");
        goods_name = bundle.getString("goods_name");
        goods_img = bundle.getString("goods_img");
        price = bundle.getString("price");
        phone = bundle.getString("phone");

        tvGoodsCount.setText(number);
        // Concatenating an empty string turns a null image path into the text "null" instead of
        // passing null.
        XImage.loadImage(ivPic, goods_img + "");
        tvShopName.setText(Shop_name);
        tvContext.setText(goods_name);
        tvServicePrice.setText("¥" + price);

        try {
            // Multiplies a BigDecimal built from the price text, so no binary rounding occurs. For
            // example, price "12.5" and number "3" give 37.5, which becomes 37.50 after setScale
            // and is shown as "¥37.5", because doubleValue drops the trailing zero. A null or
            // non-numeric price or quantity throws, is caught below, and leaves the price views
            // unset.
            BigDecimal v = new BigDecimal(price.trim()).multiply(BigDecimal.valueOf(Integer.parseInt(number)));
            // Half-up rounding at two places: a product of 3.335 becomes 3.34.
            d = v.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvPrice.setText("¥" + d);
            tvPrice.setText("¥" + d);
            tvPriceTotal.setText("¥" + d);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void loadDatas() {

    }

    @OnClick({R.id.iv_left, R.id.tv_add_order,R.id.iv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_add_order:
                //我要购买
                getDataFromServer();
                break;
            case R.id.iv_phone:
                AppUitus.diallPhone(ServiceOrderActivity.this,phone);
                break;
        }
    }

    //创建服务订单
    private void getDataFromServer() {
        // The dialog opened here is dismissed in both onSuccess and onError.
        progressDialog.show();
        HttpParams params = new HttpParams();
        // The typed fields are sent as they are, with no checks here, so an empty field is sent as
        // an empty string.
        params.put("token", PreferenceUtils.getString("token"));
        params.put("goods_id", goods_id);
        params.put("use_number", number);
        params.put("contacts", etPeople.getText().toString());
        params.put("mobile", etPhone.getText().toString());
        params.put("address", et_address.getText().toString());
        params.put("remark", etContext.getText().toString());
        // The request is tagged with this activity so it can be looked up or cancelled by that
        // tag.
        OkGo.<String>post("https://app.squaremall.example/index.php//Api/MachineOrderApi/placeMachineOrder").tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing or non-integer status throws JSONException, which ends in
                            // the failure toast below.
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                // On success, the data string is treated as the order number
                                // handed to payment.
                                String data = jsonObject.getString("data");

                                Bundle bundle = new Bundle();
                                bundle.putString("order_sn", data);
                                bundle.putString("total_goods_num", number + "");
                                // The payment screen gets express "0", and both the goods amount
                                // and the total amount are the same computed d.
                                bundle.putString("express", "0");
                                bundle.putString("total_goods_amount", String.valueOf(d) + "");
                                bundle.putString("total_amount", String.valueOf(d) + "");

                                gotoActivity(PayActivity2.class, true, bundle);
                            } else {
                                // Any status other than 1 shows the server's info text and stays
                                // on this screen.
                                String info = jsonObject.getString("info");
                                ToastUtil.showToast(info);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("订单提交失败");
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
