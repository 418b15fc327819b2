/*
 * Shows a fixed "支付成功" title and loads nothing. The back arrow and the OK button both finish it,
 * which returns the user to the screen below it in the back stack.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay;

import android.view.View;
import android.widget.TextView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;

/**
 * Shown once a payment, a top-up or a repayment has gone through; its callers send no extras.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    public int getContentResid() {
        return R.layout.pay_success_activity;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("支付成功");
        // One listener is shared by both controls, so the back arrow and the confirm button always
        // do the same thing.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.iv_left).setOnClickListener(close);
        findViewById(R.id.btn_ok).setOnClickListener(close);
    }

    @Override
    protected void loadDatas() {

    }
}
