/*
 * Checks that CheckApkExist.checkApkExist reports the app's own package, which Robolectric's
 * package manager knows, as installed. It also checks that an unknown name and an empty name are
 * reported as not installed.
 */
package example.com.fristsquare;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckApkExistTest {
    @Test
    public void knowsOnlyInstalledPackages() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(CheckApkExist.checkApkExist(context, context.getPackageName()));
        assertFalse(CheckApkExist.checkApkExist(context, "no.such.package"));
        assertFalse(CheckApkExist.checkApkExist(context, ""));
    }
}
