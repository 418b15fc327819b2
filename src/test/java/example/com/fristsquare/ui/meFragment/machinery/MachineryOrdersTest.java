/*
 * Exercises the machine-lease order screens against one MachineOrderBook shared by all tests, each
 * with its own signed-in owner. The order helper places a lease on machine "2", and the book's
 * pay, bill and owing calls set up the state that each screen is then built to show. Screens are
 * built directly from intents carrying the order id, and the test reads back the live order and
 * period objects to confirm that a screen's action reached the backend.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.MachineOrderBook;
import backend.Machines;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.MentPayActivity;
import example.com.fristsquare.ui.meFragment.acount.AccountTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MachineryOrdersTest {
    private static Backend backend;
    private static MachineOrderBook book;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
        book = backend.store.part(MachineOrderBook.class);
    }

    /**
     * Each call places a new order on machine "2"; the payment screens below expect a paid amount
     * of 1200.00 for such an order.
     */
    private static MachineOrderBook.Order order(Store.User owner) {
        return book.place(owner, backend.store.part(Machines.class).machine("2"), "丰收农机", 2);
    }

    /** Opens a screen with the order's id under "order_sn", as the order's details hand it on. */
    private static <T extends Activity> T open(Class<T> type, MachineOrderBook.Order order) {
        Intent intent = new Intent().putExtra("order_sn", order.id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void paymentRecordsListThePaidDeposit() {
        Store.User owner = AccountTest.signIn("13900001601", 0, "");
        MachineOrderBook.Order order = order(owner);
        // Paying as the owner is what makes the deposit appear in PayRecordActivity as "已付款".
        book.pay(order, owner);
        PayRecordActivity screen = open(PayRecordActivity.class, order);
        TestBackend.await(() -> TestBackend.texts(screen).contains("1200.00"));
        assertTrue(TestBackend.texts(screen).contains("已付款"));
    }

    @Test
    public void confirmingAPeriodMakesItDue() {
        Store.User owner = AccountTest.signIn("13900001602", 0, "");
        MachineOrderBook.Order order = order(owner);
        book.pay(order, owner);
        // Billing 350 creates a period that is still unconfirmed; owing is checked only after it
        // is confirmed, where it equals the billed 350.
        MachineOrderBook.Period period = book.bill(order, 350);
        ConfirmRecordActivity screen = open(ConfirmRecordActivity.class, order);
        TestBackend.await(() -> TestBackend.texts(screen).contains("确认"));
        RecyclerView list = screen.findViewById(R.id.rv_order);
        // The confirm action sits on the row's tv_state view, not on the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state).performClick();
        TestBackend.await(() -> TestBackend.texts(screen).contains("已确认"));
        assertTrue("确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(period.sure);
        assertTrue(book.owing(order) == 350);
    }

    @Test
    public void paymentsByAFriendShowUnderFindSomeoneToPay() {
        // The friend is created without signing in, so the signed-in user stays the owner;
        // MentPayActivity must list the friend's payment by nickname and not the owner's name.
        Store.User friend = backend.store.newUser("13900001603", "pw");
        friend.nickname = "老王";
        Store.User owner = AccountTest.signIn("13900001604", 0, "");
        book.pay(order(owner), friend);
        MentPayActivity screen = Robolectric.buildActivity(MentPayActivity.class).setup().get();
        TestBackend.await(() -> TestBackend.texts(screen).contains("老王"));
        assertTrue(TestBackend.texts(screen).contains("¥1200.00"));
        assertFalse(TestBackend.texts(screen).contains(owner.nickname));
    }

    @Test
    public void aFinishedLeaseOrderIsReviewedUnderItsOrderNumber() {
        Store.User owner = AccountTest.signIn("13900001606", 0, "");
        MachineOrderBook.Order order = order(owner);
        // Status "4" is set on the live order before launch, so the details open in the finished
        // state where tv_one starts the review.
        order.orderStatus = "4";
        Intent intent = new Intent().putExtra("id", order.id);
        MachieryDetails screen = Robolectric.buildActivity(MachieryDetails.class, intent).setup().get();
        TestBackend.await(() -> TestBackend.texts(screen).contains(order.orderSn));
        example.com.fristsquare.ui.meFragment.MeTest.click(screen, R.id.tv_one);
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(example.com.fristsquare.ui.meFragment.order.CommentActivity.class.getName(), review.getComponent().getClassName());
        // The review is keyed by the order's orderSn, although the details screen was opened with
        // its id.
        assertEquals(order.orderSn, review.getStringExtra("order_sn"));
    }

    @Test
    public void anUnpaidLeaseOrderIsOpenedFromItsTabAndCancelled() throws Exception {
        // Screens earlier tests left alive stay subscribed to the app-wide EventBus and would reload on
        // this test's notice after it ends; a fresh bus keeps the notice to this test's screens.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // EventBus.getDefault builds a new instance when this static field is null, so screens
        // built after this point register on a bus that the older screens are not on.
        bus.setAccessible(true);
        bus.set(null, null);
        Store.User owner = AccountTest.signIn("13900001605", 0, "");
        MachineOrderBook.Order order = order(owner);
        MachineryFragment tab = new MachineryFragment();
        Bundle args = new Bundle();
        args.putInt("index", 1); // 待付款, as OrderActivity numbers its tabs
        tab.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_order);
        // Waits for row 0 to be bound before taking its view, since the tab loads its orders
        // asynchronously.
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(TestBackend.texts(host).contains("等待付款"));
        assertTrue(TestBackend.texts(host).contains("¥1200.00"));
        row.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        // The row hands the order's id on under "id", which is the extra MachieryDetails is then
        // built with.
        assertEquals(order.id, details.getStringExtra("id"));

        MachieryDetails screen = Robolectric.buildActivity(MachieryDetails.class, details).setup().get();
        TestBackend.await(() -> TestBackend.texts(screen).contains(order.orderSn));
        assertTrue(TestBackend.texts(screen).contains("取消订单"));
        // tv_two cancels only after its AlertDialog is confirmed; the screen then finishes,
        // toasts, and sets the live order's status to "0".
        screen.findViewById(R.id.tv_two).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(screen::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("0", order.orderStatus);
        // The tab in the still-alive host reloads and drops the cancelled row, which shows the
        // cancel notice reached this test's screens.
        TestBackend.await(() -> !TestBackend.texts(host).contains("等待付款"));
    }
}
