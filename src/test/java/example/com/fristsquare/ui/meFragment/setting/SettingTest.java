/*
 * Tests for the screens reached from SettingActivity: changing the login and pay passwords,
 * sending feedback, and clearing the cache. The open helper clicks a settings entry, checks which
 * screen it started, and builds that screen from the started intent. The settings screen stays
 * alive while a sub-screen runs, so its labels can be checked afterwards. An @After method cancels
 * the RxTimerUt countdown.
 */
package example.com.fristsquare.ui.meFragment.setting;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import backend.MeApi;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.SettingActivity;
import example.com.fristsquare.utils.PreferenceUtils;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.confirm;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.MeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /** The send-code countdown outlives a screen that is never destroyed: stop it with the test. */
    @org.junit.After
    public void stopCountdown() {
        example.com.fristsquare.utils.RxTimerUt.cancel();
    }

    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    private static <T extends android.app.Activity> T open(SettingActivity setting, int entry, Class<T> screen) {
        // Clicks the entry on the settings screen, checks that it started the expected screen
        // class, then builds that screen from the same intent.
        click(setting, entry);
        Intent intent = started(setting);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void changeTheLoginAndThePayPassword() {
        Store.User user = signIn("13500110021", "old21");
        // The settings screen is kept open through both password changes, and its pay-password
        // label is checked before and after.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ModifyPwdActivity pwd = open(setting, R.id.ll_edit_pwd, ModifyPwdActivity.class);
        // The old password is followed by the new one, typed twice.
        type(pwd, R.id.old_password, "old21");
        type(pwd, R.id.password, "new21");
        type(pwd, R.id.new_password, "new21");
        click(pwd, R.id.btn_login);
        TestBackend.await(pwd::isFinishing);
        // The user's password in the backend now holds the new value.
        assertEquals("new21", user.password);
        assertEquals(user.token, PreferenceUtils.getString("token"));
        assertEquals("", PreferenceUtils.getString("password"));

        // Before a pay password exists, the label shows "未设置".
        assertEquals("未设置", ((TextView) setting.findViewById(R.id.tv_pay_pwd)).getText().toString());
        PayPwdActivity pay = open(setting, R.id.ll_pay_pwd, PayPwdActivity.class);
        click(pay, R.id.btn_send);
        // Waits until the backend holds a pending code for this phone, then types that code into
        // the screen.
        TestBackend.await(() -> backend.store.pendingCode("13500110021") != null);
        type(pay, R.id.edit_code, backend.store.pendingCode("13500110021"));
        type(pay, R.id.password, "123456");
        type(pay, R.id.new_password, "123456");
        click(pay, R.id.btn_login);
        TestBackend.await(pay::isFinishing);
        assertEquals("123456", user.payPassword);
        // Back on the open settings screen, the label has changed to "已设置" without the screen
        // being rebuilt.
        assertEquals("已设置", ((TextView) setting.findViewById(R.id.tv_pay_pwd)).getText().toString());
    }

    @Test
    public void sendFeedbackButNotAnEmptyOne() {
        signIn("13500110022", "pw22");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        IedaBackActivity back = open(setting, R.id.ll_beedback, IedaBackActivity.class);
        // With empty content, the click is rejected with a toast right away, and the screen does
        // not finish.
        click(back, R.id.btn_go);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        type(back, R.id.et_content, "希望多些商品");
        click(back, R.id.btn_go);
        TestBackend.await(back::isFinishing);
        // Feedback is stored as the phone number, a colon and a space, then the text; it is the
        // first stored comment.
        assertEquals("13500110022: 希望多些商品", backend.store.part(MeApi.Feedback.class).comments.get(0));
    }

    @Test
    public void clearTheCache() throws Exception {
        signIn("13500110023", "pw23");
        // Puts 2048 bytes into the cache, so the dialog reports 2048 / 1024 = 2 as "2KB".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/1.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.ll_remove_cache);
        // The latest dialog is the confirmation the cache entry opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("2KB"));
        confirm();
        TestBackend.await(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming empties the whole cache directory, including the img subfolder.
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().listFiles().length);
    }
}
