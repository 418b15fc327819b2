/*
 * Collects the place from four text fields instead of a map. initView finds the fields and wires
 * the back arrow, and loadDatas wires the OK button. The place goes back to the calling screen as
 * activity result extras.
 */
package example.com.fristsquare.bandumap;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.utils.ToastUtil;

/**
 * Chooses a place and returns it as the extras "Ing" (longitude), "Iat" (latitude), "Address" and
 * "DetailedAddress". The map is a device service that is not here: the place is typed in instead.
 */
public class LocationActivity extends BaseActivity {

    private EditText etAddress;
    private EditText etDetailed;
    private EditText etLng;
    private EditText etLat;

    @Override
    protected int getContentResid() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择位置");
        etAddress = findViewById(R.id.et_address);
        etDetailed = findViewById(R.id.et_detailed_address);
        etLng = findViewById(R.id.et_lng);
        etLat = findViewById(R.id.et_lat);
        // Finishing without setResult hands the caller RESULT_CANCELED and no data.
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadDatas() {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = etAddress.getText().toString().trim();
                // Only the address is required; longitude, latitude and the detailed address may
                // come back as empty strings.
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast("请输入位置");
                    return;
                }
                Intent data = new Intent();
                // Longitude and latitude go out as trimmed String extras, not numbers, so the
                // caller must read them with getStringExtra under these exact keys.
                data.putExtra("Ing", etLng.getText().toString().trim());
                data.putExtra("Iat", etLat.getText().toString().trim());
                data.putExtra("Address", address);
                data.putExtra("DetailedAddress", etDetailed.getText().toString().trim());
                // setResult comes before finish so the caller receives the data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
