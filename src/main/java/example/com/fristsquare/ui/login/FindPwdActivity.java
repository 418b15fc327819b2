/*
 * Resets a forgotten password in two steps that share the phone field. sendCode remembers the
 * typed number, checks it, and requests an SMS code of type "2", starting a countdown on the send
 * button on success. register then submits that remembered number with the code and both password
 * fields. On success it shows the server's message, opens LoginActivity and finishes.
 */
package example.com.fristsquare.ui.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import example.com.fristsquare.utils.RxTimerUt;
import example.com.fristsquare.utils.ToastUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPwdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_account)
    AutoCompleteTextView editAccount;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(R.id.login_form)
    ScrollView loginForm;
    /**
     * Set only in sendCode, after trimming. It stays null until a code has been requested, and
     * later edits to the number field are not picked up until sendCode runs again.
     */
    private String phone;
    @Override
    public int getContentResid() {
        return R.layout.find_pwd_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("忘记密码");
    }

    @Override
    protected void loadDatas() {

    }

    private void register() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", phone);
        // The "password" view is sent as password and the "new_password" view as confirm_password;
        // the two are not compared here.
        httpParams.put("password", password.getText().toString().trim()+"");
        httpParams.put("confirm_password", newPassword.getText().toString().trim()+"");
        httpParams.put("sms_code", editCode.getText().toString().trim() + "");
        OkGo.<LazyResponse<List<String>>>post("https://app.shopdemo.example/index.php/Api/PublicApi/findpwdSave")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        gotoActivity(LoginActivity.class);

                        finish();

                    }

                });
    }

    //手机号验证的规则
    private boolean isEmailValid(String mobiles) {
        // Accepts only 11-digit strings beginning 13, 14, 15, 17 or 18, tested against the whole
        // trimmed text.
        Pattern p = Pattern.compile("^1(3|5|7|8|4)\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void sendCode() {
        HttpParams httpParams = new HttpParams();
         // Stored before validation, so even a rejected number replaces the remembered one.
         phone = editAccount.getText().toString().trim();
        if (isEmailValid(phone)) {
            httpParams.put("mobile", phone);
            httpParams.put("type", "2");
            OkGo.<LazyResponse<List<String>>>post("https://app.shopdemo.example/index.php/Api/PublicApi/smsCode")
                    .tag(this)
                    .params(httpParams)
                    .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<List<String>>> response) {
                            super.onSuccess(response);
                            // The countdown starts only after the server accepts the request.
                            RxTimerUt.countDown(0, 60, 0, 1, btnSend);

                        }

                    });
        } else {
            // An invalid number gets a toast and no request is made.
            ToastUtil.showToast("手机号不正确");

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
                register();
                break;
        }
    }
}
