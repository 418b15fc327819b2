/*
 * Lets a user sign in with a phone number and password, or through a WeChat or QQ authorization,
 * and then finishes the login. On success it stores the returned account fields in
 * PreferenceUtils, posts a "登录" MessageEvent on EventBus, opens MainActivity and connects RongIM
 * with the returned token. initView finds the register and find-password views that loadDatas
 * later wires, together with the password field and button listeners that call attemptLogin.
 * Third-party sign-in is asynchronous: the platform callbacks store the PlatformDb and post a
 * message to handler, which calls thirdPartyLogin on the main thread. The "type" extra decides
 * whether leaving the screen reopens MainActivity.
 */
package example.com.fristsquare.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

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
import example.com.fristsquare.utils.ThirdUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.UserInfoCahe;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {

    private static final int REQUEST_READ_CONTACTS = 0;

    // UI references.
    private AutoCompleteTextView mEmailView;
    private EditText mPasswordView;
    private TextView mRegisterView;
    private TextView mFindPwdView;
    private static final String TAG = "LoginActivity";
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Set by onComplete and onError from the platform that answered; thirdPartyLogin reads the
     * user icon, name and id from it, and handler skips the third-party request while it is null.
     */
    PlatformDb platformDb;
    /**
     * Set to "wx" or "qq" by onViewClicked before authorization starts and sent unchanged as the
     * third_type parameter, so it must be assigned before the platform callback arrives.
     */
    String third_type;

    @Override
    public int getContentResid() {
        return R.layout.activity_login;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read from the launching intent's "type" extra, defaulting to 0; only the value 1 makes back
     * and the left arrow reopen MainActivity with type 0 instead of just closing this screen.
     */
    private int type = 0;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("登录");
        // Set up the login form.
        mRegisterView = findViewById(R.id.tv_register);
        mFindPwdView = findViewById(R.id.tv_find_pwd);

        mEmailView = findViewById(R.id.email);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void loadDatas() {

        mPasswordView = findViewById(R.id.password);
        // mPasswordView is first looked up here, so the listener is attached in loadDatas rather
        // than initView.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_ACTION_DONE covers the soft keyboard's done key and IME_NULL the enter key;
                // returning true consumes the event, and any other action falls through to the
                // default handling.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        Button mEmailSignInButton = findViewById(R.id.email_sign_in_button);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        mRegisterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mRegisterView and mFindPwdView come from initView, so these listeners need
                // initView to have run first or they would hit a null view.
                gotoActivity(RegisterActivity.class);
            }
        });
        mFindPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(FindPwdActivity.class);
            }
        });

    }

    /**
     * Validates both fields before any request: the phone must be non-empty and pass isEmailValid,
     * and the password must be non-empty. Each failing field gets its own error, and focus goes to
     * the last failing one, so with both fields bad the password field is focused. Only when
     * nothing failed does it call getDataFromService.
     */
    private void attemptLogin() {

        String phone = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(phone)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!isEmailValid(phone)) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError("请输入密码");
            focusView = mPasswordView;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            getDataFromService(phone, password);
        }
    }

    /**
     * Accepts only 11-digit strings that start with 1 followed by 3, 4, 5, 7 or 8; matches() needs
     * the whole input to fit, so "13812345678" passes while "12812345678" or a 12-digit value
     * fails.
     */
    private boolean isEmailValid(String mobiles) {

        Pattern p = Pattern.compile("^1(3|5|7|8|4)\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Posts username and password tagged with this activity. On success it copies the returned
     * LogInBean into preferences, setting is_bogin true and three false for an account login. It
     * then notifies subscribers, opens MainActivity and connects RongIM with emchat_token.
     */
    private void getDataFromService(String phoen, String password) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("username", phoen);
        httpParams.put("password", password);


        OkGo.<LazyResponse<LogInBean>>post("https://api.mall.example/index.php/Api/PublicApi/login")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<LogInBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<LogInBean>> response) {
                        super.onSuccess(response);
                        LogInBean bean = response.body().getData();
                        PreferenceUtils.putString("user_name", bean.getNickname());
                        // The phone saved here is the one the user typed, not a value from the
                        // response.
                        PreferenceUtils.putString("phone", phoen);
                        PreferenceUtils.putBoolean("is_bogin", true);
                        PreferenceUtils.putString("emchat_username", bean.getEmchat_username());
                        PreferenceUtils.putString("emchat_token", bean.getEmchat_token());
                        PreferenceUtils.putString("token", bean.getToken());
                        PreferenceUtils.putString("user_level", bean.getUser_level());
                        PreferenceUtils.putString("user_id", bean.getUser_id());
                        PreferenceUtils.putString("headImage", bean.getHead_pic());
                        PreferenceUtils.putString("user_money", bean.getUser_money());
                        PreferenceUtils.putInt("payPwd", bean.getPay_password());
                        PreferenceUtils.putBoolean("three", false);
                        EventBus.getDefault().post(new MessageEvent("登录"));
                        gotoActivity(MainActivity.class);
                        connect(bean.getEmchat_token());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LogInBean>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Connects RongIM only when the current process name equals the package name, that is, in the
     * app's main process; in any other process the call does nothing. A rejected token or an error
     * is only printed or logged, and only a successful connect calls UserInfoCahe.init.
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


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only type 1 reopens MainActivity, passing type 0; any other value just finishes.
        if (type == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
            finish();

        } else {
            finish();
        }
    }


    @OnClick({R.id.iv_left, R.id.tv_wechat, R.id.tv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (type == 1) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_wechat:
                // The platform tag is stored before the authorization call because the result
                // arrives later through the callbacks, where thirdPartyLogin reads it. The
                // progress dialog stays up until handler or the request dismisses it.
                third_type = "wx";
                ThirdUtils.getInstance(this).weixinLogoin(this);
                progressDialog.show();
                break;
            case R.id.tv_qq:
                third_type = "qq";
                ThirdUtils.getInstance(this).qqLogin(this);
                progressDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Moves platform callback results onto the main thread. A message with what 0 starts
     * thirdPartyLogin when platformDb is set; what 3, sent by onError, dismisses the dialog and
     * shows a toast asking for an account login.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {

                if (platformDb != null) {
                    System.out.println("授权成功");
                    thirdPartyLogin();
                }
            } else if (msg.what == 2) {
                ToastUtil.showToast("登录失败请使用账号登录");
                progressDialog.dismiss();
                if (platformDb != null) {
                }
                progressDialog.dismiss();
            } else if (msg.what == 3) {
                progressDialog.dismiss();
                ToastUtil.showToast("登录失败请使用账号登录");
                if (platformDb != null) {
                }
                progressDialog.dismiss();
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the user-info action continues to the server login; other completed actions post
        // nothing.
        if (i == Platform.ACTION_USER_INFOR) {
            platformDb = platform.getDb();

            handler.sendEmptyMessage(0);
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The failing platform's db is kept before message 3 is sent, so platformDb is non-null
        // after any callback that reached here.
        platformDb = platform.getDb();
        handler.sendEmptyMessage(3);


    }

    @Override
    public void onCancel(Platform platform, int i) {

    }


    // 第三方登录
    private void thirdPartyLogin() {

        // Sends the platform's user id as open_id, along with the icon, nickname and third_type,
        // and uses a JsonCallback built with this activity and true. The returned token is saved
        // right away.
        HttpParams httpParams = new HttpParams();
        httpParams.put("third_type", third_type);
        httpParams.put("head_pic", platformDb.getUserIcon());
        httpParams.put("nickname", platformDb.getUserName());
        httpParams.put("open_id", platformDb.getUserId());
        OkGo.<LazyResponse<LogInBean>>post("https://api.mall.example/index.php/Api/PublicApi/thirdLogin")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<LogInBean>>(this ,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LogInBean>> response) {
                        super.onSuccess(response);
                        progressDialog.dismiss();
                        LogInBean bean = response.body().getData();
                        PreferenceUtils.putString("token", bean.getToken());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("logbean", bean);
                        // An empty mobile sends the bean, put in the Bundle under "logbean", to
                        // BindingActivity. Otherwise the remaining fields are stored with three
                        // true and phone empty, and the flow ends like a password login, then
                        // closes this screen.
                        if(TextUtils.isEmpty(bean.getMobile())){
                            gotoActivity(BindingActivity.class , true ,bundle);
                        }else{
                            PreferenceUtils.putString("user_name", bean.getNickname());
                            PreferenceUtils.putBoolean("is_bogin", true);
                            PreferenceUtils.putBoolean("three", true);
                            PreferenceUtils.putString("phone", "");
                            PreferenceUtils.putString("emchat_username", bean.getEmchat_username());
                            PreferenceUtils.putString("emchat_token", bean.getEmchat_token());
                            PreferenceUtils.putString("user_level", bean.getUser_level());
                            PreferenceUtils.putString("headImage", bean.getHead_pic());
                            PreferenceUtils.putString("user_money", bean.getUser_money());
                            PreferenceUtils.putInt("payPwd", bean.getPay_password());
                            EventBus.getDefault().post(new MessageEvent("登录"));
                            gotoActivity(MainActivity.class);
                            connect(bean.getEmchat_token());
                            finish();
                            ToastUtil.showToast("登录成功");
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<LogInBean>> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                    }
                });

    }



}
