/*
 * Exercises the me tab of MainActivity and the screens it opens: sign-in state, order and settings
 * links, profile edits and the phone change. The public static helpers (signIn, type, started,
 * click, confirm) are shared with other tests. The me tab is built by starting MainActivity with
 * extra type 4. A user signed in on the backend shows up there once the screen loads, or when a
 * "登录" MessageEvent is posted. Screens reached by a click are built from the intent the click
 * started, so they get the same extras the app passes.
 */
package example.com.fristsquare.ui.meFragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.login.LoginActivity;
import example.com.fristsquare.utils.PreferenceUtils;

import com.lzy.imagepicker.ui.ImageGridActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /** The send-code countdown outlives a screen that is never destroyed: stop it with the test. */
    @org.junit.After
    public void stopCountdown() {
        example.com.fristsquare.utils.RxTimerUt.cancel();
    }

    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        // One backend for the whole class. Each test signs in under its own mobile number.
        backend = TestBackend.start();
    }

    /** A user of the backend, signed in on the device the way LoginActivity does it. */
    public static Store.User signIn(String mobile, String password) {
        Store.User user = TestBackend.signIn(mobile, password);
        // The "phone" preference is also what the phone-change test expects to see updated.
        PreferenceUtils.putString("phone", mobile);
        return user;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the screen to start another and returns that intent. */
    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        // Polls until an intent is queued. getNextStartedActivity removes it, so the found intent
        // is kept in the array.
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks the view; ButterKnife takes the next click only after the main looper has run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static MainActivity meTab() {
        // MainActivity gets the extra "type" = 4. The tests below find the me tab's entries on the
        // screen this builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void meTabShowsTheSignInEntryThenTheUserAndOpensItsScreens() {
        MainActivity main = meTab();
        // Signed out, the tab shows the sign-in entry, and a protected entry such as collected
        // goods leads to LoginActivity.
        assertTrue(TestBackend.texts(main).contains("登录/注册"));
        click(main, R.id.tv_collect_goods);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        signIn("13500110001", "pw1").nickname = "小明";
        // The screen already exists when the user signs in. Posting this event is what makes it
        // reload and show the nickname.
        EventBus.getDefault().post(new MessageEvent("登录"));
        TestBackend.await(() -> TestBackend.texts(main).contains("小明"));
        click(main, R.id.tv_payment);
        Intent orders = started(main);
        // OrderActivity is matched by its class name as a string. The payment entry opens it with
        // type 3 and type2 "payment".
        assertEquals("example.com.fristsquare.ui.meFragment.order.OrderActivity", orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("type", 0));
        assertEquals("payment", orders.getStringExtra("type2"));
        click(main, R.id.tv_sea_needs);
        assertEquals(13, started(main).getIntExtra("type", 0));
    }

    @Test
    public void logOutShowsTheMeTabSignedOut() {
        signIn("13500110002", "pw2").nickname = "小红";
        MainActivity main = meTab();
        TestBackend.await(() -> TestBackend.texts(main).contains("小红"));
        click(main, R.id.tv_setting);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(main)).setup().get();

        click(setting, R.id.btn_pull);
        // Logging out asks for confirmation, and nothing happens until the dialog's positive
        // button is clicked.
        confirm();
        TestBackend.await(() -> TestBackend.texts(main).contains("登录/注册"));
        // The default is true, so the check fails if the flag is missing instead of set to false.
        assertFalse(PreferenceUtils.getBoolean("is_bogin", true));
        assertEquals(LoginActivity.class.getName(), started(setting).getComponent().getClassName());
    }

    @Test
    public void editNicknameAndPicture() throws Exception {
        Store.User user = signIn("13500110003", "pw3");
        // The embedded image bytes are written to DCIM/head.png on external storage. The picker
        // then has exactly one picture to list, which the test waits for.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/head.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGN4aW0LRwzEcQBIshYR1GZimgAAAABJRU5ErkJggg==", 0));
        }
        MainActivity main = meTab();
        TestBackend.await(() -> TestBackend.texts(main).contains("13500110003"));
        click(main, R.id.ll_user);
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class, started(main)).setup();

        click(info.get(), R.id.ll_edit_phone);
        // Granted before the picker is set up, since the picker reads external storage when it
        // loads its list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, started(info.get())).setup().get();
        ListView list = grid.findViewById(android.R.id.list);
        TestBackend.await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The picker's result code and intent are delivered to the info screen by hand, as if it
        // had been started for a result.
        shadowOf(info.get()).receiveResult(new Intent(info.get(), ImageGridActivity.class),
                shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        type(info.get(), R.id.tv_nickname, "新名字");
        // The right title button saves the nickname and picture. The screen finishes once both are
        // accepted.
        click(info.get(), R.id.tv_right);
        TestBackend.await(() -> info.get().isFinishing());
        assertEquals("新名字", user.nickname);
        // Fetches the uploaded picture from the backend's URL plus the stored headPic path and
        // checks that it is served as an image.
        HttpURLConnection served = (HttpURLConnection) new URL(System.getProperty("backend.url") + user.headPic).openConnection();
        assertTrue(served.getContentType().startsWith("image/"));
        TestBackend.await(() -> TestBackend.texts(main).contains("新名字"));
    }

    @Test
    public void changeThePhoneWithThePasswordAndACode() {
        Store.User user = signIn("13500110004", "pw4");
        ModifyPhoneActivity first = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        type(first, R.id.old_password, "wrong");
        click(first, R.id.btn_login);
        // A wrong current password is refused with a toast. Only the right one moves on to the
        // second step.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(first, R.id.old_password, "pw4");
        click(first, R.id.btn_login);
        ModifyPhoneActivity2 second = Robolectric.buildActivity(ModifyPhoneActivity2.class, started(first)).setup().get();

        type(second, R.id.edit_account, "13500110014");
        click(second, R.id.btn_send);
        TestBackend.await(() -> backend.store.pendingCode("13500110014") != null);
        type(second, R.id.edit_code, backend.store.pendingCode("13500110014"));
        click(second, R.id.btn_login);
        TestBackend.await(() -> second.isFinishing());
        // The backend user's mobile changes, and so does the "phone" preference the app keeps.
        assertEquals("13500110014", user.mobile);
        assertEquals("13500110014", PreferenceUtils.getString("phone"));
    }
}
