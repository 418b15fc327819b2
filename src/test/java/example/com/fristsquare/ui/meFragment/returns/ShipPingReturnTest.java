/*
 * Tests for sending returned goods back, and home of the helpers that seed refunds straight into
 * AfterSales. waitingReturn creates a received one-unit order and appends a return-and-refund for
 * it. agreedReturn then runs the shop's agree step on that refund. The test opens the shipping
 * screen for an agreed return and tries the code scanner once. It then types the carrier and
 * number and checks the state and fields saved on the refund.
 */
package example.com.fristsquare.ui.meFragment.returns;

import android.Manifest;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AfterSales;
import backend.Backend;
import backend.Notices;
import backend.Orders;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.CapTureActivity;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.MeTest.type;
import static example.com.fristsquare.ui.meFragment.order.OrderAfterSalesTest.order;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShipPingReturnTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** A return and refund of the user's received order, waiting for its shop. */
    static AfterSales.Refund waitingReturn(Store.User user, String goodsId) {
        Orders.Order o = order(user, Orders.RECEIVED, goodsId, 1);
        AfterSales sales = TestBackend.backend.store.part(AfterSales.class);
        AfterSales.Refund r = new AfterSales.Refund();
        // The id is the refund count plus one; for example, with 2 refunds already stored the new
        // one gets id 3.
        r.id = sales.refunds.size() + 1;
        r.userId = user.id;
        r.orderSn = o.sn;
        // Order-goods id 1 is the order's single item line, and the screens are opened with "1".
        r.orderGoodsId = 1;
        // Both type and order type are "2"; ReturnListTest expects "2" as the shipping screen's
        // refund order type.
        r.type = "2";
        r.orderType = "2";
        r.number = 1;
        // The amount is the whole order's amount, which for one unit is the goods price.
        r.amount = o.amount();
        r.reason = "发错货，漏发货";
        r.description = "";
        // The refund is appended directly to the live list and returned, so tests can watch its
        // state change.
        sales.refunds.add(r);
        return r;
    }

    /** The same, agreed to by the shop: the goods are to be sent back. */
    static AfterSales.Refund agreedReturn(Store.User user, String goodsId) {
        AfterSales.Refund r = waitingReturn(user, goodsId);
        // The shop's agree step is run on the same refund object, with the Notices part passed in.
        TestBackend.backend.store.part(AfterSales.class).agree(TestBackend.backend.store.part(Notices.class), r);
        return r;
    }

    @Test
    public void shipAReturnWithATypedCarrierAndNumber() {
        Store.User user = signIn("13500120011", "pw");
        AfterSales.Refund r = agreedReturn(user, "7");
        // These are the extras the return details screen sends when it opens shipping.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipPingReturnActivity.class)
                .putExtra("order_sn", r.orderSn).putExtra("refund_order_type", "2").putExtra("refund_id", String.valueOf(r.id));
        ShipPingReturnActivity screen = Robolectric.buildActivity(ShipPingReturnActivity.class, intent).setup().get();

        // The scanner finds no code here, so the number is typed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen, R.id.tv_copy_nummber);
        Intent scan = started(screen);
        // The scanner is built from the intent the screen started, and its result is handed
        // straight back to the screen.
        CapTureActivity scanner = Robolectric.buildActivity(CapTureActivity.class, scan).setup().get();
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // With no code read, the screen reports a parse failure in a toast.
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_company, "中通快递");
        type(screen, R.id.tv_number, "ZT7788990011");
        // After confirming, the screen finishes and the refund is in SENT_BACK with the typed
        // carrier and number.
        click(screen, R.id.tv_btn_ok);
        TestBackend.await(screen::isFinishing);
        assertEquals(AfterSales.SENT_BACK, r.state);
        assertEquals("中通快递", r.expressName);
        assertEquals("ZT7788990011", r.expressCode);
    }
}
