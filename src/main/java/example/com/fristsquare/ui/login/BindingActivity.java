/*
 * Binds a mobile number to an account that signed in without one, then completes that login. The
 * LogInBean passed under "logbean" is held from initView until the bind succeeds, when its fields
 * are written to preferences. sendCode requests an SMS code and starts a countdown on the send
 * button. setPhone submits number, SMS code and invitation code, then stores the session, posts a
 * login event, connects to RongIM and opens MainActivity. Neither request is sent unless the
 * number matches isEmailValid; otherwise the number field shows an error.
 */
package example.com.fristsquare.ui.login;

import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.RxTimerUt;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.UserInfoCahe;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BindingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tip_logo_view)
    ImageView tipLogoView;
    @BindView(R.id.edit_account)
    AutoCompleteTextView editAccount;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    LogInBean bean;

    @Override
    public int getContentResid() {
        return R.layout.activity_binding;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("绑定手机号");
        // Requires extras carrying a Serializable LogInBean under "logbean". With no extras,
        // getExtras() returns null and this line throws; a missing key leaves bean null, which the
        // bind success path dereferences.
        bean= (LogInBean) getIntent().getExtras().getSerializable("logbean");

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
        }
    }

    private void sendCode() {
        String phone = editAccount.getText().toString();
        HttpParams httpParams = new HttpParams();
        // The raw text is validated untrimmed here, unlike in setPhone, so surrounding spaces fail
        // the pattern.
        if (isEmailValid(phone)) {
            httpParams.put("mobile", phone);
            httpParams.put("type", "1");
            OkGo.<LazyResponse<Void>>post("https://app.shopdemo.example/index.php/Api/PublicApi/smsCode")
                    .tag(this)
                    .params(httpParams)
                    .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            super.onSuccess(response);
                            // The countdown starts only after the server accepts the request; the
                            // error path only calls super.
                            RxTimerUt.countDown(0, 60, 0, 1, btnSend);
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
        // Final because the success callback stores it under "phone".
        final String phone = editAccount.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        String et_Code = etCode.getText().toString().trim();

        HttpParams httpParams = new HttpParams();
        if (isEmailValid(phone)) {
            httpParams.put("mobile", phone);
            httpParams.put("sms_code", code);
            httpParams.put("invitation_code", et_Code);
            // Sends the token already in preferences; it is replaced by the bean's token only
            // after the bind succeeds.
            httpParams.put("token", PreferenceUtils.getString("token"));
            OkGo.<LazyResponse<Void>>post("https://app.shopdemo.example/index.php/Api/UserCenterApi/bindingMobileForLogin ")
                    .tag(this)
                    .params(httpParams)
                    .execute(new JsonCallback<LazyResponse<Void>>(this,true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                           super.onSuccess(response);
                            ToastUtil.showToast("绑定成功");
                            // Every stored value comes from the LogInBean received at start, not
                            // from this response, which is typed as LazyResponse<Void>.
                            PreferenceUtils.putString("user_name", bean.getNickname());
                            PreferenceUtils.putBoolean("is_bogin", true);
                            PreferenceUtils.putString("emchat_username", bean.getEmchat_username());
                            PreferenceUtils.putString("emchat_token", bean.getEmchat_token());
                            PreferenceUtils.putString("token", bean.getToken());
                            PreferenceUtils.putString("user_level", bean.getUser_level());
                            PreferenceUtils.putString("headImage", bean.getHead_pic());
                            PreferenceUtils.putString("user_money", bean.getUser_money());
                            PreferenceUtils.putString("user_id", bean.getUser_id());
                            PreferenceUtils.putInt("payPwd", bean.getPay_password());
                            PreferenceUtils.putBoolean("three", true);
                            // Posted after the session fields are written, so they are already in
                            // preferences when the event goes out.
                            EventBus.getDefault().post(new MessageEvent("登录"));
                            PreferenceUtils.putString("phone", phone);
                            connect(bean.getEmchat_token());
                            gotoActivity(MainActivity.class);
                            finish();
                            ToastUtil.showToast("登录成功");

                        }

                    });
        } else {
            editAccount.setError(getString(R.string.error_invalid_email));

        }

    }


    private void connect(String token) {


        // Proceeds only when the current process name equals the package name, that is, in the
        // app's main process; in any other process no connection is attempted.
        if (getApplicationInfo().packageName.equals(AppUitus.getCurProcessName(getApplicationContext()))) {


            RongIM.connect(token,new RongIMClient.ConnectCallback() {


                @Override
                public void onTokenIncorrect() {

                }

                /**
                 * 连接融云成功
                 */
                @Override
                public void onSuccess(String userid) {


                    Log.d("LoginActivity", "--onSuccess" + userid);

                    // Runs after the activity has already finished, so it touches no views of this
                    // screen.
                    UserInfoCahe.init();

                }


                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    Log.d("LoginActivity", "--onError" + errorCode.toString());
                    System.out.println("失败");

                }

            });


        }
    }

    //手机号验证的规则
    private boolean isEmailValid(String mobiles) {
        // Accepts exactly 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits. matches()
        // tests the whole string, so 12 digits or a second digit of 6 fail.
        Pattern p = Pattern.compile("^1(3|5|7|8|4)\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


}
