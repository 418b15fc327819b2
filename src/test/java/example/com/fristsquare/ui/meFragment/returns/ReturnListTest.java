/*
 * Tests for the return and refund list tabs and the return details screen. Refunds are placed
 * straight into AfterSales with waitingReturn or agreedReturn from ShipPingReturnTest. The lists
 * are hosted and read with the OrderListTest helpers, and the shipping screen's extras are
 * checked.
 */
package example.com.fristsquare.ui.meFragment.returns;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.AfterSales;
import backend.Backend;
import backend.Notices;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.confirm;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.order.OrderAfterSalesTest.open;
import static example.com.fristsquare.ui.meFragment.order.OrderListTest.await;
import static example.com.fristsquare.ui.meFragment.order.OrderListTest.clickInRow;
import static example.com.fristsquare.ui.meFragment.order.OrderListTest.tab;
import static example.com.fristsquare.ui.meFragment.returns.ShipPingReturnTest.agreedReturn;
import static example.com.fristsquare.ui.meFragment.returns.ShipPingReturnTest.waitingReturn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReturnListTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void refundsGoingOnAndEndedAndAWithdrawal() {
        Store.User user = signIn("13500120031", "pw");
        // A return of goods "8" still waiting for its shop.
        AfterSales.Refund r = waitingReturn(user, "8");
        // Tab 0 lists the refunds still in progress.
        RecyclerView going = tab(new ReturnFragment(), 0);
        await(going, "墙壁开关 一开单控", "等待卖家确认", "撤销申请");
        // tv_one withdraws the request once confirmed. The state becomes WITHDRAWN and a notice is
        // filed.
        clickInRow(going, R.id.tv_one);
        confirm();
        TestBackend.await(() -> AfterSales.WITHDRAWN.equals(r.state));
        assertTrue(backend.store.part(Notices.class).all.stream().anyMatch(n -> n.orderSn.equals(r.orderSn) && n.title.equals("退款申请已撤销")));
        // The withdrawn refund then shows on tab 1, among ended refunds.
        await(tab(new ReturnFragment(), 1), "墙壁开关 一开单控", "已取消");
    }

    @Test
    public void detailsOfAnAgreedReturnOpenTheShipping() {
        Store.User user = signIn("13500120032", "pw");
        AfterSales.Refund r = agreedReturn(user, "12");
        // "order_goods_id" 1 matches the order-goods id waitingReturn gives each refund.
        ReturnDetailsActivity details = open(ReturnDetailsActivity.class, "order_sn", r.orderSn, "order_goods_id", "1");
        TestBackend.await(() -> TestBackend.texts(details).contains("卖家已同意，请寄回商品"));
        List<String> texts = TestBackend.texts(details);
        assertTrue(texts.containsAll(Arrays.asList("鑫达建材", r.orderSn, "发错货，漏发货", "退货退款", "120.00", "确认发货")));

        // Once the shop has agreed, btn_former starts the shipping screen with the order sn, type
        // "2" and the refund id as a string.
        click(details, R.id.btn_former);
        Intent ship = started(details);
        assertEquals(ShipPingReturnActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(Arrays.asList(r.orderSn, "2", String.valueOf(r.id)), Arrays.asList(ship.getStringExtra("order_sn"),
                ship.getStringExtra("refund_order_type"), ship.getStringExtra("refund_id")));
    }
}
