/*
 * Pays orders on PayActivity and PayActivity2 from the in-app balance through the pay-password
 * dialog, and checks that the two external pay options leave the order unpaid. payScreen seeds a
 * signed-in user with a pay password and a balance of 500, builds an order in the store, and
 * starts the screen with the extras its callers pass. typePassword presses keys on the latest
 * dialog, so it must follow the btn_ok click that opens the pad. Each test uses its own mobile, so
 * users and balances do not mix.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Ledger;
import backend.MachineOrderBook;
import backend.Machines;
import backend.Orders;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.utils.PreferenceUtils;

import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** A signed-in user with a pay password and a balance, and an unpaid order of 100.00 + 10.00 freight. */
    private static PayActivity payScreen(String mobile, Orders.Order[] order) {
        Store.User user = signIn(mobile, "pw");
        user.payPassword = "123456";
        user.money = 500;
        PreferenceUtils.putInt("payPwd", 1);
        // The order goes back through the one-element array because the method returns the
        // activity.
        order[0] = backend.store.part(Orders.class).create(user.id);
        order[0].freight = 10;
        Orders.SubOrder sub = new Orders.SubOrder();
        Orders.Item item = new Orders.Item();
        // Two items at 50 make the 100.00 goods amount; with the 10 freight that gives the 110.00
        // total in the extras.
        item.price = 50;
        item.number = 2;
        sub.items.add(item);
        order[0].subOrders.add(sub);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order_sn", order[0].sn)
                .putExtra("total_goods_num", "2").putExtra("express", "10.00").putExtra("total_goods_amount", "100.00")
                .putExtra("total_amount", "110.00").putExtra("user_rank", "1").putExtra("white_pay_amount", "0.00");
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    public static void typePassword(String digits) {
        // The array is indexed by digit value, and c - '0' maps '0'..'9' to 0..9.
        int[] keys = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_six, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};
        // The latest dialog is the pad opened by the preceding btn_ok click.
        Dialog pad = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) pad.findViewById(keys[c - '0']).performClick();
    }

    @Test
    public void balancePaysWithTheRightPayPasswordOnly() {
        Orders.Order[] order = new Orders.Order[1];
        PayActivity pay = payScreen("13500170021", order);
        assertTrue(TestBackend.texts(pay).containsAll(java.util.Arrays.asList("共2件", "¥100.00", "¥10.00", "¥110.00")));
        Store.User user = backend.store.userByMobile("13500170021");

        pay.findViewById(R.id.btn_ok).performClick();
        typePassword("654321");
        // A wrong password shows the toast and leaves both the order status and the balance of 500
        // unchanged.
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Orders.UNPAID, order[0].status);
        assertEquals(500, user.money, 0.001);

        pay.findViewById(R.id.btn_ok).performClick();
        typePassword("123456");
        assertEquals(PaySuccessActivity.class.getName(), started(pay).getComponent().getClassName());
        assertEquals(Orders.PAID, order[0].status);
        // 500 − 110 = 390.
        assertEquals(390, user.money, 0.001);
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() {
        Orders.Order[] order = new Orders.Order[1];
        PayActivity pay = payScreen("13500170022", order);
        pay.findViewById(R.id.ll_alipay).performClick();
        // Running the looper lets the option choice take effect before confirming.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btn_ok).performClick();
        // The first external option ends with a cancel toast, and the second with a toast asking
        // for its app to be installed.
        TestBackend.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        pay.findViewById(R.id.ll_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btn_ok).performClick();
        TestBackend.await(() -> "支付失败：请安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Orders.UNPAID, order[0].status);
        Store.User user = backend.store.userByMobile("13500170022");
        assertEquals(500, user.money, 0.001);
        // Each external attempt leaves one unpaid ledger payment for this user, so there are 2 in
        // all.
        assertEquals(2, backend.store.part(Ledger.class).payments.stream().filter(p -> p.userId == user.id && !p.paid).count());
    }

    @Test
    public void leaseOrderPaysItsDepositFromTheBalance() {
        Store.User user = signIn("13500170023", "pw");
        user.payPassword = "123456";
        user.money = 1000;
        PreferenceUtils.putInt("payPwd", 1);
        MachineOrderBook book = backend.store.part(MachineOrderBook.class);
        // Places a lease of 3 for the machine at index 2; its amount is passed on as 600.00.
        MachineOrderBook.Order order = book.place(user, backend.store.part(Machines.class).machines.get(2), "农机租赁", 3);
        // as MachineryFragment hands on an unpaid lease order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity2.class).putExtra("order_sn", order.orderSn)
                .putExtra("total_goods_num", "3").putExtra("express", "0").putExtra("total_goods_amount", "600.00")
                .putExtra("total_amount", "600.00");
        PayActivity2 pay = Robolectric.buildActivity(PayActivity2.class, intent).setup().get();
        // The express extra "0" is shown as "¥0".
        assertTrue(TestBackend.texts(pay).containsAll(java.util.Arrays.asList("共3件", "¥600.00", "¥0")));
        pay.findViewById(R.id.btn_ok).performClick();
        typePassword("123456");
        assertEquals(PaySuccessActivity.class.getName(), started(pay).getComponent().getClassName());
        // Paying sets the lease order's status to "2".
        assertEquals("2", order.orderStatus);
        // 1000 − 600 = 400.
        assertEquals(400, user.money, 0.001);
    }
}
