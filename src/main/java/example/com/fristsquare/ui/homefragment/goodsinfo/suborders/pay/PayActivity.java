/*
 * Lets the user choose a payment channel for an order, submits it, then finishes the payment
 * through the returned data. initView reads the extras: an empty type means a goods order with its
 * amounts and the ll_friend row, otherwise a machine order showing remainder_amount, and each
 * branch stores its endpoint in url. Row taps set pay_code and tick one checkbox; btn_ok opens a
 * password dialog (4), FriendsPadActivity (5) or calls pay directly (1, 2). On status 1, pay opens
 * PaySuccessActivity or passes the data to the WeChat or Alipay SDK.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import example.com.fristsquare.ui.homefragment.FriendsPadActivity;
import example.com.fristsquare.ui.meFragment.setting.PayPwdActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.payali.AuthResult;
import example.com.fristsquare.utils.payali.PayResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;

    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.ll_yue)
    LinearLayout llYue;
    @BindView(R.id.cb_yue)
    CheckBox cbYue;
    @BindView(R.id.cb_union)
    CheckBox cbUnion;
    @BindView(R.id.ll_union)
    LinearLayout llUnion;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_total_goods_num)
    TextView tvTotalGoodsNum;
    @BindView(R.id.tv_total_goods_amount)
    TextView tvTotalGoodsAmount;
    /**
     * Chosen channel: 1 ll_alipay, 2 ll_wechat, 3 ll_union, 4 ll_yue, 5 ll_friend. Starting at 4
     * means btn_ok takes the password path unless another row is tapped first.
     */
    int pay_code = 4;

    /**
     * An empty or missing value selects the goods-order layout and endpoint; any other value
     * selects the machine-order ones.
     */
    String type;

    /**
     * Set once in initView and used by pay for every channel.
     */
    String url;

    /**
     * Holds the password dialog only while it is open; both listener callbacks dismiss it and set
     * it back to null.
     */
    private DialogWidget mDialogWidget;

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_b)
    LinearLayout ll_b;
    @BindView(R.id.cb_friend)
    CheckBox cbFriend;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.tv_baitiao)
    TextView tv_baitiao;

    /**
     * Values copied from the extras for display; only order_sn is also sent, by pay and to
     * FriendsPadActivity.
     */
    String express;
    String total_goods_amount;
    String total_amount;
    String total_goods_num;
    String remainder_amount;
    String order_sn;
    String user_rank;
    String white_pay_amount;

    @Override
    public int getContentResid() {
        return R.layout.pay_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("支付");

        // getExtras returns null when the Intent carries no extras, so this screen must be started
        // with a Bundle.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        boolean isEmpty = TextUtils.isEmpty(type);
        if (isEmpty) {
            order_sn = bundle.getString("order_sn");
            total_goods_num = bundle.getString("total_goods_num");
            express = bundle.getString("express");
            total_goods_amount = bundle.getString("total_goods_amount");
            total_amount = bundle.getString("total_amount");
            white_pay_amount = bundle.getString("white_pay_amount");
            user_rank = bundle.getString("user_rank");
            // An empty user_rank or "1" hides ll_b; any other rank, e.g. "2", shows it.
            if(TextUtils.isEmpty(user_rank)){
                ll_b.setVisibility(View.GONE);
            }else if(user_rank.equals("1")){
                ll_b.setVisibility(View.GONE);
            }else{
                ll_b.setVisibility(View.VISIBLE);
            }

            // Amounts arrive as strings and are shown unchanged after the currency sign; a missing
            // extra appears as "¥null".
            tvExpress.setText("¥" + express);
            tvTotalAmount.setText("¥" + total_amount);
            tvTotalGoodsAmount.setText("¥" + total_goods_amount);
            tv_baitiao.setText("¥" + white_pay_amount);

            tvTotalGoodsNum.setText("共" + total_goods_num + "件");
            // The goods branch shows ll_1 and hides tv1 and ll_2; the machine branch below swaps
            // these three.
            ll_1.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);
            llFriend.setVisibility(View.VISIBLE);
            url = "https://mall.example/index.php/Api/OrderApi/orderPay";
        } else {
            // llFriend is GONE here, so pay_code 5 can only be picked for goods orders.
            url = "https://mall.example/index.php/Api/MachineOrderApi/machineOrderPay ";
            llFriend.setVisibility(View.GONE);
            remainder_amount = bundle.getString("remainder_amount");
            order_sn = bundle.getString("order_sn");

            ll_1.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.VISIBLE);

            tv_price2.setText(remainder_amount);
        }


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pay_code == 4) {
                    // A payPwd preference of 1 means a payment password is set; otherwise the user
                    // is sent to PayPwdActivity to create one before paying.
                    int stare = PreferenceUtils.getInt("payPwd");
                    if (stare == 1) {
                        mDialogWidget = new DialogWidget(PayActivity.this, getDecorViewDialog2());
                        mDialogWidget.show();
                    } else {
                        ToastUtil.showToast("未设置支付密码,请去设置");
                        gotoActivity(PayPwdActivity.class);
                    }
                } else if (pay_code == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", order_sn);
                    gotoActivity(FriendsPadActivity.class, false, bundle);
                } else if (pay_code == 2) {
                    // The Alipay and WeChat channels need no password, so an empty string is
                    // passed; pay only sends it for pay_code 4.
                    pay("");
                } else if (pay_code == 1) {
                    pay("");
                }
            }
        });
    }


    @Override
    protected void loadDatas() {

    }

    @OnClick({R.id.iv_left, R.id.ll_yue, R.id.ll_alipay, R.id.ll_wechat, R.id.ll_union, R.id.ll_friend})
    public void onViewClicked(View view) {
        // Unticks every channel first, so after a row tap exactly one channel box stays ticked;
        // the back arrow also runs it before finishing.
        recovery();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_yue:
                pay_code = 4;
                cbYue.setChecked(true);
                break;
            case R.id.ll_alipay:
                pay_code = 1;
                cbAlipay.setChecked(true);
                break;
            case R.id.ll_wechat:
                pay_code = 2;
                cbWechat.setChecked(true);
                break;
            case R.id.ll_union:
                pay_code = 3;
                cbUnion.setChecked(true);
                break;
            case R.id.ll_friend:
                pay_code = 5;
                cbFriend.setChecked(true);
                break;
        }
    }

    //支付密码输入框视图
    protected View getDecorViewDialog2() {
        // The dialog is dismissed before the empty check, so an empty password closes it and the
        // user must tap btn_ok again to retry.
        PayPasswordView payPasswordView = PayPasswordView.getInstance("", PayActivity.this, new PayPasswordView.OnPayListener() {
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
        });
        return payPasswordView.getView();
    }


    /**
     * Posts the payment request and branches on the JSON status. progressDialog is shown here and
     * dismissed at the start of onSuccess and after the base onError handling.
     */
    private void pay(String password) {
        progressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        // Only the ll_yue channel carries pay_password.
        if (pay_code == 4) {
            httpParams.put("pay_password", password);
        }
        httpParams.put("pay_code", pay_code);

        OkGo.<String>post(url)
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        progressDialog.dismiss();
                        JSONObject jsonresult = null;
                        try {
                            // The body is expected as JSON with status and info; a non-JSON body
                            // or a missing field lands in the catch and shows a failure toast.
                            jsonresult = new JSONObject(response.body());
                            int status = jsonresult.getInt("status");
                            String info = jsonresult.getString("info");
                            if (status == 1) {
                                // No SDK step follows for pay_code 4, so success opens
                                // PaySuccessActivity at once while this screen stays on the stack.
                                if (pay_code == 4) {
                                    gotoActivity(PaySuccessActivity.class);
                                    return;
                                }
                                if (pay_code == 2) {
                                    // WeChat data comes as an object of signed fields, while the
                                    // Alipay branch reads data as one string.
                                    JSONObject data = jsonresult.getJSONObject("data");
                                    WechatpaySucceed(data);
                                    return;
                                }
                                if (pay_code == 1) {
                                    String data = jsonresult.getString("data");
                                    alipaySucreed(data);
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

    /**
     * Copies the server's fields into a PayReq and sends it to the WeChat app. timestamp is read
     * as a long and turned into text because PayReq holds strings; a missing field falls to the
     * catch and a failure toast.
     */
    public void WechatpaySucceed(JSONObject result) {
        try {
            String appid = result.getString("appid");
            String noncestr = result.getString("noncestr");
            String packagee = result.getString("package");
            String partnerid = result.getString("partnerid");
            String prepayid = result.getString("prepayid");
            String sign = result.getString("sign");
            String timestamp = result.getLong("timestamp") + "";
            PayReq payreq = new PayReq();
            IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, appid);
            // Without WeChat installed nothing is sent and only a toast shows.
            if (!api.isWXAppInstalled()) {
                ToastUtil.showToast("支付失败：请安装微信");
            } else {
                // The app id is registered before sendReq so the request is accepted under that
                // id.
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
     * Message codes that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created during field setup on the main thread, so results posted from the pay thread are
     * handled where views and toasts can be used.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Every non-success status only shows a toast and leaves the user on this
                        // screen to retry or pick another channel.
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
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its raw result
     * string is posted to mHandler as SDK_PAY_FLAG for handling on the main thread.
     */
    public void alipaySucreed(final String data) {
        try {
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayActivity.this);
                    String result = alipay.pay(data, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
            // Progress is dismissed as soon as the thread starts, not when the payment finishes.
            progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    // 恢复原样
    private void recovery() {
        // Clears every channel box, cbUnion included, before onViewClicked ticks the chosen one.
        cbAlipay.setChecked(false);
        cbWechat.setChecked(false);
        cbYue.setChecked(false);
        cbFriend.setChecked(false);
        cbUnion.setChecked(false);
    }

}
