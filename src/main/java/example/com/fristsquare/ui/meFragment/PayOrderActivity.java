/*
 * Lets the user choose how to pay an order passed in through the intent extras, then starts
 * payment. Tapping a method row clears every checkbox, checks one and stores its pay_code, and the
 * confirm button branches on pay_code: balance opens a password dialog, friend payment opens
 * FriendsPadActivity, and WeChat or Alipay post straight to the pay API. The reply decides what
 * happens next: balance opens the success screen, WeChat builds a PayReq from the returned fields,
 * and Alipay runs the returned string through PayTask on a worker thread, whose result comes back
 * through mHandler.
 */
package example.com.fristsquare.ui.meFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import example.com.fristsquare.ui.homefragment.FriendsPadActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PaySuccessActivity;
import example.com.fristsquare.ui.meFragment.setting.PayPwdActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.payali.AuthResult;
import example.com.fristsquare.utils.payali.PayResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.cb_yue)
    CheckBox cbYue;
    @BindView(R.id.ll_yue)
    LinearLayout llYue;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.cb_union)
    CheckBox cbUnion;
    @BindView(R.id.ll_union)
    LinearLayout llUnion;
    @BindView(R.id.cb_friend)
    CheckBox cbFriend;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.btn_ok)
    Button btnOk;
    String id,price;
      /**
       * Values used by this class: 1 Alipay, 2 WeChat, 3 the union row, 4 balance, 5 friend. The
       * same number is sent to the server as "pay_code".
       */
      int  pay_code=4;//默认余额支付
    /**
     * Message codes for mHandler; the Alipay worker thread sends SDK_PAY_FLAG with the raw result
     * string as msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private String order_sn;
    /**
     * The handler is created together with the activity on the main thread, so handleMessage runs
     * there and can show toasts and start activities for results produced on the worker thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Only "9000" leads to the success screen, and this screen is finished so
                        // going back from there does not return to payment.
                        Intent intent = new Intent(PayOrderActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();


                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败

                        if (TextUtils.equals(resultStatus, "8000")) {

                            ToastUtil.showToast("支付结果确认中");

                        } else if (TextUtils.equals(resultStatus, "4000")) {

                            ToastUtil.showToast("支付失败：请安装支付宝");

                        } else if (TextUtils.equals(resultStatus, "6001")) {

                            ToastUtil.showToast("支付取消");

                        } else {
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
    };


    @Override
    public int getContentResid() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("支付");
        Bundle bundle = getIntent().getExtras();
        // Callers must start this screen with extras; without them getExtras returns null and this
        // line throws.
        id = bundle.getString("order_id");
        price = bundle.getString("price");
        order_sn=bundle.getString("order_sn");
        // price is shown as received, so an extra of "12.50" displays as "￥12.50".
        tvTotalAmount.setText("￥"+price);
    }

    @Override
    protected void loadDatas() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pay_code==4){
                    // Balance payment needs a payment password: a stored value of 1 opens the
                    // password dialog, any other value sends the user to PayPwdActivity instead.
                    int stare = PreferenceUtils.getInt("payPwd");

                    if(stare==1){
                        mDialogWidget = new DialogWidget(PayOrderActivity.this, getDecorViewDialog2());
                        mDialogWidget.show();
                    }else {
                        ToastUtil.showToast("未设置支付密码,请去设置");
                        gotoActivity(PayPwdActivity.class);
                    }

                }else if(pay_code==5){
                    // Friend payment makes no request here; only the order number is handed on.
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn",order_sn);
                    gotoActivity(FriendsPadActivity.class,false,bundle);
                }else if(pay_code==2){//微信
                    // The empty password is never sent for WeChat or Alipay, because pay() adds
                    // pay_password only when pay_code is 4.
                    pay("");
                }else if(pay_code==1){//支付宝

                    pay("");
                }

            }
        });
    }

    @OnClick({R.id.iv_left, R.id.ll_yue, R.id.ll_alipay, R.id.ll_wechat, R.id.ll_union, R.id.ll_friend})
    public void onViewClicked(View view) {
        // Clearing first means exactly one box is checked after any method row tap; the back arrow
        // also clears all boxes before finishing.
        recovery();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_yue:
                pay_code=4;
                cbYue.setChecked(true);
                break;
            case R.id.ll_alipay:
                pay_code=1;
                cbAlipay.setChecked(true);
                break;
            case R.id.ll_wechat:
                pay_code=2;
                cbWechat.setChecked(true);
                break;
            case R.id.ll_union:
                pay_code=3;
                cbUnion.setChecked(true);

                break;
            case R.id.ll_friend:
                pay_code=5;
                cbFriend.setChecked(true);
                break;
            default:
                break;
        }
    }




    private DialogWidget mDialogWidget;

    // 支付弹窗
    protected View getDecorViewDialog2() {
        // Each callback dismisses the dialog and nulls mDialogWidget, so the next confirm tap
        // builds a new one. An empty password is rejected only after the dialog is gone, so the
        // user must tap confirm again.
        return PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {

                mDialogWidget.dismiss();
                mDialogWidget = null;
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("密码不能为空");
                    return;
                }
                pay(password);

            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;

            }
        }).getView();


    }


    private void pay(String password) {
        // The progress dialog is dismissed in both onSuccess and onError.
        progressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn",order_sn);
        // pay_code is read again inside onSuccess, so changing the selection while the request is
        // in flight changes how the reply is handled.
        httpParams.put("pay_code",pay_code);
        if(pay_code==4){
            httpParams.put("pay_password",password);

        }
        OkGo.<String>post("https://api.shop.example/index.php/Api/DemandOrderApi/demandOrderPay")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        progressDialog.dismiss();
                        JSONObject json = null;

                        try {

                            // The body must be JSON with an int "status" and a string "info"; a
                            // non-JSON body or a missing key ends in the catch with "支付失败".
                            json = new JSONObject(response.body());

                            int status = json.getInt("status");
                            String info = json.getString("info");
                            // Status 1 means the server accepted the payment; any other value
                            // shows the server's info text.
                            if (status == 1) {

                                if(pay_code==4){
                                    // Subscribers get a MessageEvent tagged "order" before the
                                    // success screen opens.
                                    EventBus.getDefault().post(new MessageEvent("order"));
                                    gotoActivity(PaySuccessActivity.class);
                                }else if(pay_code==2){
                                    // The data field differs by method: WeChat expects a JSON
                                    // object of signing fields, Alipay a plain order string passed
                                    // to PayTask unchanged.
                                    JSONObject object=json.getJSONObject("data");
                                    WechatpaySucceed(object);
                                }else if(pay_code==1){
                                    String str=json.getString("data");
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
                        super.onError(response);
                        progressDialog.dismiss();
                    }
                });
    }


    //微信支付
    public void WechatpaySucceed(JSONObject result) {

        try {

            //解析各个字段
            String appId = result.getString("appid");
            String nonceStr = result.getString("noncestr");
            String packageValue = result.getString("package");
            String partnerId = result.getString("partnerid");
            String prepayId = result.getString("prepayid");
            String sign = result.getString("sign");
            // The timestamp is read as a number and turned into a string, since PayReq.timeStamp
            // is a String; for example 123 becomes "123".
            String timeStamp = result.getLong("timestamp") + "";

            //调用微信支付
            final PayReq req = new PayReq();

            IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

            // Without WeChat installed no PayReq is sent and only a toast is shown.
            if (!api.isWXAppInstalled()) {
                ToastUtil.showToast("支付失败：请安装微信");

            } else {
                // The app id from the server is registered with the SDK before the request that
                // uses it is sent.
                api.registerApp(appId);
                req.appId = appId;
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                req.packageValue = packageValue;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.sign = sign;
                api.sendReq(req);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            ToastUtil.showToast("支付失败");
            e.printStackTrace();
        }
    }


    //支付宝支付
    public void alipaySucreed(final String data) {

        try {

            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its
                    // own thread and not on the UI thread.
                    PayTask alipay = new PayTask(PayOrderActivity.this);

                    //获取支付宝返回信息
                    final String result = alipay.pay(data, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result goes through mHandler because the toasts and navigation it
                    // triggers must run on the main thread.
                    mHandler.sendMessage(msg);

                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
            // The progress dialog closes as soon as the worker starts, not when Alipay returns.
            progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Unchecks all five method boxes but leaves pay_code as it is, so the caller must set both the
     * code and the matching box.
     */
    private void recovery() {
        cbAlipay.setChecked(false);
        cbWechat.setChecked(false);
        cbYue.setChecked(false);
        cbFriend.setChecked(false);
        cbUnion.setChecked(false);
    }
}
