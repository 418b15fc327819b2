package example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay;

import android.view.View;
import android.widget.TextView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;

/**
 * Paying a friend's order: shows the order ("order_sn") and the amount due ("total_amount") that
 * FriendsOrderActivity hands on. The ways to pay come with the payment part.
 */
public class PayActivity3 extends BaseActivity {

    @Override
    protected int getContentResid() {
        return R.layout.activity_pay3;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("支付订单");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadDatas() {
        ((TextView) findViewById(R.id.tv_order_sn)).setText("订单号：" + getIntent().getStringExtra("order_sn"));
        ((TextView) findViewById(R.id.tv_total_amount)).setText("¥" + getIntent().getStringExtra("total_amount"));
    }
}
