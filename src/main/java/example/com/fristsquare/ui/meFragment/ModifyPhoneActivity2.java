/*
 * Second step of changing the phone number: the user enters a new mobile number, requests an SMS
 * code for it, then submits number, code and session token together. Both actions run the number
 * through the same pattern first and show a field error instead of posting when it fails. A
 * successful save writes the new number to the "phone" preference and closes the screen, while a
 * successful code request starts a countdown on the send button.
 */
package example.com.fristsquare.ui.meFragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.RxTimerUt;
import example.com.fristsquare.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPhoneActivity2 extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_account)
    AutoCompleteTextView editAccount;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;

    @Override
    public int getContentResid() {
        return R.layout.modify_phone_activity2;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("修改手机号");
    }

    @Override
    protected void loadDatas() {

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
                setPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 5, 7, 8 or 4, then nine digits. matches()
     * needs the whole string to fit, so "13812345678" passes while "12812345678", a 10-digit
     * number or a 12-digit number fails.
     */
    private boolean isEmailValid(String mobiles) {

        Pattern p = Pattern.compile("^1(3|5|7|8|4)\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void sendCode() {
        // Unlike setPhone this value is not trimmed, so a leading or trailing space makes the
        // pattern fail and shows the error.
        String phone = editAccount.getText().toString();
        HttpParams httpParams = new HttpParams();

        if (isEmailValid(phone)) {
            httpParams.put("mobile", phone);
            httpParams.put("type", "4");
            OkGo.<LazyResponse<Void>>post("https://api.shop.example/index.php/Api/PublicApi/smsCode")
                    .tag(this)
                    .params(httpParams)
                    .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            super.onSuccess(response);
                            // The countdown on btnSend starts only after the server accepts the
                            // request, so a failed send leaves the button as it was.
                            RxTimerUt.countDown(0, 60, 0, 1, btnSend);
                            // Shows the server's own info text instead of a fixed message.
                            ToastUtil.showToast(response.body().getInfo());
                        }

                        @Override
                        public void onError(Response<LazyResponse<Void>> response) {
                            super.onError(response);
                        }
                    });

        } else {
            editAccount.setError(getString(R.string.error_invalid_email));
        }

    }
    private void setPhone() {
        // Declared final because the anonymous success callback reads it to save the new number.
        final String phone = editAccount.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        // The code is checked before the number, so with both fields bad the user sees the
        // empty-code toast first and the number error only once a code is entered.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            HttpParams httpParams = new HttpParams();
            if (isEmailValid(phone)) {
                httpParams.put("mobile", phone);
                httpParams.put("sms_code", code);
                httpParams.put("user_type", "0");
                httpParams.put("token", PreferenceUtils.getString("token"));
                OkGo.<LazyResponse<Void>>post("https://api.shop.example/index.php/Api/UserCenterApi/saveNewMobile")
                        .tag(this)
                        .params(httpParams)
                        .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                            @Override
                            public void onSuccess(Response<LazyResponse<Void>> response) {
                                super.onSuccess(response);
                                // The local "phone" preference is updated only after the server
                                // confirms the change, which keeps it in step with the account.
                                PreferenceUtils.putString("phone", phone);
                                ToastUtil.showToast("修改成功");
                                finish();
                            }
                        });


            } else {
                editAccount.setError(getString(R.string.error_invalid_email));
            }
        }
    }

}
