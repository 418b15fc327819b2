/*
 * Creates a user directly in the backend store and puts the user's token into preferences, so the
 * app is signed in without the sign-in screen. Two order notices are then seeded for that user.
 * The message centre must show a badge of 2. Its order entry opens a list with the newest notice
 * first, and tapping the top row must start order details for that order and mark the notice read
 * in the backend.
 */
package example.com.fristsquare.ui.rong;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Notices;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.order.OrderDetailsActivity;
import example.com.fristsquare.ui.rong.message.OrderNotificationActivity;
import example.com.fristsquare.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void centreCountsOrderNoticesWhichListAndAreMarkedRead() {
        Store.User user = backend.store.newUser("13300000017", "pw17");
        // Stored under "token", which is how this test signs the app in.
        PreferenceUtils.putString("token", user.token);
        Notices notices = backend.store.part(Notices.class);
        notices.add(user.id, "SN17A", "订单已支付", "您的订单SN17A已支付成功");
        // Added after the first notice, so it is expected at the top of the list. It is kept so
        // its read flag can be checked at the end.
        Notices.Notice second = notices.add(user.id, "SN17B", "订单已发货", "您的订单SN17B已发货");

        ConversationListActivity centre = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        TextView count = centre.findViewById(R.id.tv_count);
        // The badge must be both visible and showing the count of the two notices.
        TestBackend.await(() -> count.getVisibility() == View.VISIBLE && "2".contentEquals(count.getText()));
        centre.findViewById(R.id.ll_order).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderNotificationActivity.class.getName(), open.getComponent().getClassName());

        OrderNotificationActivity list = Robolectric.buildActivity(OrderNotificationActivity.class, open).setup().get();
        TestBackend.await(() -> TestBackend.texts(list).contains("您的订单SN17B已发货"));
        // Position in the collected on-screen texts stands for order on the screen, so the newer
        // title must come first.
        assertTrue(TestBackend.texts(list).indexOf("订单已发货") < TestBackend.texts(list).indexOf("订单已支付"));
        ((RecyclerView) list.findViewById(R.id.rv_goods)).getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SN17B", details.getStringExtra("order_sn"));
        // Marking the notice read is awaited and not asserted at once, since it happens after the
        // details screen has been started.
        TestBackend.await(() -> second.read);
    }
}
