/*
 * Form for adding a bank card: on submit, five text fields are read, trimmed and posted along with
 * the stored token. On success, the server's info text is toasted and the screen closes. No checks
 * are made on the client, so empty fields are sent as empty strings.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.view.View;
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

public class AddBankActivity extends BaseActivity {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;  //开户
    @BindView(R.id.ev_bank_card)
    EditText evBankCard;//银行卡
    @BindView(R.id.ev_bank)
    EditText evBank;//银行
    /**
     * Branch name, sent as bank_branch.
     */
    @BindView(R.id.ev_bank_info)
    EditText evBankInfo;
    /**
     * Sent as idcard.
     */
    @BindView(R.id.et_namee)
    EditText et_namee;
    @Override
    public int getContentResid() {
        return R.layout.add_bank_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("添加银行卡");
    }

    @Override
    protected void loadDatas() {

    }

    @OnClick({R.id.iv_title_left, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                getData();
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    /**
     * Maps fields to request keys as follows: evBank to bank_name, evBankCard to bank_num, etName
     * to cardholder, evBankInfo to bank_branch and et_namee to idcard.
     */
    private void getData() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("bank_name", evBank.getText().toString().trim());
        params.put("bank_num", evBankCard.getText().toString().trim());
        params.put("cardholder", etName.getText().toString().trim());
        params.put("bank_branch", evBankInfo.getText().toString().trim());
        params.put("idcard",et_namee.getText().toString().trim());
        OkGo.<LazyResponse<Void>>post("https://app.shop.example/index.php/Api/ShopCenterApi/addUserBankCard")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        Toast.makeText(AddBankActivity.this, response.body().getInfo(), Toast.LENGTH_SHORT).show();
                        // finish is called only on success, so after a failed request the form
                        // stays open with its input intact.
                        finish();
                    }


                });
    }
}
