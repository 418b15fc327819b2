/*
 * Checks MainActivity's cart tab against the shared test backend. Cart lines are put straight into
 * the backend's Cart store, the tab is opened, and the test ticks rows, raises a number, deletes
 * in edit mode and checks out. After each step it reads the total, the toasts and the started
 * intents. The empty-cart test checks that the no-data view's button moves the pager back to the
 * first page. Row clicks go through clickRow, which forces a RecyclerView layout because no real
 * layout pass runs here.
 */
package example.com.fristsquare.ui.shoppingfragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Cart;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.SubmitOrdersActivity;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.confirm;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShopingFragmentTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    static MainActivity cartTab() {
        // The tests pass type 3 to open MainActivity on the cart page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Lays the list out and clicks a child view of the row at the position. */
    static void clickRow(RecyclerView list, int position, int child) {
        // RecyclerView binds rows only in a layout pass, so the list is laid out at 1000 by 4000
        // pixels first. findViewHolderForAdapterPosition returns null for a position with no bound
        // row, so the position must fit within that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(child).performClick();
        TestBackend.await(() -> true);
    }

    private static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_price)).getText().toString();
    }

    /** The cart tab's own page: the other tabs' pages are laid out beside it. */
    private static android.view.View cartPage(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopingFragment) return f.getView();
        }
        // Fails the test when no fragment is a ShopingFragment, rather than returning null.
        throw new AssertionError("no cart tab");
    }

    @Test
    public void listsByShopFollowsTheNumberDeletesAndGoesToCheckout() {
        Store.User user = signIn("13500170001", "pw");
        Cart cart = backend.store.part(Cart.class);
        // Three lines for this user across two shops; the cement line, with number 10, is kept so
        // its number can be checked later.
        Cart.Line cement = cart.add(user.id, "1", "1", 10);
        cart.add(user.id, "3", "", 2);
        cart.add(user.id, "5", "8", 1);
        MainActivity main = cartTab();
        TestBackend.await(() -> TestBackend.texts(cartPage(main)).contains("鑫达建材"));
        // Shop headings with their goods: the self-run shop's cement and helmet, then the other shop's pipe.
        List<String> texts = TestBackend.texts(cartPage(main));
        assertTrue(texts.indexOf("第一广场自营") < texts.indexOf("海螺水泥 P.O42.5 50kg"));
        assertTrue(texts.indexOf("ABS安全帽") < texts.indexOf("鑫达建材"));
        assertTrue(texts.indexOf("鑫达建材") < texts.indexOf("PVC排水管 110mm 4米"));
        assertTrue(texts.containsAll(Arrays.asList("规格:P.O42.5", "颜色:黄色", "￥28.00", "10", "￥29.90")));

        RecyclerView rows = main.findViewById(R.id.rv_shop);
        // Position 1 is the cement line: ticking it gives 28.00 × 10 = 280.00.
        clickRow(rows, 1, R.id.ll_check);
        assertEquals("¥280.00", total(main));
        clickRow(rows, 1, R.id.tv_add); // by the least sold at once, 10
        // The add raises the number to 20, so the total becomes 28.00 × 20 = 560.00, which matches
        // the line's number in the store.
        TestBackend.await(() -> "¥560.00".equals(total(main)));
        assertEquals(20, cement.number);
        clickRow(rows, 2, R.id.ll_check);
        // Ticking position 2 adds 25.00, which brings the total to 585.00.
        assertEquals("¥585.00", total(main));

        // In edit mode tv_add_cart deletes the ticked lines after confirm: the two ticked lines of
        // the three go and one is left, and the button reads checkout again.
        click(main, R.id.tv_editor);
        click(main, R.id.tv_add_cart);
        confirm();
        TestBackend.await(() -> !TestBackend.texts(cartPage(main)).contains("海螺水泥 P.O42.5 50kg"));
        assertEquals(1, cart.of(user.id).size());
        assertEquals("去结算", ((TextView) main.findViewById(R.id.tv_add_cart)).getText().toString());
        assertEquals("¥0.00", total(main));
        assertFalse(((CheckBox) main.findViewById(R.id.cb_check)).isChecked());
        // nothing is ticked after the delete: checkout is refused by the cart itself
        click(main, R.id.tv_add_cart);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Position 1 now holds the one remaining line, and checkout starts SubmitOrdersActivity
        // with that line's id as cart_id.
        clickRow(rows, 1, R.id.ll_check);
        click(main, R.id.tv_add_cart);
        Intent submit = started(main);
        assertEquals(SubmitOrdersActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(String.valueOf(cart.of(user.id).get(0).id), submit.getStringExtra("cart_id"));

        // the emptied cart holds no rows: 全选 ticks nothing and checkout is refused
        click(main, R.id.tv_editor);
        // The line ticked for checkout is still ticked, so this delete empties the cart and shows
        // the no-data view.
        click(main, R.id.tv_add_cart);
        confirm();
        TestBackend.await(() -> main.findViewById(R.id.ll_no_data).isShown());
        assertTrue(cart.of(user.id).isEmpty());
        click(main, R.id.ll_chcek);
        assertEquals("¥0.0", total(main));
        click(main, R.id.tv_add_cart);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyCartGoesShoppingOnTheHomeTab() {
        signIn("13500170002", "pw");
        MainActivity main = cartTab();
        TestBackend.await(() -> main.findViewById(R.id.ll_no_data).isShown());
        // The no-data view's button moves the pager to page 0.
        click(main, R.id.btn);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
    }
}
