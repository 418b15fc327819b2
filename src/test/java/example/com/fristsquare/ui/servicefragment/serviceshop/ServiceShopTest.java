/*
 * Opens the service shop screen for shop 4 against the test backend and waits until its heading,
 * its address, its machinery names and a price all appear among the screen's texts.
 */
package example.com.fristsquare.ui.servicefragment.serviceshop;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import example.com.fristsquare.TestBackend;

/** A service shop as the shop collections and the machinery screens open it: its head and its machinery. */
@RunWith(RobolectricTestRunner.class)
public class ServiceShopTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The returned backend is not kept; only the server has to run.
        TestBackend.start();
    }

    @Test
    public void serviceShopListsItsMachinery() {
        // The shop id is passed as a string extra named shop_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceShopActivity.class).putExtra("shop_id", "4");
        ServiceShopActivity shop = Robolectric.buildActivity(ServiceShopActivity.class, intent).setup().get();
        TestBackend.await(() -> TestBackend.texts(shop).containsAll(Arrays.asList("丰收农机服务", "河南省·周口市·郸城县农机大院",
                "久保田联合收割机 4LZ-4", "¥800.00", "东方红拖拉机 LX904", "旋耕机 1GQN-200")));
    }
}
