/*
 * Drives the login, register, password-reset and WeChat-binding screens through Robolectric
 * against one backend that the whole class shares. Each test uses its own phone number, so users
 * from different tests never collide in the store. A code is sent first and the test waits until
 * the backend holds a pending code for that number. That code, or a wrong one, is then typed in.
 * Results are read from the intent the screen starts next, from toasts, from PreferenceUtils and
 * from the backend's user objects.
 */
package example.com.fristsquare.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /** The send-code countdown outlives a screen that is never destroyed: stop it with the test. */
    @org.junit.After
    public void stopCountdown() {
        example.com.fristsquare.utils.RxTimerUt.cancel();
    }

    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once per class, so users created by one test stay in the store for the others.
        backend = TestBackend.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the screen to start another and returns that intent. */
    private static Intent started(Activity activity) {
        // A one-element array lets the lambda hand the intent back out. Each
        // getNextStartedActivity call takes the intent off the shadow's queue, so the intent has
        // to be kept from the call that found it.
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void sendCode(Activity activity, String phone) {
        type(activity, R.id.edit_account, phone);
        activity.findViewById(R.id.btn_send).performClick();
        // Waits until the backend has issued the code, so a later pendingCode(phone) call returns
        // the code the screen asked for.
        TestBackend.await(() -> backend.store.pendingCode(phone) != null);
    }

    @Test
    public void logInStoresTheUserAndOpensMain() {
        Store.User user = backend.store.newUser("13800000001", "secret1");
        // Every request from here on goes through OkGo's client, and each request's URL scheme is
        // recorded. The test then checks that sign-in talks only https.
        java.util.List<String> schemes = new java.util.ArrayList<>();
        okhttp3.OkHttpClient.Builder recording = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().newBuilder();
        // Index 0 puts the recorder ahead of any interceptor the client already has, so it sees
        // each request as the app sent it.
        recording.interceptors().add(0, chain -> {
            schemes.add(chain.request().url().scheme());
            return chain.proceed(chain.request());
        });
        com.lzy.okgo.OkGo.getInstance().setOkHttpClient(recording.build());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "13800000001");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();

        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(user.token, PreferenceUtils.getString("token"));
        assertEquals("13800000001", PreferenceUtils.getString("phone"));
        assertTrue(PreferenceUtils.getBoolean("is_bogin", false));
        // The password must not be kept on the device. It reads back as the empty string.
        assertEquals("", PreferenceUtils.getString("password"));
        assertEquals(java.util.Collections.singleton("https"), new java.util.HashSet<>(schemes));
    }

    @Test
    public void logInRefusesBadFieldsAndAWrongPassword() {
        backend.store.newUser("13800000002", "secret2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView phone = login.findViewById(R.id.email);
        TextView password = login.findViewById(R.id.password);

        // The checks fire in order: empty phone, then a phone the screen rejects (12… instead of
        // 13…), then an empty password. Each click stops at the first failing field.
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_field_required), phone.getError().toString());
        type(login, R.id.email, "12800000002");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_invalid_email), phone.getError().toString());
        type(login, R.id.email, "13800000002");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("请输入密码", password.getError().toString());

        type(login, R.id.password, "wrong");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // A wrong password only shows a toast. No screen is started and the login screen stays
        // open.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void registerWithTheCodeLogsTheNewUserIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        sendCode(register, "13900000003");
        type(register, R.id.password, "pw3");
        type(register, R.id.et_nicename, "小王");
        ((android.widget.CheckBox) register.findViewById(R.id.cb)).setChecked(true);

        // Picks a code that surely differs from the pending one. If the backend sent "000000",
        // "111111" is typed instead, otherwise "000000".
        type(register, R.id.edit_code, "000000".equals(backend.store.pendingCode("13900000003")) ? "111111" : "000000");
        register.findViewById(R.id.btn_login).performClick();
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not create the account.
        assertNull(backend.store.userByMobile("13900000003"));

        // The pending code still works after the failed try.
        type(register, R.id.edit_code, backend.store.pendingCode("13900000003"));
        register.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), started(register).getComponent().getClassName());
        Store.User user = backend.store.userByMobile("13900000003");
        assertEquals("小王", user.nickname);
        assertEquals(user.token, PreferenceUtils.getString("token"));
        assertEquals("", PreferenceUtils.getString("password"));
    }

    @Test
    public void resetPasswordWithACode() {
        Store.User user = backend.store.newUser("13700000004", "old");
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        sendCode(find, "13700000004");
        type(find, R.id.edit_code, backend.store.pendingCode("13700000004"));
        type(find, R.id.password, "new4");
        type(find, R.id.new_password, "new4");
        find.findViewById(R.id.btn_login).performClick();
        // A reset returns to LoginActivity and changes the password on the same backend user
        // object, which is why user.password can be read directly.
        assertEquals(LoginActivity.class.getName(), started(find).getComponent().getClassName());
        assertEquals("new4", user.password);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, "13700000004");
        type(login, R.id.password, "old");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // The old password is refused after the reset, and only the new one opens MainActivity.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.password, "new4");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void weChatWithoutAPhoneBindsOneThenLogsInAtOnce() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_wechat).performClick();
        // A WeChat login with no bound phone goes to BindingActivity and carries the login bean as
        // the "logbean" extra. The binding screen is built from that very intent.
        Intent binding = started(login);
        assertEquals(BindingActivity.class.getName(), binding.getComponent().getClassName());
        assertNotNull(binding.getSerializableExtra("logbean"));

        BindingActivity bind = Robolectric.buildActivity(BindingActivity.class, binding).setup().get();
        sendCode(bind, "13600000005");
        type(bind, R.id.edit_code, backend.store.pendingCode("13600000005"));
        bind.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), started(bind).getComponent().getClassName());
        // Binding creates the user with third-party type "wx".
        assertEquals("wx", backend.store.userByMobile("13600000005").thirdType);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Now that the WeChat account has a phone, the second WeChat login skips binding and opens
        // MainActivity directly.
        again.findViewById(R.id.tv_wechat).performClick();
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
        assertTrue(PreferenceUtils.getBoolean("three", false));
    }
}
