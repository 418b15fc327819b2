/*
 * Covers the shop screen opened with a "shop_id" extra and the screens reached from it: categories
 * and their sorted goods, comments, archives, following and chat. open builds the screen and waits
 * for the shop name. next checks which activity the last click started and builds it from that
 * same intent, and awaitTexts polls until all given strings show. The store's ShopFavourites part
 * is read directly to confirm follow state. The helpers click, signIn and started come from
 * MeTest.
 */
package example.com.fristsquare.ui.homefragment.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.ShopFavourites;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.shopinfo.shopclass.ShopClassActivity;
import example.com.fristsquare.ui.homefragment.shopinfo.shopclass.shopclass2.ShopClass2Activity;
import example.com.fristsquare.ui.homefragment.shopinfo.shopcomment.ShopCommentActivity;
import example.com.fristsquare.ui.rong.ConversationActivity;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop as GoodsInfoActivity and the home page open it: its home, goods, categories, comments, archives. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** The shop's screen as its callers start it: a "shop_id" extra. */
    private static ShopInfoActivity open(String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("shop_id", shopId);
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class, intent).setup().get();
        // The shop name shows only after the shop data loads; every test opens shop "1".
        TestBackend.await(() -> TestBackend.texts(shop).contains("第一广场自营"));
        return shop;
    }

    /**
     * Building from the very intent the source started keeps its extras, so ids reach the new
     * screen as they would in the app.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void awaitTexts(Activity screen, String... texts) {
        TestBackend.await(() -> TestBackend.texts(screen).containsAll(Arrays.asList(texts)));
    }

    @Test
    public void shopShowsItsHomeAndGoods() {
        ShopInfoActivity shop = open("1");
        awaitTexts(shop, "平台自营，正品保障，次日送达", "上海市·上海市·浦东新区张江路88号", "4条评论", "+关注",
                "海螺水泥 P.O42.5 50kg", "¥28.00", "中性笔 12支");
    }

    @Test
    public void categoriesListTheShopsOwnAndSortTheirGoods() {
        ShopInfoActivity shop = open("1");
        click(shop, R.id.rv_classification);
        ShopClassActivity classes = next(shop, ShopClassActivity.class);
        awaitTexts(classes, "水泥建材", "劳保用品", "办公用品");
        RecyclerView rows = classes.findViewById(R.id.rv_class);
        // The second row opens that category's goods on ShopClass2Activity.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShopClass2Activity goods = next(classes, ShopClass2Activity.class);
        awaitTexts(goods, "劳保用品", "劳保手套 12双", "ABS安全帽");
        List<String> texts = TestBackend.texts(goods);
        // The default order puts the gloves before the helmet.
        assertTrue(texts.indexOf("劳保手套 12双") < texts.indexOf("ABS安全帽")); // newest first
        click(goods, R.id.tv_sorting);
        // The sort choices appear in a PopupWindow, and the application's shadow keeps the latest
        // one.
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sorts.getContentView().findViewById(R.id.tv_2).performClick(); // dearest first
        // After the sort, the order flips: the helmet now comes before the gloves.
        TestBackend.await(() -> TestBackend.texts(goods).indexOf("ABS安全帽") < TestBackend.texts(goods).indexOf("劳保手套 12双"));
    }

    @Test
    public void commentsAndArchives() {
        ShopInfoActivity shop = open("1");
        click(shop, R.id.ll_comment);
        ShopCommentActivity comments = next(shop, ShopCommentActivity.class);
        awaitTexts(comments, "店铺评价", "送货太慢了", "抱歉，已加快配送", "还行，就是有点结块");

        // The archives screen is started from the shop screen itself, not from the comments screen
        // built above.
        click(shop, R.id.tv_archives);
        ShopArchivesActivity archives = next(shop, ShopArchivesActivity.class);
        // Here the address shows without the "·" separators used on the shop's home.
        awaitTexts(archives, "店铺档案", "第一广场自营", "2016-03-01", "上海市上海市浦东新区张江路88号", "50%", "3.3",
                "4条评论", "王经理", "13800000001");
    }

    @Test
    public void followAndUnfollow() {
        Store.User user = signIn("13500550001", "pw");
        ShopInfoActivity shop = open("1");
        ShopFavourites favourites = backend.store.part(ShopFavourites.class);
        TextView follow = shop.findViewById(R.id.tv_follow);
        // The first click adds shop "1" to the user's favourites and relabels the button; the
        // second click removes it and restores "+关注".
        click(shop, R.id.tv_follow);
        TestBackend.await(() -> follow.getText().toString().equals("已关注"));
        assertTrue(favourites.shopsOf(user.id).contains("1"));
        click(shop, R.id.tv_follow);
        TestBackend.await(() -> follow.getText().toString().equals("+关注"));
        assertFalse(favourites.shopsOf(user.id).contains("1"));
    }

    @Test
    public void chatOpensWithTheShopsName() {
        ShopInfoActivity shop = open("1");
        click(shop, R.id.tv_private);
        Intent intent = started(shop);
        // The chat intent is resolved through the package manager rather than read from a
        // component, so an implicit intent also passes this check.
        assertEquals(ConversationActivity.class.getName(),
                shop.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // The chat title is the shop name followed by "客服".
        assertEquals("第一广场自营客服", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
    }
}
