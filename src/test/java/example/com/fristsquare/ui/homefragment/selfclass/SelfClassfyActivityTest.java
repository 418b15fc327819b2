/*
 * Checks the self-run category screen: after loading, the left list shows top categories and the
 * right list shows the rows of the selected category. Clicking a left entry loads its rows, and
 * clicking a right row starts the goods list with that row's class id and a self flag.
 */
package example.com.fristsquare.ui.homefragment.selfclass;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.classfragment.class2.Classify2Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfClassfyActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        TestBackend.start();
    }

    @Test
    public void topCategoriesShowTheirRowsAndACategoryOpensItsSelfRunGoods() {
        SelfClassfyActivity page = Robolectric.buildActivity(SelfClassfyActivity.class).setup().get();
        // Waits for a right-side row, which shows only after the first category's rows load.
        TestBackend.await(() -> TestBackend.texts(page).contains("水泥砂石"));
        assertTrue(TestBackend.texts(page).containsAll(Arrays.asList("自营分类", "建材", "五金工具", "水泥", "管材管件", "PVC管")));

        RecyclerView left = page.findViewById(R.id.rv_left);
        // Position 1 picks the second category, and the await waits for its rows to replace the
        // first set.
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestBackend.await(() -> TestBackend.texts(page).contains("电动工具"));
        RecyclerView right = page.findViewById(R.id.rv_right);
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(Classify2Activity.class.getName(), goods.getComponent().getClassName());
        // The second row of that category carries class id "211", and "self" is "1" for this
        // self-run listing.
        assertEquals(Arrays.asList("211", "1"), Arrays.asList(goods.getStringExtra("class_id"), goods.getStringExtra("self")));
    }
}
