/*
 * Pays a demand order from the account balance on PayOrderActivity. PayOrderActivity is opened
 * with the extras the order lists give it: id, order number and a price string. The pay-password
 * pad is typed with AccountTest's helper. A wrong password leaves the order unpaid. The right one
 * moves it to status "2", debits the balance and opens PaySuccessActivity.
 */
package example.com.fristsquare.ui.meFragment;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.DemandOrders;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PaySuccessActivity;

import static example.com.fristsquare.ui.meFragment.acount.AccountTest.enterPayPassword;
import static example.com.fristsquare.ui.meFragment.acount.AccountTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void payADemandOrderFromTheBalance() {
        // Balance 100, pay password 654321. The helper also sets the payPwd preference to 1 so the
        // screen knows a pay password exists.
        Store.User user = signIn("13400000001", 100, "654321");
        DemandOrders.Order order = TestBackend.backend.store.part(DemandOrders.class).add(user, 88);
        // As the demand order lists open it for an order to be paid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("order_id", order.id).putExtra("order_sn", order.orderSn).putExtra("price", "88.00");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // The total shown is the "price" extra behind a ￥ sign, not a value read from the backend.
        assertEquals("￥88.00", ((TextView) pay.findViewById(R.id.tv_total_amount)).getText().toString());
        // The app has no union pay, so its row is not offered.
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.ll_union).getVisibility());

        pay.findViewById(R.id.btn_ok).performClick();
        enterPayPassword("111111");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Status "1" is the unpaid state the order was created in. The wrong password must not
        // change it.
        assertEquals("1", order.orderStatus);

        pay.findViewById(R.id.btn_ok).performClick();
        enterPayPassword("654321");
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("2", order.orderStatus);
        // 100 - 88 = 12. A small delta is allowed because money is a double.
        assertEquals(12, user.money, 0.001);
    }
}
