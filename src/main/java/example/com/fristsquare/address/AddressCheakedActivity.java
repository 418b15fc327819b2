/*
 * Screen for entering a departure or destination address. The address has three parts: a typed
 * detail field, an address-info text, and a region picked in ProvinceActivity. Tapping the region
 * text starts the picker with request code 0, and its reply fills pid, cid, ctid and the shown
 * region name. The submit button checks the inputs in a fixed order and returns them to the caller
 * as RESULT_OK extras, then finishes.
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

public class AddressCheakedActivity extends BaseActivity {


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
     * Created in initView and reused for every picker launch, so onViewClicked depends on initView
     * having run first.
     */
    private Intent intent;
    private String address;

    @Override
    public int getContentResid() {
        return R.layout.address_checked_activity2;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // A missing type extra defaults to 0, which shows the departure (出发地) labels; any other
        // value shows destination (目的地).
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
        // Only request code 0 is handled and the result code is not checked, so ProvinceActivity's
        // RESULT_CANCELED reply is still applied. A null data leaves the earlier picks as they
        // were.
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
                // The checks stop at the first failure: first the typed detail, then the
                // address-info text, then a picked region. Only pid is tested because the picker's
                // reply sets pid, cid and ctid together.
                String addressDetail = etAddress.getText().toString().trim();
                String addressDetail2 = tvAddress2Info.getText().toString().trim();
                if (TextUtils.isEmpty(addressDetail)) {
                    Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(addressDetail2)) {
                        Toast.makeText(this, "地址信息不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(pid)) {
                            Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = new Bundle();
                            // The ids are joined by commas, e.g. pid 3, cid 36, ctid 398 give
                            // "3,36,398". The "address" key carries the address-info text, not the
                            // picked region name.
                            bundle.putString("id", pid + "," + cid + "," + ctid);
                            bundle.putString("address", addressDetail2);
                            bundle.putString("addressDetail", addressDetail);
                            // This local Intent shadows the field used to launch the picker, so
                            // the result holds only the three extras put in the bundle.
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
