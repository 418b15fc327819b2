package example.com.fristsquare;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;
import example.com.fristsquare.utils.PreferenceUtils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in on this machine and points the app's setting at it; waits for the app's
 * requests, and reads what a screen shows.
 */
public final class TestBackend {
    public static Backend backend;

    /** Call from @BeforeClass, before the application is created. */
    public static Backend start() throws IOException {
        if (backend == null) {
            backend = new Backend();
            System.setProperty(MyApplication.BACKEND_PROPERTY, backend.start(0));
        }
        return backend;
    }

    /** A new user of the backend, signed in on the app as LoginActivity stores one. */
    public static Store.User signIn(String mobile, String password) {
        Store.User user = backend.store.newUser(mobile, password);
        PreferenceUtils.putString("token", user.token);
        PreferenceUtils.putString("user_id", String.valueOf(user.id));
        PreferenceUtils.putBoolean("is_bogin", true);
        return user;
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown texts under one view, e.g. one tab's page. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
