/*
 * Drives the category tab of MainActivity against the backend. The left list of top categories
 * picks what the right list shows, and a category in the right list opens its goods screen. Lists
 * are polled through TestBackend.await because the data arrives asynchronously, and rows are
 * reached through row, which other tests also use.
 */
package example.com.fristsquare.ui.classfragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.bean.SonCategoryListBean;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.classfragment.class2.Classify2Activity;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** Lays the list out and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        // Measuring and laying out the list at 1000 by 5000 px binds its rows, so
        // findViewHolderForAdapterPosition can find them. A row outside that area has no holder,
        // and reading itemView then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView right) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data, not from the views, so the check holds before the
        // rows are laid out.
        for (SonCategoryListBean c : ((ClassifyRightAdapter) right.getAdapter()).getData()) names.add(c.getCat_name_mobile());
        return names;
    }

    @Test
    public void topCategoryShowsItsSubCategoriesAndACategoryOpensItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_class);
        RecyclerView left = main.findViewById(R.id.rv_left);
        RecyclerView right = main.findViewById(R.id.rv_right);
        TestBackend.await(() -> names(right).equals(Arrays.asList("水泥砂石", "水泥", "砂石", "管材管件", "PVC管", "钢管")));

        row(left, 1).performClick();
        TestBackend.await(() -> names(right).equals(Arrays.asList("手动工具", "扳手", "螺丝刀", "电动工具", "电钻", "切割机")));
        // Only the selected left row shows tv_index.
        assertEquals(View.INVISIBLE, row(left, 0).findViewById(R.id.tv_index).getVisibility());
        assertEquals(View.VISIBLE, row(left, 1).findViewById(R.id.tv_index).getVisibility());

        // Row 3 starts no activity, while row 4 opens Classify2Activity with class_id 221 and self
        // 2.
        row(right, 3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        row(right, 4).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(Classify2Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("221", goods.getStringExtra("class_id"));
        assertEquals("2", goods.getStringExtra("self"));
    }
}
