/*
 * Drives a category's goods list and the shop search against the backend. The goods test sorts
 * through the popup menu, filters by a province and city picked in a wheel dialog, and opens a
 * product. The shop test searches by name, changes the words and opens a shop. Each step waits
 * with TestBackend.await until the adapter's data reaches the expected order, because results
 * arrive asynchronously.
 */
package example.com.fristsquare.ui.classfragment.class2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.ui.homefragment.shopinfo.ShopInfoActivity;

import static example.com.fristsquare.ui.classfragment.ClassFragmentTest.row;
import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Classify2Test {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    private static List<String> goods(Classify2Activity screen) {
        List<String> ids = new ArrayList<>();
        // Ids come from the adapter's data, so the order checked is the data order, not the
        // on-screen one.
        for (Classify2Bean g : screen.adapter.getData()) ids.add(g.getGoods_id());
        return ids;
    }

    private static void popup(int id) {
        // The popup must already be showing as the application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Waits for the region picker to offer the region, then picks it. */
    private static void pickRegion(String name) {
        View[] wheelAndOk = new View[2];
        // The dialog and its values may arrive later, so each poll looks the views up again until
        // the name is offered.
        TestBackend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) return false;
            find(dialog.getWindow().getDecorView(), wheelAndOk);
            return Arrays.asList(((NumberPicker) wheelAndOk[0]).getDisplayedValues()).contains(name);
        });
        NumberPicker wheel = (NumberPicker) wheelAndOk[0];
        // The index in the displayed values is set as the wheel's value, which matches when the
        // wheel counts from 0.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(name));
        wheelAndOk[1].performClick();
    }

    private static void find(View view, View[] wheelAndOk) {
        // A NumberPicker is itself a ViewGroup, but testing it first stops the search there, so
        // its inner views are not visited. For each slot the last match found wins.
        if (view instanceof NumberPicker) wheelAndOk[0] = view;
        else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) wheelAndOk[1] = view;
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), wheelAndOk);
        }
    }

    @Test
    public void goodsOfACategorySortedAndFilteredByRegionOpenTheirDetails() {
        Intent open = new Intent().putExtra("class_id", "1").putExtra("self", "2");
        Classify2Activity screen = Robolectric.buildActivity(Classify2Activity.class, open).setup().get();
        // Category 1 starts with goods 1, 3, 12 and 13 in that order.
        TestBackend.await(() -> goods(screen).equals(Arrays.asList("1", "3", "12", "13")));

        click(screen, R.id.tv_sorting);
        // tv_2 in the sorting popup turns the list into 12, 13, 3, 1, and tv_attri then brings
        // back the first order.
        popup(R.id.tv_2);
        TestBackend.await(() -> goods(screen).equals(Arrays.asList("12", "13", "3", "1")));
        click(screen, R.id.tv_attri);
        TestBackend.await(() -> goods(screen).equals(Arrays.asList("1", "3", "12", "13")));

        click(screen, R.id.tv_screening);
        // The city is picked after the province, and tv_city shows it before tv_ok sends the
        // filter, which drops goods 1.
        click(screen, R.id.tv_province);
        pickRegion("江苏省");
        click(screen, R.id.tv_city);
        pickRegion("苏州市");
        assertEquals("苏州市", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());
        click(screen, R.id.tv_ok);
        TestBackend.await(() -> goods(screen).equals(Arrays.asList("3", "12", "13")));

        // Row 1 of the filtered list is goods 12.
        row(screen.findViewById(R.id.mRecyclerView), 1).performClick();
        Intent details = started(screen);
        assertEquals(GoodsInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("goods_id"));
    }

    @Test
    public void shopsFoundByNameOpenTheShop() {
        ClassifyShopActivity screen = Robolectric.buildActivity(ClassifyShopActivity.class,
                new Intent().putExtra("keywords", "建材")).setup().get();
        // The keywords extra runs the first search when the screen opens, and the shop's address
        // must be among the texts on the screen.
        TestBackend.await(() -> screen.adapter.getData().size() == 1);
        assertEquals("鑫达建材", screen.adapter.getData().get(0).getShop_name());
        assertTrue(TestBackend.texts(screen).contains("江苏省苏州市吴中区建材市场A区12号"));

        EditText search = screen.findViewById(R.id.tv_seach);
        search.setText("五金");
        // Sending the search action on the field runs a new search with its new text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> "恒力五金".equals(screen.adapter.getData().get(0).getShop_name()));
        // The first shop found, with id 3, is the one opened.
        row(screen.findViewById(R.id.pullLoadMoreRecyclerView), 0).performClick();
        Intent shop = started(screen);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("shop_id"));
    }
}
