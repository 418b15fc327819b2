/*
 * Checks the collected-shops screen. Shop ids "2" and "3" go straight into the user's
 * favourite-shop set, and CollectShopActivity lists them with names and addresses. Row 0 opens
 * ShopInfoActivity with "shop_id", and edit mode deletes a checked shop from both the set and the
 * list.
 */
package example.com.fristsquare.ui.meFragment.colletctshop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import backend.ShopFavourites;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.shopinfo.ShopInfoActivity;
import example.com.fristsquare.ui.meFragment.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectShopTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void collectedShopsShowOpenAndOneIsRemoved() {
        Store.User user = Rows.signIn();
        Set<String> collected = TestBackend.backend.store.part(ShopFavourites.class).shopsOf(user.id);
        collected.addAll(Arrays.asList("2", "3"));
        CollectShopActivity screen = Robolectric.buildActivity(CollectShopActivity.class).setup().get();
        TestBackend.await(() -> TestBackend.texts(screen).contains("恒力五金"));
        assertTrue(TestBackend.texts(screen).containsAll(Arrays.asList("鑫达建材", "江苏省苏州市吴中区建材市场A区12号", "浙江省金华市")));

        // Row 0 is shop "3", so shop "2" sits at row 1.
        Rows.click(screen, 0, 0);
        assertEquals("3", Rows.started(screen, ShopInfoActivity.class).getString("shop_id"));

        Rows.click(screen, R.id.tv_right);
        // This list checks rows through cb_check rather than the ll_check used by the goods and
        // service lists; checking row 1 selects shop "2".
        Rows.click(screen, 1, R.id.cb_check);
        Rows.click(screen, R.id.tv_right);
        TestBackend.await(() -> collected.size() == 1);
        assertEquals(Collections.singleton("3"), collected);
        // Waiting on the screen text confirms the list refreshed after the set dropped shop "2".
        TestBackend.await(() -> !TestBackend.texts(screen).contains("鑫达建材"));
    }
}
