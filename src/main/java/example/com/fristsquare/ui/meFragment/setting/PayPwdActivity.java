/*
 * Sets the payment password after SMS verification. The phone number shown comes from preferences.
 * The send button checks it against a mobile-number pattern and requests an SMS code; only after
 * the server accepts does the button start a countdown. Submitting posts the token, the phone
 * number, both password fields and the code. Success records "payPwd" as 1, posts an EventBus
 * MessageEvent2, and closes the screen. The phone field is filled only when a code is requested,
 * so the code must be sent before submitting for "mobile" to carry a value.
 */
package example.com.fristsquare.ui.meFragment.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent2;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.RxTimerUt;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置支付密码
 */
public class PayPwdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.login_form)
    ScrollView loginForm;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(R.id.edit_account)
    TextView editAccount;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.new_password)
    EditText newPassword;

    /**
     * Assigned only in sendCode; if register runs first it is still null.
     */
    private String phone;

    @Override
    public int getContentResid() {
        return R.layout.activity_pay_pwd;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("设置支付密码");
        editAccount.setText(PreferenceUtils.getString("phone"));
    }

    @Override
    protected void loadDatas() {

    }

    /**
     * Sends both password fields as typed and leaves any match check to the server.
     */
    private void register() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("mobile", phone);
        params.put("password", "" + password.getText().toString().trim());
        params.put("confirm_password", "" + newPassword.getText().toString().trim());
        params.put("sms_code", "" + editCode.getText().toString().trim());
        OkGo.<LazyResponse<List<String>>>post("https://app.square.example/index.php/Api/UserCenterApi/payPassword").tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        Toast.makeText(PayPwdActivity.this, response.body().getInfo(), Toast.LENGTH_SHORT).show();
                        PreferenceUtils.putInt("payPwd", 1);
                        // Posted after "payPwd" is stored, so any subscriber that reads the
                        // preference sees the new value.
                        EventBus.getDefault().post(new MessageEvent2("1"));
                        finish();
                    }
                });
    }

    /**
     * The whole string must match: a 1, then one of 3, 5, 7, 8 or 4, then exactly nine digits. For
     * example "13812345678" (11 digits) passes, while "12812345678" and a 10-digit number fail.
     */
    private boolean isEmailValid(String mobiles) {
        //验证电话号码
        Pattern p = Pattern.compile("^1(3|5|7|8|4)\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void sendCode() {
        HttpParams params = new HttpParams();
        phone = editAccount.getText().toString();
        if (isEmailValid(phone)) {
            params.put("mobile", phone);
            // The fixed SMS type "6" is sent as a string together with the validated phone number.
            params.put("type", "6");
            OkGo.<LazyResponse<List<String>>>post("https://app.square.example/index.php/Api/PublicApi/smsCode").tag(this)
                    .params(params).execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                @Override
                public void onSuccess(Response<LazyResponse<List<String>>> response) {
                    super.onSuccess(response);
                    // The send button's countdown starts only after the server accepts the
                    // request, so a failed request leaves the button as it was.
                    RxTimerUt.countDown(0, 60, 0, 1, btnSend);
                }
            });
        } else {
            // When the number does not match, an error is shown on the account view, no request is
            // sent, and phone keeps the rejected text.
            editAccount.setError(getString(R.string.error_invalid_email));
        }
    }

    @OnClick({R.id.iv_left, R.id.btn_send, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_send:
                sendCode();
                break;
            case R.id.btn_login:
                // The submit button calls register directly; no checks run in between.
                register();
                break;
        }
    }
}
