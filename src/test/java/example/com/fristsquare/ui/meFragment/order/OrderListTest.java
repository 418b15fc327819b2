/*
 * Tests for the shopping-order tabs and the order details screen, plus list helpers that the
 * return tests reuse. tab hosts an order or return fragment in a bare activity, and texts lays out
 * and reads its list. await polls until given strings show, and clickInRow clicks inside the first
 * row. Orders are seeded through OrderAfterSalesTest.order. The tests then check the visible
 * texts, the intents started, and the order status or notices in the backend.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Notices;
import backend.Orders;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.confirm;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.order.OrderAfterSalesTest.open;
import static example.com.fristsquare.ui.meFragment.order.OrderAfterSalesTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** A tab of the shopping orders as OrderActivity makes it: an OrderFragment told its tab's "index". */
    public static RecyclerView tab(android.support.v4.app.Fragment fragment, int index) {
        // The arguments are set before the fragment is added, so "index" is already there when the
        // fragment is created.
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so getView() on the next line already has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The list is found by the rv_order id in the fragment's own view.
        return fragment.getView().findViewById(R.id.rv_order);
    }

    /** The texts the list shows once its rows are laid out. */
    public static List<String> texts(RecyclerView list) {
        // Measures the list at 1000 by 4000 and lays it out, so it binds rows. Only rows that fit
        // in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only TextViews with some text are kept. Buttons are TextViews, so their labels count
        // too.
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        // Children are visited depth-first in order, so the texts come back in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    public static List<String> await(RecyclerView list, String... shown) {
        // Polls until every given string is among the list's texts; with no strings this holds at
        // the first check.
        TestBackend.await(() -> texts(list).containsAll(Arrays.asList(shown)));
        // Returns a fresh snapshot taken after the wait.
        return texts(list);
    }

    /** Clicks a view of the list's only row. */
    public static void clickInRow(RecyclerView list, int id) {
        // The list is laid out first, so child 0 exists when the click is made.
        texts(list);
        list.getChildAt(0).findViewById(id).performClick();
    }

    @Test
    public void tabsShowTheOrdersOfTheirStateAndAnUnpaidOrderIsCancelled() {
        Store.User user = signIn("13500120021", "pw");
        // Four orders, one in each state: unpaid, paid, shipped and received.
        Orders.Order unpaid = order(user, Orders.UNPAID, "1", 10);
        order(user, Orders.PAID, "7", 1);
        order(user, Orders.SHIPPED, "4", 1);
        order(user, Orders.RECEIVED, "10", 2);

        // Tab 0 lists the goods of all four orders.
        await(tab(new OrderFragment(), 0), "海螺水泥 P.O42.5 50kg", "BV铜芯电线 2.5平方 100米", "双开扳手套装 8件", "十字螺丝刀 6x150mm");
        // Tab 4 lists only the received order, with its comment action.
        List<String> toComment = await(tab(new OrderFragment(), 4), "十字螺丝刀 6x150mm", "交易完成", "评价");
        assertFalse(toComment.contains("海螺水泥 P.O42.5 50kg"));

        RecyclerView toPay = tab(new OrderFragment(), 1);
        // Tab 1 holds only the unpaid order; 10 units of goods "1" total ¥280.00.
        List<String> texts = await(toPay, "海螺水泥 P.O42.5 50kg", "等待付款", "¥280.00", "立即付款", "取消订单");
        assertFalse(texts.contains("BV铜芯电线 2.5平方 100米"));
        // tv_two in the unpaid row cancels the order once confirmed.
        clickInRow(toPay, R.id.tv_two);
        confirm();
        // The tab then either has no texts or shows its empty placeholder.
        TestBackend.await(() -> texts(toPay).isEmpty() || texts(toPay).contains("暂无数据"));
        assertEquals(Orders.CANCELLED, unpaid.status);
        // Cancelling also files a notice for this order's sn.
        assertTrue(backend.store.part(Notices.class).all.stream().anyMatch(n -> n.orderSn.equals(unpaid.sn) && n.title.equals("订单已取消")));
    }

    @Test
    public void aShippedOrderShowsItsParcelAndIsReceived() {
        Store.User user = signIn("13500120022", "pw");
        Orders.Order shipped = order(user, Orders.SHIPPED, "4", 1);
        // Tab 3 holds the shipped order waiting to be received.
        RecyclerView toReceive = tab(new OrderFragment(), 3);
        await(toReceive, "双开扳手套装 8件", "物流发货中", "查看物流", "确认收货");

        // tv_one opens tracking with the order's sn; tv_two below confirms receipt.
        clickInRow(toReceive, R.id.tv_one);
        Intent parcel = started((android.app.Activity) toReceive.getContext());
        assertEquals(LookTransitActivity.class.getName(), parcel.getComponent().getClassName());
        assertEquals(shipped.sn, parcel.getStringExtra("order_sn"));
        clickInRow(toReceive, R.id.tv_two);
        confirm();
        TestBackend.await(() -> Orders.RECEIVED.equals(shipped.status));
        assertTrue(backend.store.part(Notices.class).all.stream().anyMatch(n -> n.orderSn.equals(shipped.sn) && n.title.equals("订单已收货")));
    }

    @Test
    public void detailsShowTheOrderAndItsGoodsOpenARefund() {
        Store.User user = signIn("13500120023", "pw");
        Orders.Order paid = order(user, Orders.PAID, "5", 3);
        OrderDetailsActivity details = open(OrderDetailsActivity.class, "order_sn", paid.sn, "shop_id", "1");
        RecyclerView goods = details.findViewById(R.id.rv_goods);
        // The goods list shows the unit price ¥25.00 and quantity x3, while the screen shows the
        // total ¥75.00.
        await(goods, "ABS安全帽", "¥25.00", "x3", "申请退款");
        assertTrue(TestBackend.texts(details).containsAll(Arrays.asList("商家待发货", "张三", "广东省深圳市南山区科技园1号",
                "第一广场自营", "¥75.00", paid.sn, "提醒发货")));

        // tv_one asks the shop to ship, and the screen answers with a toast.
        click(details, R.id.tv_one);
        TestBackend.await(() -> "已提醒商家发货".equals(ShadowToast.getTextOfLatestToast()));
        // The row's refund button must be confirmed before ApplyRefuntActivity starts with the
        // order sn, goods id, order-goods id and quantity.
        clickInRow(goods, R.id.btn_refund);
        confirm();
        Intent refund = started(details);
        assertEquals(ApplyRefuntActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(Arrays.asList(paid.sn, "5", "1", "3"), Arrays.asList(refund.getStringExtra("order_sn"),
                refund.getStringExtra("goods_id"), refund.getStringExtra("order_goods_id"), refund.getStringExtra("goods_count")));
    }

    @Test
    public void detailsOfAReceivedOrderOfferItsEvaluation() {
        Store.User user = signIn("13500120024", "pw");
        Orders.Order received = order(user, Orders.RECEIVED, "5", 1);
        OrderDetailsActivity details = open(OrderDetailsActivity.class, "order_sn", received.sn, "shop_id", "1");
        TestBackend.await(() -> TestBackend.texts(details).containsAll(Arrays.asList("等待评价", "评价", "删除订单")));
        // For a received order, tv_one opens the comment screen for this order's sn.
        click(details, R.id.tv_one);
        Intent comment = started(details);
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(received.sn, comment.getStringExtra("order_sn"));
    }
}
