/*
 * First step of changing the account's phone number: the user re-enters the current password,
 * which is posted with the stored session token to a password-check API. Only a successful
 * response opens ModifyPhoneActivity2 and closes this screen, so the second step is reached from
 * here only after the check passes. The back arrow just finishes.
 */
package example.com.fristsquare.ui.meFragment;

import android.view.View;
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
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.List;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.old_password)
    EditText oldPassword;

    @Override
    public int getContentResid() {
        return R.layout.modify_phone_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("修改手机号");
    }


    @Override
    protected void loadDatas() {

    }

    /**
     * ButterKnife routes taps on the back arrow and the submit button here; any other view id
     * falls to the empty default branch.
     */
    @OnClick({R.id.iv_left, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_login:
                setCheckPwd();
                break;
            default:
                break;
        }
    }

    private void setCheckPwd() {
        // The text is trimmed but not checked for emptiness, so an empty field is posted as an
        // empty password string.
        String password = oldPassword.getText().toString().trim();
        HttpParams httpParams = new HttpParams();
        // The token is read from the "token" preference at the moment of the request, so the check
        // runs against the currently stored session.
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("password", password);

        // The List type only tells the callback how to parse the reply; the success handler never
        // reads the body.
        OkGo.<LazyResponse<List<String>>>post("https://api.shop.example/index.php/Api/UserCenterApi/checkPassword")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        // The shared JsonCallback handling runs before navigation, and navigation
                        // happens only in onSuccess, never on error.
                        super.onSuccess(response);
                        gotoActivity(ModifyPhoneActivity2.class);
                        // Finishing after starting step two takes the password prompt off the back
                        // stack, so backing out of step two skips it.
                        finish();
                    }
                });
    }
}
