/*
 * Opens the system notice list with whatever notices the test backend provides, and checks that
 * the newer notice is listed above the older one by its position in the on-screen texts. It then
 * taps the top row, builds SystemActivity from the intent that the tap started, and waits for that
 * notice's title and time to load.
 */
package example.com.fristsquare.ui.rong.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemNoticesTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void noticesListNewestFirstAndOneOpens() {
        SystemNotificationActivity list = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_goods);
        TestBackend.await(() -> TestBackend.texts(list).contains("系统维护通知"));
        assertTrue(TestBackend.texts(list).indexOf("系统维护通知") < TestBackend.texts(list).indexOf("平台上线公告"));

        // Child 0 is the first laid-out row, which the ordering check just showed is the
        // maintenance notice.
        rv.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SystemActivity.class.getName(), open.getComponent().getClassName());
        SystemActivity notice = Robolectric.buildActivity(SystemActivity.class, open).setup().get();
        // The title is filled in after the screen starts, so it is awaited. The time is read only
        // once the title has appeared.
        TestBackend.await(() -> "系统维护通知".equals(((TextView) notice.findViewById(R.id.tv_title_e)).getText().toString()));
        assertEquals("2026-12-15 18:00", ((TextView) notice.findViewById(R.id.tv_time)).getText().toString());
    }
}
