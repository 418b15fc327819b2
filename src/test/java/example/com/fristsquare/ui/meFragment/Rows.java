package example.com.fristsquare.ui.meFragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tests of the me tab's lists (collections, footprints). */
public final class Rows {

    /** A new user, signed in as LoginActivity leaves one. */
    public static Store.User signIn() {
        return TestBackend.signIn("137" + System.nanoTime() % 100000000, "pw");
    }

    /** Lays the screen's list (rv_goods) out and clicks the row at the position, or its child view. */
    public static void click(Activity screen, int position, int child) {
        RecyclerView list = screen.findViewById(R.id.rv_goods);
        TestBackend.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 8000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
    }

    /** Clicks a view of the screen, then lets the main looper run (ButterKnife takes no second click before). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen the activity started next: checks its class and returns its extras. */
    public static android.os.Bundle started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getExtras();
    }
}
