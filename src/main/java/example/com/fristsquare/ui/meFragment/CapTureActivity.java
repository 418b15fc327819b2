package example.com.fristsquare.ui.meFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;

/**
 * The scan screen: answers its caller with the bundle extras "result_type" (1 found, 2 failed) and
 * "result_string". The camera is a device that is not here, so no code is ever found: the screen
 * answers 2 and the number is typed on the caller's screen instead.
 */
public class CapTureActivity extends BaseActivity {

    @Override
    protected int getContentResid() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.iv_left).setOnClickListener(back);
        findViewById(R.id.btn_ok).setOnClickListener(back);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 2);
        bundle.putString("result_string", "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
    }
}
