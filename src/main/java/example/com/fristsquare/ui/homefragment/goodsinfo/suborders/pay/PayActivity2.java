/*
 * Lets the user pick one of three payment ways for an existing order and then asks the server to
 * pay it. initView fills in the summary from the extras and keeps order_sn. Taps on the option
 * rows go through choose, which keeps pay_code and the three check boxes in step. The OK button
 * either calls pay directly or first asks for the pay password. On a successful answer, pay
 * finishes at once for the balance, hands a signed request to the WeChat app, or runs the Alipay
 * SDK on a worker thread.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.setting.PayPwdActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.payali.PayResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paying a machinery lease order that is placed and not paid yet. Its callers (ServiceOrderActivity,
 * MachineryFragment, MachieryDetails) hand on order_sn, total_goods_num, express, total_goods_amount and
 * total_amount. It pays through MachineOrderApi/machineOrderPay: by the balance (pay_code 4) with the pay
 * password, by Alipay (1) or by WeChat (2). A payment that goes through refreshes the lease orders
 * ("出租订单") and opens PaySuccessActivity.
 */
public class PayActivity2 extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total_goods_num)
    TextView tvTotalGoodsNum;
    @BindView(R.id.tv_total_goods_amount)
    TextView tvTotalGoodsAmount;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.cb_yue)
    CheckBox cbYue;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;

    /**
     * Starts at 4, the balance, and changes only through choose; it is sent as pay_code and
     * decides how the answer's data is read.
     */
    int pay_code = 4;
    String order_sn;
    /**
     * Kept in a field because the password listener is built before the dialog exists and has to
     * dismiss it later.
     */
    private DialogWidget mDialogWidget;

    @Override
    public int getContentResid() {
        return R.layout.pay_activity2;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("支付");
        // The caller must pass extras: order_sn is needed to pay, and the four totals are shown
        // with their prefixes, so a total_goods_num of "3" reads "共3件".
        Bundle bundle = getIntent().getExtras();
        order_sn = bundle.getString("order_sn");
        tvTotalGoodsNum.setText("共" + bundle.getString("total_goods_num") + "件");
        tvTotalGoodsAmount.setText("¥" + bundle.getString("total_goods_amount"));
        tvExpress.setText("¥" + bundle.getString("express"));
        tvTotalAmount.setText("¥" + bundle.getString("total_amount"));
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
            case R.id.ll_yue:
                choose(4);
                break;
            case R.id.ll_alipay:
                choose(1);
                break;
            case R.id.ll_wechat:
                choose(2);
                break;
            case R.id.btn_ok:
                // Only the balance needs the password; the other two ways pass an empty one, which
                // pay leaves out.
                if (pay_code != 4) {
                    pay("");
                } else if (PreferenceUtils.getInt("payPwd") == 1) {
                    mDialogWidget = new DialogWidget(this, PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
                        @Override
                        public void onSurePay(String password) {
                            // The dialog closes before the check, so after an empty password the
                            // user must tap OK again.
                            mDialogWidget.dismiss();
                            if (TextUtils.isEmpty(password)) {
                                ToastUtil.showToast("密码不能为空");
                                return;
                            }
                            pay(password);
                        }

                        @Override
                        public void onCancelPay() {
                            mDialogWidget.dismiss();
                        }
                    }).getView());
                    mDialogWidget.show();
                } else {
                    ToastUtil.showToast("未设置支付密码,请去设置");
                    gotoActivity(PayPwdActivity.class);
                }
                break;
        }
    }

    /**
     * Exactly one box ends up checked, so choose(1) leaves only Alipay checked and sets pay_code
     * to 1.
     */
    private void choose(int code) {
        pay_code = code;
        cbYue.setChecked(code == 4);
        cbAlipay.setChecked(code == 1);
        cbWechat.setChecked(code == 2);
    }

    private void pay(String password) {
        // The progress dialog is dismissed in both onSuccess and onError, so every answer closes
        // it.
        progressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        httpParams.put("pay_code", pay_code);
        if (pay_code == 4) {
            httpParams.put("pay_password", password);
        }
        OkGo.<String>post("https://mall.example/index.php/Api/MachineOrderApi/machineOrderPay ")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject result = new JSONObject(response.body());
                            // A status other than 1 shows the server's info text. Data is read
                            // only on success, and its shape depends on pay_code: an object for
                            // WeChat, a string for Alipay, and unused for the balance.
                            if (result.getInt("status") != 1) {
                                ToastUtil.showToast(result.getString("info"));
                            } else if (pay_code == 4) {
                                paid();
                            } else if (pay_code == 2) {
                                wechatPay(result.getJSONObject("data"));
                            } else {
                                alipay(result.getString("data"));
                            }
                        } catch (JSONException e) {
                            // A malformed body or any missing key, including those thrown from
                            // wechatPay, ends here as a failure toast.
                            ToastUtil.showToast("支付失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                    }
                });
    }

    private void paid() {
        // Subscribers on the default EventBus receive this event to refresh the lease orders
        // before the success screen opens.
        EventBus.getDefault().post(new MessageEvent("出租订单"));
        gotoActivity(PaySuccessActivity.class, true, null);
    }

    private void wechatPay(JSONObject data) throws JSONException {
        // The app id comes from the server's answer, so the API is created and registered with it
        // on each payment.
        IWXAPI api = WXAPIFactory.createWXAPI(this, data.getString("appid"));
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("支付失败：请安装微信");
            return;
        }
        api.registerApp(data.getString("appid"));
        PayReq req = new PayReq();
        req.appId = data.getString("appid");
        req.partnerId = data.getString("partnerid");
        req.prepayId = data.getString("prepayid");
        req.packageValue = data.getString("package");
        req.nonceStr = data.getString("noncestr");
        req.timeStamp = String.valueOf(data.getLong("timestamp"));
        req.sign = data.getString("sign");
        // Sending the request only opens the WeChat app; this class never calls paid() for WeChat,
        // so that result is handled elsewhere.
        api.sendReq(req);
    }

    private void alipay(final String orderInfo) {
        // PayTask.pay blocks until the user is done, so it runs on a new thread. The handler
        // brings the result back to the main thread for the toasts and for starting activities.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult result = new PayResult(new PayTask(PayActivity2.this).pay(orderInfo, true));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.getResultStatus();
                        // Only status 9000 counts as paid. 8000 and 6001 get their own messages,
                        // and any other status, including null, falls to the failure toast.
                        if (TextUtils.equals(status, "9000")) {
                            paid();
                        } else if (TextUtils.equals(status, "8000")) {
                            ToastUtil.showToast("支付结果确认中");
                        } else if (TextUtils.equals(status, "6001")) {
                            ToastUtil.showToast("支付取消");
                        } else {
                            ToastUtil.showToast("支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
