/*
 * Checks the search box's editor action: an empty box shows a toast and starts nothing, while a
 * word starts the category goods list with the trimmed keyword and an empty class id.
 */
package example.com.fristsquare.ui.homefragment;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.com.fristsquare.R;
import example.com.fristsquare.ui.classfragment.class2.Classify2Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aWordSearchesTheGoodsAndAnEmptyBoxAsksForOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.tv_seach);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The null proves the empty case stops before starting any activity.
        assertNull(shadowOf(search).getNextStartedActivity());

        // The padding checks trimming: " 电钻 " must arrive as "电钻".
        box.setText(" 电钻 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(Classify2Activity.class.getName(), results.getComponent().getClassName());
        assertEquals("电钻", results.getStringExtra("keywords"));
        // The class id is sent as an empty string, not left out.
        assertEquals("", results.getStringExtra("class_id"));
    }
}
