/*
 * Tests paying for a friend's order end to end against the backend. The first test reads the QR
 * code on FriendsPadActivity back with ZXing, checks that it holds the order number, and checks
 * that sharing starts a chooser around a png image. The second builds an order for one user and
 * signs in a second user. That user pays the order from their balance with the pay password, and
 * the test reads both users' payment records.
 */
package example.com.fristsquare.ui.homefragment;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Orders;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity3;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivityTest;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PaySuccessActivity;
import example.com.fristsquare.ui.meFragment.MeTest;
import example.com.fristsquare.ui.meFragment.MentPayActivity;
import example.com.fristsquare.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend pays an order: the QR code of its number, then the order itself. */
@RunWith(RobolectricTestRunner.class)
public class FriendsPayTest {

    /**
     * Set once per class, so the tests work on the same backend store that the app talks to.
     */
    private static Backend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void padDrawsTheOrderNumberAsQrAndSharesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsPadActivity.class).putExtra("order_sn", "20260101123");
        FriendsPadActivity pad = Robolectric.buildActivity(FriendsPadActivity.class, intent).setup().get();

        // The drawable of im_code must be a BitmapDrawable, and its pixels go to the ZXing reader
        // as luminance.
        Bitmap code = ((BitmapDrawable) ((ImageView) pad.findViewById(R.id.im_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("20260101123", new QRCodeReader().decode(image).getText());

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        pad.findViewById(R.id.btn_ok).performClick();
        // Running the looper lets the click's work finish before the chooser intent is read.
        TestBackend.await(() -> true);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share intent sits inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".png"));
    }

    /** B pays A's order from the balance, as the scanned code hands its number on; both see it in 代付记录. */
    @Test
    public void aFriendPaysTheOrderAndBothSeeItInPaymentRecords() {
        Store.User owner = backend.store.newUser("13900002001", "pw");
        owner.nickname = "小李";
        // The owner is created in the store but not signed in, so until the last step only the
        // friend's token reaches the app.
        Orders.Order order = backend.store.part(Orders.class).create(owner.id);
        order.consignee = "王五";
        order.mobile = "13900000000";
        order.address = "上海市浦东新区世纪大道1号";
        // Two items at 120 plus a freight of 10 make 250, shown as ¥250.00 with the half-width
        // sign. The item price is matched with the full-width ￥ instead.
        order.freight = 10;
        Orders.SubOrder sub = new Orders.SubOrder();
        sub.shopName = "鑫达建材";
        Orders.Item item = new Orders.Item();
        item.goodsName = "中砂 1吨";
        item.goodsImg = "Uploads/goods/12.png";
        item.price = 120;
        item.number = 2;
        sub.items.add(item);
        order.subOrders.add(sub);
        Store.User friend = MeTest.signIn("13900002002", "pw");
        friend.nickname = "老张";
        friend.payPassword = "123456";
        // A balance of 300 leaves 50 after paying 250.
        friend.money = 300;
        PreferenceUtils.putInt("payPwd", 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsOrderActivity.class).putExtra("order_sn", order.sn);
        FriendsOrderActivity page = Robolectric.buildActivity(FriendsOrderActivity.class, intent).setup().get();
        // Waiting for the total shows that the order has loaded, so the other fields can be
        // checked afterwards.
        TestBackend.await(() -> TestBackend.texts(page).contains("¥250.00"));
        assertTrue(TestBackend.texts(page).containsAll(java.util.Arrays.asList(
                order.sn, "王五", "13900000000", "鑫达建材", "中砂 1吨", "￥120.00", "x2", "等待付款")));

        page.findViewById(R.id.tv_one).performClick();
        TestBackend.await(() -> true); // ButterKnife takes clicks again once the looper has run
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity3.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a new activity, because Robolectric does not start
        // it by itself.
        PayActivity3 pay = Robolectric.buildActivity(PayActivity3.class, next).setup().get();
        assertTrue(TestBackend.texts(pay).contains("¥250.00"));
        pay.findViewById(R.id.btn_ok).performClick();
        PayActivityTest.typePassword("123456");
        assertEquals(PaySuccessActivity.class.getName(), MeTest.started(pay).getComponent().getClassName());
        // Paying changes the backend's order status and the friend's balance directly.
        assertEquals(Orders.PAID, order.status);
        assertEquals(50, friend.money, 0.001);

        // Tab 0 for the friend lists the owner's nickname, the order number and the amount.
        List<String> mine = paymentTab(0);
        assertTrue(mine.containsAll(java.util.Arrays.asList("小李", order.sn, "¥250.00")));
        // Switching the stored token makes the next screen send its requests as the owner, whose
        // tab 1 names the friend.
        PreferenceUtils.putString("token", owner.token);
        assertTrue(paymentTab(1).containsAll(java.util.Arrays.asList("老张", order.sn, "¥250.00")));
    }

    /** The rows of one tab of 代付记录 (0 我的代付, 1 找人代付), once it has loaded. */
    private static List<String> paymentTab(int index) {
        // A new screen is built on each call, so it reads whichever token is stored at that
        // moment.
        MentPayActivity screen = Robolectric.buildActivity(MentPayActivity.class).setup().get();
        RecyclerView rows = screen.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.rv_order);
        // Waits until the adapter has items and the list has laid out views, so texts has rows to
        // read.
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        return TestBackend.texts(rows);
    }
}
