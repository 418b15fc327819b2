/*
 * Checks the collected-goods screen. Goods ids go straight into the user's live favourites set,
 * ColletctGoodsActivity lists them with names and prices, and a row opens GoodsInfoActivity. Edit
 * mode then removes checked rows from both the set and the screen. The test waits on that same set
 * object because the removal completes asynchronously.
 */
package example.com.fristsquare.ui.meFragment.collectgoods;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import backend.Favourites;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.ui.meFragment.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectGoodsTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void collectedGoodsShowOpenAndSeveralAreRemoved() {
        Store.User user = Rows.signIn();
        Set<String> collected = TestBackend.backend.store.part(Favourites.class).goodsOf(user.id);
        collected.addAll(Arrays.asList("1", "2", "5"));
        ColletctGoodsActivity screen = Robolectric.buildActivity(ColletctGoodsActivity.class).setup().get();
        TestBackend.await(() -> TestBackend.texts(screen).contains("ABS安全帽"));
        assertTrue(TestBackend.texts(screen).containsAll(Arrays.asList("海螺水泥 P.O42.5 50kg", "冲击电钻 800W", "¥25.00")));

        // Row 0 is goods "5", which tells where the others sit for the checks further down.
        Rows.click(screen, 0, 0);
        assertEquals("5", Rows.started(screen, GoodsInfoActivity.class).getString("goods_id"));

        // The first tv_right click enters edit mode; the second, with nothing checked, only shows
        // the "请选择商品" toast and removes nothing.
        Rows.click(screen, R.id.tv_right);
        Rows.click(screen, R.id.tv_right);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Checking rows 0 and 1 and pressing tv_right removes two goods and leaves only "1", so
        // those rows held "5" and "2".
        Rows.click(screen, 0, R.id.ll_check);
        Rows.click(screen, 1, R.id.ll_check);
        Rows.click(screen, R.id.tv_right);
        TestBackend.await(() -> collected.size() == 1);
        assertEquals(Collections.singleton("1"), collected);
        TestBackend.await(() -> !TestBackend.texts(screen).contains("ABS安全帽")
                && TestBackend.texts(screen).contains("海螺水泥 P.O42.5 50kg"));
    }
}
