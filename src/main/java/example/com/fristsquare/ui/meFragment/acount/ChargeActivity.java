/*
 * Top-up screen: the user types an amount and picks Alipay or WeChat, then pay posts the amount
 * and method code to the recharge endpoint. When the status is 1, the server's data goes to
 * WechatpaySucceed as a JSON object of WeChat pay fields, or to alipaySucreed as an order string
 * for the Alipay SDK. The Alipay call runs on a background thread and posts its result to
 * mHandler, which shows the outcome on the main thread and opens PaySuccessActivity on success.
 * The base activity's progress dialog is shown before the request and dismissed in both callbacks.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PaySuccessActivity;
import example.com.fristsquare.utils.CashierInputFilter;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.payali.AuthResult;
import example.com.fristsquare.utils.payali.PayResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页面
 */
public class ChargeActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_total_amount)
    EditText tvTotalAmount;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Starts at 1, so Alipay is the method used if the user never taps a choice.
     */
    int pay_code = 1;//1支付宝，2微信


    @Override
    public int getContentResid() {
        return R.layout.charge_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("充值");
        InputFilter[] filters = {new CashierInputFilter()};
        // Every character typed into the amount field passes through CashierInputFilter.
        tvTotalAmount.setFilters(filters);
    }

    @Override
    protected void loadDatas() {

    }

    @OnClick({R.id.iv_left, R.id.btn_ok, R.id.ll_alipay, R.id.ll_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_ok:
                // Only emptiness is checked here; the amount text is sent as typed.
                if (TextUtils.isEmpty(tvTotalAmount.getText().toString())) {
                    ToastUtil.showToast("请输入充值金额");
                } else {
                    pay();
                }

                break;
            case R.id.ll_alipay:
                // The two rows act as one choice: selecting one unchecks the other and sets
                // pay_code to match.
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                pay_code = 1;
                break;
            case R.id.ll_wechat:
                cbAlipay.setChecked(false);
                cbWechat.setChecked(true);
                pay_code = 2;
                break;

            default:
                break;
        }
    }

    private void pay() {
        if (pay_code == 0) {
            ToastUtil.showToast("请选择充值方式");

        } else {
            // Both callbacks dismiss this dialog, so it does not stay on screen after the request
            // ends.
            progressDialog.show();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", PreferenceUtils.getString("token"));
            httpParams.put("recharge_money", tvTotalAmount.getText().toString());
            httpParams.put("pay_code", pay_code);
            OkGo.<String>post("https://app.shop.example/index.php/Api/UserCenterApi/recharge").tag(this).params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            progressDialog.dismiss();
                            // If the body is not JSON, the user is told that paying failed.
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response.body());
                            } catch (JSONException e) {
                                ToastUtil.showToast("支付失败");
                                e.printStackTrace();
                                return;
                            }

                            // A missing status, info or data field also lands in the catch below
                            // and shows the generic failure toast.
                            try {
                                int status = object.getInt("status");
                                String info = object.getString("info");
                                // Any status other than 1 shows the server's info text instead of
                                // starting a payment.
                                if (status == 1) {
                                    if (pay_code == 4) {
                                        gotoActivity(PaySuccessActivity.class);
                                    } else if (pay_code == 2) {

                                        JSONObject object1 = null;
                                        // WeChat needs a JSON object of pay fields, while Alipay
                                        // below takes data as one string.
                                        object1 = object.getJSONObject("data");
                                        WechatpaySucceed(object1);
                                    } else if (pay_code == 1) {
                                        String str = object.getString("data");
                                        alipaySucreed(str);

                                    }
                                } else {
                                    ToastUtil.showToast(info);
                                }
                            } catch (JSONException e) {
                                ToastUtil.showToast("支付失败");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On a network error only the dialog is closed here.
                            super.onError(response);

                            progressDialog.dismiss();
                        }
                    });
        }


    }


    /**
     * Message codes that tell mHandler which SDK result msg.obj holds.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Copies the server's fields into a PayReq and hands it to the WeChat app; any missing field
     * jumps to the catch and shows the failure toast.
     */
    public void WechatpaySucceed(JSONObject result) {
        try {

            String appid = result.getString("appid");

            String noncestr = result.getString("noncestr");

            String packagee = result.getString("package");

            String partnerid = result.getString("partnerid");

            String prepayid = result.getString("prepayid");

            String sign = result.getString("sign");

            // The timestamp is read as a number and turned into text because PayReq stores it as a
            // string.
            String timestamp = result.getLong("timestamp") + "";

            PayReq payreq = new PayReq();

            IWXAPI api = WXAPIFactory.createWXAPI(this, appid);
            // The app must be installed before the request is sent; otherwise only a toast is
            // shown.
            if (!api.isWXAppInstalled()) {
                //提醒用户没有安装微信
                ToastUtil.showToast("支付失败：请安装微信");

            } else {

                // The app id the server returned is registered with the API before the request is
                // sent.
                api.registerApp(appid);
                payreq.appId = appid;
                payreq.partnerId = partnerid;
                payreq.prepayId = prepayid;
                payreq.packageValue = packagee;
                payreq.nonceStr = noncestr;
                payreq.timeStamp = timestamp;
                payreq.sign = sign;

                api.sendReq(payreq);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            ToastUtil.showToast("支付失败");
            e.printStackTrace();
        }


    }

    /**
     * 使用支付宝进行支付
     *
     * @param data
     */
    public void alipaySucreed(String data) {
        // PayTask.pay waits until the user finishes the Alipay flow, so it runs on its own thread
        // and the result comes back through mHandler.
        try {
            //异步处理线程执行支付宝的流程
            final String orderInfo = data;   // 订单以及相关信息
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ChargeActivity.this);    //构造PayTask 对象
                    String result = alipay.pay(orderInfo, true);   //调用支付接口。支付消息都在result中
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result cannot touch the UI from this thread, so it is posted to the
                    // handler.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
            // The dialog closes as soon as the thread starts, not when payment ends.
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result string from PayTask.pay, parsed by PayResult.
                    PayResult payResult = new PayResult((String) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();    //同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        // 推送成功界面
                        Intent intent = new Intent(ChargeActivity.this, PaySuccessActivity.class);
                        // Success opens PaySuccessActivity and closes this screen, so going back
                        // does not return to the top-up form.
                        startActivity(intent);
                        ChargeActivity.this.finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast("支付结果确认中");

                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtil.showToast("支付失败：请安装支付宝");

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast("支付取消");

                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.showToast("支付失败");
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));

                    } else {
                        ToastUtil.showToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


}
