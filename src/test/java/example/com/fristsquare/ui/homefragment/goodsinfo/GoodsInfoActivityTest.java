/*
 * Exercises the goods detail screen: opening by goods id, picking specs in the cart popup, adding
 * to the cart, collecting the goods, the signed-out redirect to sign-in, and filtering evaluations
 * by level. Each test starts signed out through signedOut, and tests that need a user sign in a
 * fresh one, so its cart and favourites start empty. Clicks go through click, which runs the
 * looper after each one. The backend's store is read directly to check what the screen sent.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import backend.Backend;
import backend.Cart;
import backend.Favourites;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.login.LoginActivity;
import example.com.fristsquare.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsInfoActivityTest {

    /**
     * Kept from start so tests can read the store's cart and favourites parts.
     */
    private static Backend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = TestBackend.start();
    }

    @Before
    public void signedOut() {
        // Clears both session preferences so a sign-in from an earlier test does not carry over.
        PreferenceUtils.putBoolean("is_bogin", false);
        PreferenceUtils.putString("token", "");
    }

    private static Store.User signIn() {
        // The remainder has up to eight digits, so a value ending in 12345678 gives "13912345678";
        // each call makes a new user, which lets get(0) below be this test's own cart line.
        return TestBackend.signIn("139" + System.nanoTime() % 100000000, "secret");
    }

    private static GoodsInfoActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("goods_id", goodsId);
        GoodsInfoActivity page = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        // The code line appears only once the goods data has loaded; for id "2" it reads "·
        // 编号：FS10002".
        TestBackend.await(() -> TestBackend.texts(page).contains("· 编号：FS1000" + goodsId));
        return page;
    }

    private static void click(View view) {
        view.performClick();
        // The condition is already true, so this only drains the main looper once, letting the
        // next click register.
        TestBackend.await(() -> true); // ButterKnife takes clicks again once the looper has run
    }

    /** The spec popup (shown by "加入购物车"). */
    private static View popup(GoodsInfoActivity page) throws Exception {
        click(page.findViewById(R.id.tv_add_cart));
        // The popup's view is held in the private field contentView and is reached by reflection;
        // renaming that field breaks these tests.
        Field field = GoodsInfoActivity.class.getDeclaredField("contentView");
        field.setAccessible(true);
        return (View) field.get(page);
    }

    /**
     * group indexes the spec groups in rv_goods, and item indexes the options inside that group's
     * own list; the option's tv is what takes the click.
     */
    private static void choose(View popup, int group, int item) {
        RecyclerView groups = popup.findViewById(R.id.rv_goods);
        RecyclerView items = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.mRecyclerView);
        click(items.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.tv));
    }

    @Test
    public void specChoiceTakesTheServersPriceAndGoesIntoTheCartAndTheGoodsIsCollected() throws Exception {
        Store.User user = signIn();
        GoodsInfoActivity page = open("2");
        assertTrue(TestBackend.texts(page).containsAll(Arrays.asList("冲击电钻 800W", "¥239.00", "¥299.00", "2条评论")));

        View popup = popup(page);
        // Choosing the second option in each of the first two groups gives spec key "4_6"; the
        // price is fetched for it, hence the await on ¥369.00.
        choose(popup, 0, 1);
        choose(popup, 1, 1);
        TestBackend.await(() -> "¥369.00".contentEquals(((TextView) popup.findViewById(R.id.tv_price)).getText()));
        assertEquals("库存:10", ((TextView) popup.findViewById(R.id.tv_storage)).getText().toString());
        // Raises the quantity from 1 to 2, which the cart line's number confirms.
        click(popup.findViewById(R.id.iv_add));
        click(popup.findViewById(R.id.btn_attri_ok));
        TestBackend.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        Cart.Line line = backend.store.part(Cart.class).of(user.id).get(0);
        assertEquals(Arrays.asList("2", "4_6", 2), Arrays.asList(line.goodsId, line.specKey, line.number));

        click(page.findViewById(R.id.tv_collect));
        TestBackend.await(() -> "已关注".contentEquals(((TextView) page.findViewById(R.id.tv_collect)).getText()));
        assertTrue(backend.store.part(Favourites.class).goodsOf(user.id).contains("2"));
    }

    @Test
    public void signedOutAddingToTheCartGoesToSignInAndOnceSignedInItGoesIn() throws Exception {
        GoodsInfoActivity page = open("6");
        View popup = popup(page);
        click(popup.findViewById(R.id.btn_attri_ok));
        // Signed out, confirming only shows the toast and starts LoginActivity.
        assertEquals("您还没有登录，请去登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Signing in behind the still-open popup makes the same confirm button succeed, so the
        // session is checked at click time.
        Store.User user = signIn();
        click(popup.findViewById(R.id.btn_attri_ok));
        TestBackend.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", backend.store.part(Cart.class).of(user.id).get(0).goodsId);
    }

    @Test
    public void evaluationsShowTheirCountsAndFilterByLevel() {
        GoodsInfoActivity page = open("1");
        click(page.findViewById(R.id.ll_evaluation));
        // Tapping the evaluation area switches the pager to page index 2.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        // Each tab label carries its count after a newline: 4 in all, made of 2 good, 1 middle and
        // 1 bad, with 1 having pictures.
        TestBackend.await(() -> TestBackend.texts(page).containsAll(Arrays.asList("还行，就是有点结块", "全部\n(4)",
                "好评\n(2)", "中评\n(1)", "差评\n(1)", "晒图\n(1)", "送货太慢了", "抱歉，已加快配送")));

        click(page.findViewById(R.id.tv_good));
        // Filtering to good reviews drops the middle-level one; the two good reviews and the reply
        // stay.
        TestBackend.await(() -> !TestBackend.texts(page).contains("还行，就是有点结块"));
        assertTrue(TestBackend.texts(page).containsAll(Arrays.asList("包装结实，价格实惠", "水泥质量很好，送货也快", "感谢支持")));
    }
}
