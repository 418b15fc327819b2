/*
 * Changes the account password and then logs in again with the new password, so the stored session
 * data matches the new credentials. The submit click calls modifyPwd, which sends the old
 * password, the new password and its confirmation without checking them on the client. Success
 * starts getDataFromService, which calls the login endpoint with the phone number from preferences
 * and the new password. A successful login rewrites the saved user fields, token included, and
 * closes the screen. A failed login toasts an error and leaves the screen open.
 */
package example.com.fristsquare.ui.meFragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import example.com.fristsquare.ui.login.LogInBean;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.List;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.login_form)
    ScrollView loginForm;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.old_password)
    EditText oldPassword;

    @Override
    public int getContentResid() {
        return R.layout.modify_pwd_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("修改密码");
    }

    @Override
    protected void loadDatas() {

    }

    @OnClick({R.id.iv_left, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_login:
                modifyPwd();
                break;
        }
    }

    private void modifyPwd() {
        // Field mapping: the "password" view supplies newPassword, "new_password" supplies
        // confirmPassword, and "old_password" supplies oldPassword. newpwd and phone are final
        // because the anonymous callback uses them.
        final String newpwd = password.getText().toString().trim();
        String oldPwd = oldPassword.getText().toString().trim();
        String confirmPassword = newPassword.getText().toString().trim();
        // The stored phone number is used later as the login username.
        final String phone = PreferenceUtils.getString("phone");
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newpwd);
        params.put("confirmPassword", confirmPassword);
        OkGo.<LazyResponse<List<String>>>post("https://app.square.example/index.php/Api/UserCenterApi/editPassword").tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        // log in again with the new password to refresh the session
                        getDataFromService(phone, newpwd);
                        // The server's message is toasted right after the login request is
                        // started; the login itself finishes asynchronously.
                        Toast.makeText(ModifyPwdActivity.this, response.body().getInfo(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the phone number as "username" along with the password. On success it stores the
     * returned profile in preferences and finishes.
     */
    private void getDataFromService(final String phoen, final String password) {
        HttpParams params = new HttpParams();
        params.put("username", phoen);
        params.put("password", password);
        OkGo.<LazyResponse<LogInBean>>post("https://app.square.example/index.php/Api/PublicApi/login").tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<LogInBean>>(this, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LogInBean>> response) {
                        super.onSuccess(response);
                        LogInBean bean = response.body().getData();
                        // Each returned field overwrites its preference key. Writing the new token
                        // matters because every other request in these files reads "token" from
                        // preferences.
                        PreferenceUtils.putString("user_name", bean.getNickname());
                        PreferenceUtils.putBoolean("is_bogin", true);
                        PreferenceUtils.putString("emchat_username", bean.getEmchat_username());
                        PreferenceUtils.putString("emchat_password", bean.getEmchat_password());
                        PreferenceUtils.putString("token", bean.getToken());
                        PreferenceUtils.putString("user_level", bean.getUser_level());
                        PreferenceUtils.putString("headImage", bean.getHead_pic());
                        PreferenceUtils.putString("user_money", bean.getUser_money());
                        // The screen closes only once the new login succeeds.
                        finish();
                    }

                    @Override
                    public void onError(Response<LazyResponse<LogInBean>> response) {
                        super.onError(response);
                        // On a login failure the password has already changed on the server, but
                        // the screen stays open and only this toast is shown.
                        ToastUtil.showToast("登录失败");
                    }
                });
    }
}
