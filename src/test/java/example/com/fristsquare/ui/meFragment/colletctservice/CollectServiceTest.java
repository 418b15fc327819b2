/*
 * Checks the collected-services screen, which lists the user's collected services followed by
 * collected machines taken from a second favourites set. The test seeds both sets directly, checks
 * that titles, contacts and a machine name appear, and checks which details screen and extras each
 * kind of row opens. It then deletes one service and the machine together in edit mode, confirming
 * through an AlertDialog, and waits on the live sets and on the screen text.
 */
package example.com.fristsquare.ui.meFragment.colletctservice;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Set;

import backend.MachineFavourites;
import backend.ServiceFavourites;
import backend.Services;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.Rows;
import example.com.fristsquare.ui.servicefragment.DetailsActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.details.MechanicalDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectServiceTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void collectedServicesShowOpenAndOneIsRemoved() {
        Store.User user = Rows.signIn();
        Services services = TestBackend.backend.store.part(Services.class);
        // The first two seeded services are used so that their titles and contacts can be checked
        // without hard-coding them.
        Services.Item first = services.services.get(0), second = services.services.get(1);
        Set<String> collected = TestBackend.backend.store.part(ServiceFavourites.class).servicesOf(user.id);
        collected.add(first.id);
        collected.add(second.id);
        // a machine collected from its details is listed after the services
        Set<String> machines = TestBackend.backend.store.part(MachineFavourites.class).machinesOf(user.id);
        machines.add("2");
        ColletctServiceActivity screen = Robolectric.buildActivity(ColletctServiceActivity.class).setup().get();
        TestBackend.await(() -> TestBackend.texts(screen).contains(first.title));
        assertTrue(TestBackend.texts(screen).contains(second.contacts));
        assertTrue(TestBackend.texts(screen).contains("东方红拖拉机 LX904"));

        // Row 0 is the second service, not the first, and DetailsActivity receives its id under
        // "id" together with an "index" of 2.
        Rows.click(screen, 0, 0);
        android.os.Bundle extras = Rows.started(screen, DetailsActivity.class);
        assertEquals(second.id, extras.getString("id"));
        assertEquals(2, extras.getInt("index"));
        // Row 2 comes after both services and is machine "2"; it opens MechanicalDetailsActivity
        // with "goods_id" instead of DetailsActivity.
        Rows.click(screen, 2, 0);
        assertEquals("2", Rows.started(screen, MechanicalDetailsActivity.class).getString("goods_id"));

        Rows.click(screen, R.id.tv_right);
        Rows.click(screen, 0, R.id.ll_check);
        Rows.click(screen, 2, R.id.ll_check);
        Rows.click(screen, R.id.tv_right);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Rows 0 and 2 were checked, so a single delete removes the second service from one set
        // and the machine from the other.
        TestBackend.await(() -> collected.size() == 1 && machines.isEmpty());
        assertEquals(Collections.singleton(first.id), collected);
        TestBackend.await(() -> !TestBackend.texts(screen).contains(second.title));
    }
}
