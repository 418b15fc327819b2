/*
 * Stand-in for a sign-in platform of the third-party sign-in SDK (see ShareSDK): showUser authorises the
 * local account and completes with ACTION_USER_INFOR on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean authorized;

    protected Platform(String userId, String userName) {
        db = new PlatformDb(userId, userName, "");
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /** This stand-in is its own client, so the platform's app is never missing. */
    public boolean isClientValid() {
        return true;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authorized = true;
                if (listener != null) {
                    HashMap<String, Object> user = new HashMap<>();
                    user.put("id", db.getUserId());
                    user.put("nickname", db.getUserName());
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }
}
