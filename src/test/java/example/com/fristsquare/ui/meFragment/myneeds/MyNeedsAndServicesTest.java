/*
 * Robolectric tests for the "my needs" and "my services" screens, run against an in-process test
 * backend. Each test signs a user in and places one item straight into a Services list with
 * publish. It then hosts the list fragment and follows the item from its list row to the details
 * screen and the editor. Along the way it checks the intents each screen starts and the backend
 * item the screens change. The host, row and confirm helpers come from MyDemandsTest. Each test
 * uses its own phone number and item id.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Services;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.myservice.DetailsServiceOrNeedsActivityActivity;
import example.com.fristsquare.ui.meFragment.myservice.MyServiceFragment;
import example.com.fristsquare.ui.servicefragment.pubserivce.PublishServiceDemandActivity;

import java.util.List;

import static example.com.fristsquare.ui.meFragment.acount.AccountTest.signIn;
import static example.com.fristsquare.ui.meFragment.myneeds.MyDemandsTest.confirm;
import static example.com.fristsquare.ui.meFragment.myneeds.MyDemandsTest.host;
import static example.com.fristsquare.ui.meFragment.myneeds.MyDemandsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyNeedsAndServicesTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the backend once for the whole class; every screen in both tests talks to it.
        TestBackend.start();
    }

    /** A service or need the user published, put straight into the backend's Services. */
    private static Services.Item publish(List<Services.Item> list, Store.User user, String id, String title) {
        Services.Item item = new Services.Item();
        item.id = id;
        // The owner is the signed-in user's id; the first test counts that user's demands by this
        // field.
        item.ownerId = user.id;
        item.typeId = "1";
        item.catId = "111";
        item.title = title;
        item.desc = "每周一次";
        item.contacts = "陈女士";
        item.mobile = "13700000000";
        item.priceType = "1";
        item.price = "90.00";
        item.provinceId = "330000";
        item.cityId = "330100";
        item.countyId = "330106";
        item.address = "文三路1号";
        // The add time is in whole seconds, so the milliseconds are divided by 1000.
        item.addTime = System.currentTimeMillis() / 1000;
        // The item is added to the live backend list, and the same object is returned, so a test
        // can assert on its fields after a screen edits, takes down or deletes it.
        list.add(item);
        return item;
    }

    private static Services services() {
        // Each call looks up the Services part of the shared store, so it always sees the current
        // demands and services lists.
        return TestBackend.backend.store.part(Services.class);
    }

    /** Clicks "edit" on the details and checks the extras the editor gets. */
    private static Intent editStarts(DetailsServiceOrNeedsActivityActivity details, int index, String id) {
        details.findViewById(R.id.tv_right).performClick();
        // The condition already holds, so await returns after its first check; the call sits
        // between the click and the read of the started intent.
        TestBackend.await(() -> true);
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(PublishServiceDemandActivity.class.getName(), edit.getComponent().getClassName());
        // A missing "index" extra reads as the default 0. The needs flow expects 1 and the
        // services flow expects 2.
        assertEquals(index, edit.getIntExtra("index", 0));
        // The item id reaches the editor in the "editor" extra.
        assertEquals(id, edit.getStringExtra("editor"));
        return edit;
    }

    @Test
    public void aNeedIsListedOpenedEditedTakenDownAndDeletedFromItsDetails() {
        Store.User user = signIn("13500000101", 0, "");
        Services.Item need = publish(services().demands, user, "9101", "找钟点工 每周一次");
        FragmentActivity host = host(new MyNeedsFragment(), 1);
        View row = row(host::findViewById, R.id.rv_order, 0);
        assertTrue(TestBackend.texts(host).contains("找钟点工 每周一次"));
        // Tapping the row must start the details screen with the needs index 1.
        row.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailsServiceOrNeedsActivityActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("index", 0));

        // The details screen is built from the exact intent the list started, so it gets the same
        // extras.
        DetailsServiceOrNeedsActivityActivity details = Robolectric.buildActivity(DetailsServiceOrNeedsActivityActivity.class, open).setup().get();
        TestBackend.await(() -> TestBackend.texts(details).contains("找钟点工 每周一次"));
        PublishServiceDemandActivity editor = Robolectric.buildActivity(PublishServiceDemandActivity.class, editStarts(details, 1, "9101")).setup().get();
        TestBackend.await(() -> TestBackend.texts(editor).contains("找钟点工 每周一次"));
        ((TextView) editor.findViewById(R.id.et_title)).setText("找钟点工 每周两次");
        // Releasing the edit is expected to finish the editor. The title change then appears on
        // the same backend object.
        editor.findViewById(R.id.btn_release).performClick();
        TestBackend.await(editor::isFinishing);
        assertEquals("找钟点工 每周两次", need.title);
        // The user still has exactly one demand, so the edit changed the existing item in place
        // rather than publishing a second one.
        assertEquals(1, services().demands.stream().filter(d -> d.ownerId == user.id).count());
        // Takes the need down from its details. The status becomes "0" and the details then offer
        // deletion.
        details.findViewById(R.id.btn_complete).performClick();
        confirm();
        TestBackend.await(() -> "0".equals(need.status) && TestBackend.texts(details).contains("删除"));
        // The second action on the details deletes the taken-down need. The screen finishes and
        // the item leaves the demands list.
        details.findViewById(R.id.btn_cancel).performClick();
        confirm();
        TestBackend.await(details::isFinishing);
        assertFalse(services().demands.contains(need));
    }

    @Test
    public void aServiceIsTakenDownAndDeletedFromTheListAndOpensIntoItsDetails() {
        Store.User user = signIn("13500000102", 0, "");
        Services.Item service = publish(services().services, user, "9102", "上门保洁 两小时");
        FragmentActivity host = host(new MyServiceFragment(), 0);
        // The row's tv_one button takes the service down directly from the list, after the dialog
        // is confirmed.
        row(host::findViewById, R.id.rv_order, 0).findViewById(R.id.tv_one).performClick();
        confirm();
        TestBackend.await(() -> "0".equals(service.status) && TestBackend.texts(host).contains("删除"));

        // Tapping the same row afterwards opens the details with index 2 and the service id
        // "9102".
        row(host::findViewById, R.id.rv_order, 0).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("index", 0));
        assertEquals("9102", open.getStringExtra("id"));
        DetailsServiceOrNeedsActivityActivity details = Robolectric.buildActivity(DetailsServiceOrNeedsActivityActivity.class, open).setup().get();
        // Waits until the details screen shows the action label offered for a taken-down service.
        TestBackend.await(() -> TestBackend.texts(details).contains("恢复服务"));
        // Editing can still be started for a taken-down service, with index 2 and its id.
        editStarts(details, 2, "9102");

        // The row's tv_two button, once confirmed, removes the service from the backend list.
        row(host::findViewById, R.id.rv_order, 0).findViewById(R.id.tv_two).performClick();
        confirm();
        TestBackend.await(() -> !services().services.contains(service));
    }
}
