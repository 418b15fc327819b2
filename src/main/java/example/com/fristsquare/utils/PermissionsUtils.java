package example.com.fristsquare.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionsUtils {

    /**
     * Shared by every call. It is set only inside the subscriber, each time a request result
     * arrives.
     */
    private static boolean state = false;

    public static boolean getPermissions(Activity context, String[] permission) {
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
