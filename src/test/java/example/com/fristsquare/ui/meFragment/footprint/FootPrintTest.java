/*
 * Checks the footprint screen, which groups viewed goods under day headers with the newest day
 * first. One view is recorded directly one day back, and another comes from actually opening
 * GoodsInfoActivity, which records the current time into the same live map. The test then checks
 * the order of headers and titles, opens a row, and deletes one item in edit mode.
 */
package example.com.fristsquare.ui.meFragment.footprint;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import backend.Footprints;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.ui.meFragment.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FootPrintTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void viewedGoodsShowByDayOpenAndAreRemoved() {
        Store.User user = Rows.signIn();
        // Footprint times are seconds since the epoch, so one day back subtracts 86400; the date
        // check below multiplies by 1000 to get milliseconds for Date.
        long yesterday = System.currentTimeMillis() / 1000 - 86400;
        Map<String, Long> viewed = TestBackend.backend.store.part(Footprints.class).of(user.id);
        TestBackend.backend.store.part(Footprints.class).record(user.id, "2", yesterday);
        Intent details = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("goods_id", "1");
        // Building the goods details is what records goods "1" for today; waiting on the map keeps
        // the footprint list from loading before that record exists.
        Robolectric.buildActivity(GoodsInfoActivity.class, details).setup();
        TestBackend.await(() -> viewed.containsKey("1"));

        FootPrintActivity screen = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        TestBackend.await(() -> TestBackend.texts(screen).contains("冲击电钻 800W"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        java.util.List<String> texts = TestBackend.texts(screen);
        // From today's header on, with purely numeric texts such as "25.00" dropped (day headers
        // contain dashes, so they stay), the texts must run: today, goods "1", yesterday, goods
        // "2".
        assertEquals(Arrays.asList(day.format(new Date()), "海螺水泥 P.O42.5 50kg", day.format(new Date(yesterday * 1000)),
                "冲击电钻 800W"), texts.subList(texts.indexOf(day.format(new Date())), texts.size()).stream()
                .filter(t -> !t.matches("[0-9.]+")).collect(java.util.stream.Collectors.toList()));

        // Headers take adapter positions too: 0 is today's header, 1 its item, 2 yesterday's
        // header, and 3 goods "2".
        Rows.click(screen, 3, 0);
        assertEquals("2", Rows.started(screen, GoodsInfoActivity.class).getString("goods_id"));

        Rows.click(screen, R.id.tv_right);
        Rows.click(screen, 3, R.id.ll_check);
        Rows.click(screen, R.id.tv_right);
        TestBackend.await(() -> !viewed.containsKey("2"));
        TestBackend.await(() -> !TestBackend.texts(screen).contains("冲击电钻 800W"));
        assertTrue(TestBackend.texts(screen).contains("海螺水泥 P.O42.5 50kg"));
        // The second text on screen is back to "编辑" after the delete, and today's entry remains in
        // the map.
        assertEquals("编辑", TestBackend.texts(screen).get(1));
        assertFalse(viewed.isEmpty());
    }
}
