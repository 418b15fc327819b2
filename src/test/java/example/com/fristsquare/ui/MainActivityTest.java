/*
 * Checks that the launcher intent resolves to MainActivity and that it opens on page 0 with
 * rb_home checked. It also checks that the type extra picks the start page and its button, and
 * that a bottom button turns the pager.
 */
package example.com.fristsquare.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void launcherOpensHomeAndTypePicksTheTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher query must resolve to MainActivity first, since the rest of the test starts
        // it directly.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_home)).isChecked());

        // An explicit intent with type 3 opens page 3 with rb_cart checked.
        Intent cart = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, cart).setup().get();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_cart)).isChecked());

        ((RadioButton) main.findViewById(R.id.rb_class)).performClick();
        // Clicking rb_class must turn the pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
    }
}
