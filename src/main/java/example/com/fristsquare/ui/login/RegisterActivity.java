/*
 * Registers a new account from a phone number, SMS code, password, nickname and optional
 * invitation code, then logs the user in much as LoginActivity does. sendCode checks the phone and
 * requests a code, then starts a countdown on the send button once the server answers. register
 * checks the fields and the agreement checkbox and posts the form. On success it stores the
 * returned LogInBean in PreferenceUtils, sets the JPush alias to the user id, opens MainActivity
 * and connects RongIM. mAliasCallback and mHandler retry the alias on one result code, and
 * onDestroy cancels the countdown.
 */
package example.com.fristsquare.ui.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.MyApplication;
import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.Web2Activity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.RxTimerUt;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.UserInfoCahe;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {
    private static final int REQUEST_READ_CONTACTS = 0;
    @BindView(R.id.cb)
    CheckBox checkBox;
    /**
     * Set from the account field by both sendCode and register; register reads the field again, so
     * the number submitted is whatever the field holds at submit time.
     */
    private String phone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gvrp)
    TextView tvGvrp;
    @BindView(R.id.tv_priv)
    TextView tvPriv;
    @BindView(R.id.edit_account)
    AutoCompleteTextView editAccount;
    @BindView(R.id.edit_code)
    EditText editCode;
    /**
     * Read without any check and sent as invitation_code, so an empty value is posted as an empty
     * string.
     */
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_nicename)
    EditText et_nicename;
    @BindView(R.id.password)
    EditText editPwd;

    @BindView(R.id.tip_logo_view)
    ImageView tipLogoView;

    @BindView(R.id.btn_send)
    TextView btnSendCode;
    private static final int MSG_SET_ALIAS = 1001;

    @Override
    public int getContentResid() {
        return R.layout.register_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("注册");
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG alone, so any flag
        // set on these paints before is cleared.
        tvGvrp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPriv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected void loadDatas() {
        editAccount.setError(null);
    }

    @OnClick({R.id.iv_left, R.id.btn_send, R.id.btn_login, R.id.tv_gvrp, R.id.tv_priv})
    public void onViewClicked(View view) {
        // A fresh Bundle per click; only the two article links fill it, with a title and a url for
        // Web2Activity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_send:
                sendCode(); // 验证码
                break;
            case R.id.btn_login:
                register();
                break;
            case R.id.tv_gvrp:
                bundle.putString("title", "注册协议");
                bundle.putString("url", "https://api.mall.example/index.php/Api/ArticleApi/articleInfoIos?article_id=15");
                gotoActivity(Web2Activity.class, false, bundle);
                break;
            case R.id.tv_priv:
                bundle.putString("title", "隐私条款");
                bundle.putString("url", "https://api.mall.example/index.php/Api/ArticleApi/articleInfoIos?article_id=14");
                gotoActivity(Web2Activity.class, false, bundle);
                break;
            default:
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty code, empty password,
     * empty nickname, nickname longer than 6 chars, unchecked agreement box. Values are trimmed
     * first, so "  " counts as empty. Length counts UTF-16 chars: "abcdefg" (7) is rejected, while
     * "abcdef" or six Chinese characters pass.
     */
    private void register() {
        String code = "" + editCode.getText().toString().trim();
        String pwd = "" + editPwd.getText().toString().trim();
        String nickName = "" + et_nicename.getText().toString().trim();
        phone = editAccount.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("密码不能为空");
        } else if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast("昵称不能为空");
        } else if (nickName.length() > 6) {
            ToastUtil.showToast("昵称不能大于6个字符");
        } else if (!checkBox.isChecked()) {
            ToastUtil.showToast("请同意用户协议和隐私条款");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("mobile", phone);
            httpParams.put("password", pwd);
            httpParams.put("sms_code", code);
            httpParams.put("nickname", nickName);
            httpParams.put("invitation_code", et_code.getText().toString());

            OkGo.<LazyResponse<LogInBean>>post("https://api.mall.example/index.php/Api/PublicApi/register")
                    .tag(this)
                    .params(httpParams)
                    .execute(new JsonCallback<LazyResponse<LogInBean>>(this, true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<LogInBean>> response) {
                            super.onSuccess(response);
                            // Shows the server's info text first, then stores the same account
                            // fields as LoginActivity's password login, with three false.
                            ToastUtil.showToast(response.body().getInfo());
                            LogInBean bean = response.body().getData();
                            PreferenceUtils.putString("user_name", bean.getNickname());
                            PreferenceUtils.putString("phone", phone);
                            PreferenceUtils.putBoolean("is_bogin", true);
                            PreferenceUtils.putString("emchat_username", bean.getEmchat_username());
                            PreferenceUtils.putString("emchat_token", bean.getEmchat_token());
                            PreferenceUtils.putString("token", bean.getToken());
                            PreferenceUtils.putString("user_level", bean.getUser_level());
                            PreferenceUtils.putString("headImage", bean.getHead_pic());
                            PreferenceUtils.putString("user_money", bean.getUser_money());
                            PreferenceUtils.putInt("payPwd", bean.getPay_password());
                            PreferenceUtils.putBoolean("three", false);

                            EventBus.getDefault().post(new MessageEvent("登录"));
                            // The JPush alias is the user id, and the result goes to
                            // mAliasCallback, which may retry it later through mHandler.
                            JPushInterface.setAliasAndTags(MyApplication.applicationContext,  bean.getUser_id(), null, mAliasCallback);
                            gotoActivity(MainActivity.class);
                            connect(bean.getEmchat_token());
                            finish();

                        }
                    });
        }


    }

    /**
     * Same rule as LoginActivity.connect: RongIM is connected only from the process whose name
     * equals the package name. Only a successful connect calls UserInfoCahe.init.
     */
    private void connect(String token) {

        if (getApplicationInfo().packageName.equals(AppUitus.getCurProcessName(getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    System.out.println("2221");

                }

                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "--onSuccess" + userid);
                    UserInfoCahe.init();

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("LoginActivity", "--onError" + errorCode.toString());
                    System.out.println("失败");

                }
            });
        }
    }

    /**
     * Same pattern as LoginActivity: exactly 11 digits, starting with 1 and then 3, 4, 5, 7 or 8.
     */
    private boolean isEmailValid(String mobiles) {

        Pattern p = Pattern.compile("^1(3|5|7|8|4)\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    // 发送验证码
    private void sendCode() {
        phone = editAccount.getText().toString();
        HttpParams httpParams = new HttpParams();
        // Only a matching phone sends the request, with type "1"; otherwise a toast is shown and
        // nothing is posted. The countdown starts only in onSuccess, so a failed request starts
        // none.
        if (isEmailValid(phone)) {
            httpParams.put("mobile", phone);
            httpParams.put("type", "1");
            OkGo.<LazyResponse<List<String>>>post("https://api.mall.example/index.php/Api/PublicApi/smsCode")
                    .tag(this)
                    .params(httpParams)
                    .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<List<String>>> response) {
                            super.onSuccess(response);
                            ToastUtil.showToast(response.body().getInfo());
                            RxTimerUt.countDown(0, 60, 0, 1, btnSendCode);
                        }
                    });
        } else {
            ToastUtil.showToast("手机号不正确");
        }

    }

    /**
     * Code 0 stores "alias" as "1". Code 6002 reposts the same alias to mHandler after 1000 * 60 =
     * 60 000 ms, and any other code is only logged. Each retry reuses this callback, so repeated
     * 6002 results keep retrying once a minute.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {
                case 0:
                    PreferenceUtils.putString("alias", "1");
                    break;
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    String logs =  "Failed with errorCode = " + code;
                    Log.e("RegisterActivity", logs);
            }
        }
    };

    /**
     * Handles MSG_SET_ALIAS by calling setAliasAndTags again with the alias carried in msg.obj and
     * the same callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 Handler 来异步设置别名
                    JPushInterface.setAliasAndTags(MyApplication.applicationContext, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the RxTimerUt countdown that sendCode started on btnSendCode once this screen is
        // destroyed.
        RxTimerUt.cancel();
    }
}
