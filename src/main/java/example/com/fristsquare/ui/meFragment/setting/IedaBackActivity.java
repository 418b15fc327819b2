/*
 * Collects feedback text and posts it together with the stored token and the stored phone number.
 * The click handler trims the input and refuses empty text with a toast. Otherwise it saves the
 * text in a field and calls the request method, which reads that field. A successful post shows
 * the server's message and closes the screen.
 */
package example.com.fristsquare.ui.meFragment.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.List;

/**
 * 意见反馈
 */
public class IedaBackActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_go)
    Button btnGo;

    /**
     * Written by the submit click just before setBackData runs, and read by setBackData to fill
     * the "comment" parameter.
     */
    private String comment;

    @Override
    public int getContentResid() {
        return R.layout.ieda_back_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("意见反馈");
    }

    @Override
    protected void loadDatas() {

    }


    @OnClick({R.id.iv_left, R.id.btn_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_go:
                // Trimming first means text made only of spaces counts as empty and is never sent.
                comment = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    setBackData();
                }
                break;
        }
    }

    /**
     * Sent under the "mobile" parameter is the phone number saved in preferences, not anything the
     * user typed on this screen.
     */
    private void setBackData() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("mobile", PreferenceUtils.getString("phone"));
        params.put("comment", comment);
        OkGo.<LazyResponse<List<String>>>post("https://app.square.example/index.php/Api/UserCenterApi/feedBack").tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        // Shows the server's info text, then closes. No onError override exists,
                        // so on failure the screen stays open with the text still entered.
                        Toast.makeText(IedaBackActivity.this, response.body().getInfo(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
