package example.com.fristsquare.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionsUtils {

    /**
     * Cleared by each call, then set inside the subscriber when the request's result arrives. A result
     * that comes only after the call returns (the user is still being asked) is not in its answer.
     */
    private static boolean state = false;

    public static boolean getPermissions(Activity context, String[] permission) {
        state = false;
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(permission)
                .subscribe(granted -> {
                    if (granted) {
                        state = true;
                    } else {
                        state = false;
                    }
                });
        return state;
    }
}
