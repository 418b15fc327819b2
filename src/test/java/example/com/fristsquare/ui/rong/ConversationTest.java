/*
 * Checks that a private chat started through RongIM resolves to the app's ConversationActivity.
 * The screen must take its title from the first comma-separated field of the title argument, and
 * must show a goods card next to the text the user sends. find walks the view tree depth-first to
 * reach the conversation view's input box and send button by their type.
 */
package example.com.fristsquare.ui.rong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Pre-order and depth-first, with the root itself counted. It returns the first view of the
     * type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void chatOpensWithTheShopsNameAndShowsWhatIsSent() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The title argument packs four comma-separated fields. The assertions show that the first
        // becomes the title, and the second and fourth make up the goods card text.
        RongIM.getInstance().startConversation(from, Conversation.ConversationType.PRIVATE, "user7", "好物小店,蓝牙耳机,Uploads/goods/1.png,¥99.00");
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent is matched through the package manager and not read from a component,
        // so the check is about which activity it resolves to.
        assertEquals(ConversationActivity.class.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        assertEquals("好物小店", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // tv_send posts the goods card, whose text is checked at the end next to the typed
        // message.
        chat.findViewById(R.id.tv_send).performClick();
        View conversation = chat.findViewById(R.id.conversation);
        ((EditText) find(conversation, EditText.class)).setText("还有货吗？");
        // The first Button inside the conversation view is taken as the send button.
        find(conversation, Button.class).performClick();
        TestBackend.await(() -> TestBackend.texts(chat).contains("还有货吗？"));
        assertTrue(TestBackend.texts(chat).contains("[商品] 蓝牙耳机 ¥99.00"));
    }
}
