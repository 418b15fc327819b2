/*
 * Lets the user repay an amount, capped at the whiteMoney value from the launching intent, with
 * the payment method chosen by pay_code. The OK button either opens a payment-password dialog for
 * balance payments (code 4) or calls pay directly. pay checks the amount and posts it to the
 * repayment endpoint. On status 1 it goes to PaySuccessActivity for a balance payment, or hands
 * the returned data to the WeChat SDK or to Alipay. Alipay runs on a worker thread and reports
 * back through mHandler, which turns the result status into navigation or a toast.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import example.com.fristsquare.PayDialog.DialogWidget;
import example.com.fristsquare.PayDialog.PayPasswordView;
import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PaySuccessActivity;
import example.com.fristsquare.ui.meFragment.setting.PayPwdActivity;
import example.com.fristsquare.utils.CashierInputFilter;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.payali.AuthResult;
import example.com.fristsquare.utils.payali.PayResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundActivity extends BaseActivity {
    /**
     * Message what codes for mHandler. SDK_PAY_FLAG messages carry the Alipay result string posted
     * from alipaySucreed.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_total_amount)
    EditText tvTotalAmount;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Highest repayable amount, as text from the intent extras. It is shown in tv_price and used
     * as the input cap.
     */
    String whiteMoney;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.cb_yue)
    CheckBox cb_yue;
    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * Selected method, sent as the request's pay_code: 4 balance, 1 Alipay, 2 WeChat. The screen
     * starts on balance.
     */
    int pay_code = 4;
    /**
     * The field is created with the activity on the main thread, so the Alipay worker thread's
     * messages are handled on the main thread, where starting activities and showing toasts are
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the user moves to PaySuccessActivity and this screen closes,
                        // so it is not left on the back stack.
                        Intent intent = new Intent(RefundActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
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
                        // 其他状态值则为授权失败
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

    @Override
    public int getContentResid() {
        return R.layout.refund_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("还款");
        InputFilter[] filters = {new CashierInputFilter()};
        tvTotalAmount.setFilters(filters);
        // getExtras must not return null. If the whiteMoney extra is absent, parsing in the
        // watcher throws and no cap is applied.
        whiteMoney = getIntent().getExtras().getString("whiteMoney");
        tv_price.setText("￥" + whiteMoney);
        tvTotalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps the typed amount. With whiteMoney "120.50" and input 130, fb exceeds
                // fbsum, so the field is reset to "120.5", Float's text form. The reset fires this
                // watcher again, but the value then equals the cap, so it stops there. Unparsable
                // text such as an empty field is ignored by the catch.
                String ed = tvTotalAmount.getText().toString().trim();
                try {
                    Float fb = Float.parseFloat(ed);
                    Float fbsum = Float.parseFloat(whiteMoney);
                    if (fb > fbsum) {
                        ToastUtil.showToast("不能输入更多");
                        tvTotalAmount.setText("" + fbsum);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void loadDatas() {

    }

    @OnClick({R.id.iv_left, R.id.ll_yue, R.id.ll_alipay, R.id.ll_wechat, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_ok:
                // Balance payments need a payment password. A stored payPwd flag of 1 opens the
                // password dialog, whose confirm callback calls pay. Any other value sends the
                // user to PayPwdActivity. Alipay and WeChat skip the password and pay with an
                // empty string.
                if (pay_code == 4) {
                    int stare = PreferenceUtils.getInt("payPwd");
                    if (stare == 1) {
                        mDialogWidget = new DialogWidget(RefundActivity.this, getDecorViewDialog2());
                        mDialogWidget.show();
                    } else {
                        ToastUtil.showToast("未设置支付密码,请去设置");
                        gotoActivity(PayPwdActivity.class);
                    }
                } else {
                    pay("");
                }

                break;
            case R.id.ll_yue:
                // Each option sets pay_code and checks only its own box, so the three checkboxes
                // behave as a single choice.
                pay_code = 4;
                cbAlipay.setChecked(false);
                cbWechat.setChecked(false);
                cb_yue.setChecked(true);
                break;
            case R.id.ll_alipay:
                pay_code = 1;
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                cb_yue.setChecked(false);
                break;
            case R.id.ll_wechat:
                pay_code = 2;
                cbAlipay.setChecked(false);
                cbWechat.setChecked(true);
                cb_yue.setChecked(false);
                break;
        }
    }

    private void pay(String password) {
        // The dialog is shown first, so each branch that stops before the request dismisses it
        // again.
        progressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        if (pay_code == 4) {
            // The password is only sent for balance payments.
            httpParams.put("pay_password", password);
        }
        httpParams.put("pay_code", pay_code);
        String tvToat = tvTotalAmount.getText().toString().trim();
        if (TextUtils.isEmpty(tvToat)) {
            progressDialog.dismiss();
            ToastUtil.showToast("请输入还款金额");
        } else if (tvToat.equals("0") || tvToat.equals("0.0") || tvToat.equals("0.00")) {
            progressDialog.dismiss();
            ToastUtil.showToast("请输入还款金额");
        } else {
            httpParams.put("repayment_money", tvToat);
            OkGo.<String>post("https://app.square-mall.example/index.php/Api/UserCenterApi/repayment ").tag(this).params(httpParams).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    progressDialog.dismiss();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON is only logged; the dialog has already been
                        // dismissed above.
                        return;
                    }
                    try {
                        int status = object.getInt("status");
                        String info = object.getString("info");
                        // Status 1 means the server accepted the repayment, and the shape of data
                        // then depends on pay_code: a JSON object of WeChat request fields, or a
                        // string passed to Alipay. Any other status shows the server's info text.
                        if (status == 1) {
                            if (pay_code == 4) {//余额
                                gotoActivity(PaySuccessActivity.class);
                            } else if (pay_code == 2) {//微信
                                JSONObject dataObject = object.getJSONObject("data");
                                WechatpaySucceed(dataObject);
                            } else if (pay_code == 1) {//支付宝
                                String payData = object.getString("data");
                                alipaySucreed(payData);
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

    public void alipaySucreed(String data) {
        try {
            // PayTask.pay blocks while Alipay runs, so it is called on a new thread and its result
            // string is sent to mHandler under SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(RefundActivity.this);
                    String result = alipay.pay(data, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            // The progress dialog closes as soon as the thread starts, not when the result
            // arrives.
            progressDialog.dismiss();
        } catch (Exception ex) {
        }
    }

    public void WechatpaySucceed(JSONObject result) {
        try {
            String appid = result.getString("appid");
            String noncestr = result.getString("noncestr");
            String packagee = result.getString("package");
            String partnerid = result.getString("partnerid");
            String prepayid = result.getString("prepayid");
            String sign = result.getString("sign");
            // timestamp is read as a number and turned into text because PayReq.timeStamp is a
            // String.
            String timestamp = result.getLong("timestamp") + "";
            final PayReq payreq = new PayReq();
            IWXAPI msgApi = WXAPIFactory.createWXAPI(RefundActivity.this, appid);
            // If WeChat is not installed, no request is sent and only a toast is shown.
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.showToast("支付失败：请安装微信");
            } else {
                // The app id from the response is registered before sendReq, and every PayReq
                // field is copied from the same response object.
                msgApi.registerApp(appid);
                payreq.appId = appid;
                payreq.partnerId = partnerid;
                payreq.prepayId = prepayid;
                payreq.packageValue = packagee;
                payreq.nonceStr = noncestr;
                payreq.timeStamp = timestamp;
                payreq.sign = sign;
                msgApi.sendReq(payreq);
                progressDialog.dismiss();
            }
        } catch (JSONException ex) {
            // A field missing from data ends here with a failure toast.
            progressDialog.dismiss();
            ToastUtil.showToast("支付失败");
            ex.printStackTrace();
        }
    }

    /**
     * Set in onViewClicked just before show and cleared in both dialog callbacks. The callbacks
     * dismiss through it, so it must still hold the shown dialog when they run.
     */
    private DialogWidget mDialogWidget;

    protected View getDecorViewDialog2() {
        return PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;//不要忘记设置null
                // An empty password closes the dialog with a toast and sends nothing, so the user
                // has to press OK again.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("密码不能为空");
                } else {
                    pay(password);
                }
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;//不要忘记设置null
            }
        }).getView();
    }
}
