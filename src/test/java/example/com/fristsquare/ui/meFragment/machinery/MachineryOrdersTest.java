package example.com.fristsquare.ui.meFragment.machinery;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.MachineOrderBook;
import backend.Machines;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.MentPayActivity;
import example.com.fristsquare.ui.meFragment.acount.AccountTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MachineryOrdersTest {
    private static Backend backend;
    private static MachineOrderBook book;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
        book = backend.store.part(MachineOrderBook.class);
    }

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
        MachineOrderBook.Period period = book.bill(order, 350);
        ConfirmRecordActivity screen = open(ConfirmRecordActivity.class, order);
        TestBackend.await(() -> TestBackend.texts(screen).contains("确认"));
        RecyclerView list = screen.findViewById(R.id.rv_order);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state).performClick();
        TestBackend.await(() -> TestBackend.texts(screen).contains("已确认"));
        assertTrue("确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(period.sure);
        assertTrue(book.owing(order) == 350);
    }

    @Test
    public void paymentsByAFriendShowUnderFindSomeoneToPay() {
        Store.User friend = backend.store.newUser("13900001603", "pw");
        friend.nickname = "老王";
        Store.User owner = AccountTest.signIn("13900001604", 0, "");
        book.pay(order(owner), friend);
        MentPayActivity screen = Robolectric.buildActivity(MentPayActivity.class).setup().get();
        TestBackend.await(() -> TestBackend.texts(screen).contains("老王"));
        assertTrue(TestBackend.texts(screen).contains("¥1200.00"));
        assertFalse(TestBackend.texts(screen).contains(owner.nickname));
    }
}
