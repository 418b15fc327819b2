/*
 * Checks the limited-time activity page against the shared test backend. The catalog's activityEnd
 * is moved to a known distance from now, and the test waits for the goods to load before it reads
 * prices, sold shares and the countdown's hours and minutes. It then advances the main looper's
 * clock to see the minutes fall, and puts the original end back.
 */
package example.com.fristsquare.ui.homefragment.timelinit;

import android.os.Looper;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import backend.Backend;
import backend.Catalog;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeGoodsActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void listsTheActivitysGoodsAndCountsDownToItsEnd() {
        Catalog catalog = backend.store.part(Catalog.class);
        long end = catalog.activityEnd;
        // Seconds from now: 5*3600 + 6*60 + 30 = 18390, so the clock first reads 05 h 06 m. The
        // extra 30 s keeps the minute from rolling over before the first check, and after one
        // minute it reads 05 m.
        catalog.activityEnd = System.currentTimeMillis() / 1000 + 5 * 3600 + 6 * 60 + 30;
        try {
            TimeGoodsActivity page = Robolectric.buildActivity(TimeGoodsActivity.class).setup().get();
            TestBackend.await(() -> TestBackend.texts(page).contains("冲击电钻 800W"));
            assertTrue(TestBackend.texts(page).containsAll(Arrays.asList("限时特惠", "¥239.00", "¥299.00", "已售60%",
                    "PVC排水管 110mm 4米", "¥29.90", "已售50%")));
            assertEquals("05", ((TextView) page.findViewById(R.id.tv_time_h)).getText().toString());
            assertEquals("06", ((TextView) page.findViewById(R.id.tv_time_m)).getText().toString());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertEquals("05", ((TextView) page.findViewById(R.id.tv_time_m)).getText().toString());
        } finally {
            // Runs even when an assertion fails, because the catalog belongs to the backend that
            // other tests share.
            catalog.activityEnd = end;
        }
    }
}
