/*
 * Collects a departure or destination address from a typed detail, an address-info text and a
 * region chosen in ProvinceActivity. The region name and ids arrive through onActivityResult. On
 * submit, the three inputs are validated in turn and sent back to the caller with RESULT_OK before
 * the screen closes. This screen inflates the address_checked_activity layout.
 */
package example.com.fristsquare.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;

public class AddressCheakedActivity2 extends BaseActivity {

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
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_address2_info)
    TextView tvAddress2Info;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;


    private String pid;
    private String cid;
    private String ctid;
    /**
     * Built once in initView and reused for each region-picker launch. Clicks that open the picker
     * need initView to have run.
     */
    private Intent intent;
    private String address;

    @Override
    public int getContentResid() {
        return R.layout.address_checked_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // With no type extra the value is 0, giving the departure (出发地) title and label; a
        // non-zero type switches both to destination (目的地).
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tvTitle.setText("出发地");
            tvAddress2.setText("出发地");
        } else {
            tvTitle.setText("目的地");
            tvAddress2.setText("目的地");
        }

        intent = new Intent();

    }


    @Override
    protected void loadDatas() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 0 and ignores resultCode, so the picker's RESULT_CANCELED
        // reply is accepted. A null data, as when the picker is left without a pick, keeps the
        // previous region.
        if (requestCode == 0) {
            if (data != null) {
                pid = data.getStringExtra("pid");
                cid = data.getStringExtra("cid");
                ctid = data.getStringExtra("ctid");
                address = data.getStringExtra("address");
                tvAddressInfo.setText(address);
            }

        }
    }

    @OnClick({R.id.iv_left, R.id.tv_address_info, R.id.email_sign_in_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_address_info:
                intent.setClass(this, ProvinceActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.email_sign_in_button:
                // Both texts are trimmed, so input made only of spaces counts as empty. The order
                // of checks decides which single toast appears when several fields are blank.
                String addressDetail = etAddress.getText().toString().trim();
                String addressDetail2 = tvAddress2Info.getText().toString().trim();
                if (TextUtils.isEmpty(addressDetail)) {
                    Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(addressDetail2)) {
                        Toast.makeText(this, "地址信息不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only pid is checked; a picker reply always carries cid and ctid along
                        // with it.
                        if (TextUtils.isEmpty(pid)) {
                            Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = new Bundle();
                            // The comma-joined ids, e.g. "3,36,398", go back under "id". "address"
                            // takes the address-info text and "addressDetail" the typed detail.
                            bundle.putString("id", pid + "," + cid + "," + ctid);
                            bundle.putString("address", addressDetail2);
                            bundle.putString("addressDetail", addressDetail);
                            // A new local Intent is used here rather than the field, so no picker
                            // class setting travels with the result.
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                break;
        }
    }
}
