package example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay;

import android.view.View;

/**
 * Paying a friend's order: the order ("order_sn") and the amount due ("total_amount") that
 * FriendsOrderActivity hands on, paid as PayActivity pays a goods order, by the signed-in friend.
 */
public class PayActivity3 extends PayActivity {

    @Override
    protected void initView() {
        super.initView();
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.VISIBLE);
        tv_price2.setText("¥" + total_amount);
        llFriend.setVisibility(View.GONE);
    }
}
