/*
 * Tells whether a package is installed by asking the PackageManager for its ApplicationInfo. A
 * NameNotFoundException is treated as "not installed".
 */
package example.com.fristsquare;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class CheckApkExist {

    private static String facebookPkgName = "com.bxvip.app.yifacaizy";

    /**
     * A null or empty name returns false without querying. GET_UNINSTALLED_PACKAGES also counts
     * packages removed with their data kept as present.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks the fixed package name held in facebookPkgName.
     */
    public static boolean checkFacebookExist(Context context) {
        return checkApkExist(context, facebookPkgName);
    }

}
