/*
 * Covers the user's transport demands of the car, land and sea kinds. Each test publishes a demand
 * straight into the backend's Transport part, then walks the list tabs, quotation lists, offer
 * screens and confirmation dialogs, checking the demand's state string and any resulting order on
 * the live objects. Helpers host a tab fragment in a bare activity, wait for a given list row to
 * be bound, and press the positive button of whichever AlertDialog class is showing.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.DemandOrders;
import backend.Store;
import backend.Transport;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.callcar.CarDetailsActivity;
import example.com.fristsquare.ui.meFragment.callcardeldemand.CallCarDemandFragment;
import example.com.fristsquare.ui.meFragment.ladndemand.LandDemandDetailsActivity;
import example.com.fristsquare.ui.meFragment.ladndemand.LandOfferActivity;
import example.com.fristsquare.ui.meFragment.seaDemand.SeaDemandFragment;
import example.com.fristsquare.ui.meFragment.seaDemand.SeaOfferActivity;

import java.util.Arrays;
import java.util.List;

import static example.com.fristsquare.ui.meFragment.acount.AccountTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDemandsTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Fields are alternating key and value arguments, so their count must be even; an odd count
     * reads past the end of the array on the last key.
     */
    private static Transport.Demand publish(Store.User user, String kind, String... fields) {
        Transport.Demand d = TestBackend.backend.store.part(Transport.class).add(kind, user.id);
        for (int i = 0; i < fields.length; i += 2) d.fields.put(fields[i], fields[i + 1]);
        return d;
    }

    /** The fragment in a plain activity, with the arguments OrderActivity gives its tab. */
    static FragmentActivity host(Fragment fragment, int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Waits until the adapter holds more than position items and the holder at that position is
     * bound, then returns its item view; position 0 needs at least one item.
     */
    static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        TestBackend.await(() -> rv.getAdapter().getItemCount() > position && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Within this file Activity is this one-method interface, not android.app.Activity, so row can
     * take a method reference such as host::findViewById from any screen type.
     */
    interface Activity {
        <T extends View> T findViewById(int id);
    }

    /**
     * Screens show either a support-library or a framework AlertDialog; the latest dialog comes
     * back as the base Dialog, so its class decides the cast before the positive button is
     * pressed.
     */
    static void confirm() {
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void vehicleDemandsListTheirOffersAndAcceptingOneMakesAnOrder() {
        Store.User user = signIn("13500000001", 0, "");
        Transport.Demand d = publish(user, Transport.CAR, "start_name", "西湖", "end_names", "滨江", "car_type_id", "13");
        // This first host is only looked at, never clicked, and shows the demand in its waiting
        // state with "等待报价".
        FragmentActivity waiting = host(new CallCarDemandFragment(), 1);
        row(waiting::findViewById, R.id.rv_order, 0);
        assertTrue(TestBackend.texts(waiting).containsAll(Arrays.asList("等待报价", "取消需求")));
        // the providers' offers come once the user has seen it waiting
        FragmentActivity host = host(new CallCarDemandFragment(), 1);
        View row = row(host::findViewById, R.id.rv_order, 0);
        assertTrue(TestBackend.texts(host).containsAll(Arrays.asList("已报价", "取消需求")));
        // tv_one on an offered row opens QuotationListActivity with "type" 9.
        row.findViewById(R.id.tv_one).performClick();
        Intent quotations = shadowOf(host).getNextStartedActivity();
        assertEquals(QuotationListActivity.class.getName(), quotations.getComponent().getClassName());
        assertEquals(9, quotations.getIntExtra("type", 0));

        QuotationListActivity list = Robolectric.buildActivity(QuotationListActivity.class, quotations).setup().get();
        row(list::findViewById, R.id.rv_quotation, 0).findViewById(R.id.tv_one).performClick();
        // Accepting the first quote needs the dialog confirmed, after which the list finishes.
        confirm();
        TestBackend.await(list::isFinishing);
        List<DemandOrders.Order> orders = TestBackend.backend.store.part(DemandOrders.class).orders;
        // Accepting appends an order, so the newest is the last in the list; its user id and the
        // amount of 860 tie it to this acceptance, compared within 0.001 because the amount is a
        // floating value.
        DemandOrders.Order order = orders.get(orders.size() - 1);
        assertEquals(user.id, order.userId);
        assertEquals(860, order.realPayAmount, 0.001);
        // State "2" is what places the demand under tab index 2, which the next step opens.
        assertEquals("2", d.state);

        // the done demand is deleted; its order still opens
        FragmentActivity done = host(new CallCarDemandFragment(), 2);
        row(done::findViewById, R.id.rv_order, 0).findViewById(R.id.tv_one).performClick();
        confirm();
        TestBackend.await(() -> TestBackend.backend.store.part(Transport.class).of(Transport.CAR, user.id).isEmpty());
        // The order is opened with "type" 5, as on the vehicle orders tab, and still shows the
        // route after its demand is gone.
        Intent open = new Intent().putExtra("id", order.id).putExtra("type", 5);
        CarDetailsActivity details = Robolectric.buildActivity(CarDetailsActivity.class, open).setup().get();
        TestBackend.await(() -> TestBackend.texts(details).contains("西湖"));
    }

    @Test
    public void aVehicleOfferIsSeenAndAcceptedFromItsDetails() {
        Store.User user = signIn("13500000002", 0, "");
        Transport.Demand d = publish(user, Transport.CAR, "start_name", "西湖", "end_names", "滨江");
        // The demand id is passed as a String extra, built by concatenating it onto an empty
        // string.
        Intent quotations = new Intent(RuntimeEnvironment.getApplication(), QuotationListActivity.class).putExtra("id", "" + d.id).putExtra("type", 9);
        QuotationListActivity list = Robolectric.buildActivity(QuotationListActivity.class, quotations).setup().get();
        // Clicking the row itself, rather than its tv_one, opens the offer's details instead of
        // accepting it.
        row(list::findViewById, R.id.rv_quotation, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(QuotationDetailsActivity.class.getName(), detail.getComponent().getClassName());
        QuotationDetailsActivity offer = Robolectric.buildActivity(QuotationDetailsActivity.class, detail).setup().get();
        TestBackend.await(() -> TestBackend.texts(offer).contains("浙A12345"));
        // btn_ok accepts the offer shown; after the dialog the screen finishes and the demand
        // moves to state "2".
        offer.findViewById(R.id.btn_ok).performClick();
        confirm();
        TestBackend.await(offer::isFinishing);
        assertEquals("2", d.state);
    }

    @Test
    public void aVehicleDemandIsCancelledFromItsDetails() {
        Store.User user = signIn("13500000003", 0, "");
        // "end_names" and "end_addrs" are comma-separated lists whose positions match, and the
        // second stop, "萧山", must appear in the details.
        Transport.Demand d = publish(user, Transport.CAR, "start_name", "西湖", "end_names", "滨江,萧山", "end_addrs", "江南大道,机场");
        // State "3" is set before opening, so the details offer "恢复需求"; tv_one then puts the state
        // back to "1".
        d.state = "3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TharCarDetailsActivity.class).putExtra("id", "" + d.id);
        TharCarDetailsActivity details = Robolectric.buildActivity(TharCarDetailsActivity.class, intent).setup().get();
        TestBackend.await(() -> TestBackend.texts(details).contains("恢复需求"));
        assertTrue(TestBackend.texts(details).contains("萧山"));
        details.findViewById(R.id.tv_one).performClick();
        TestBackend.await(() -> "需求已恢复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", d.state);
    }

    @Test
    public void landDemandDetailsOpenTheOffersAndAnOfferIsAccepted() {
        Store.User user = signIn("13500000004", 0, "");
        // The load fields are semicolon-separated lists of two loading points, and with
        // "pickup_id" set to "1" the details show "上门取件".
        Transport.Demand d = publish(user, Transport.LAND, "start_name", "杭州", "end_name", "宁波", "pickup_id", "1",
                "load_users", "甲;乙", "load_phones", "1;2", "load_addrs", "A;B", "goods_name", "家具");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandDemandDetailsActivity.class).putExtra("id", "" + d.id);
        LandDemandDetailsActivity details = Robolectric.buildActivity(LandDemandDetailsActivity.class, intent).setup().get();
        TestBackend.await(() -> TestBackend.texts(details).contains("家具"));
        assertTrue(TestBackend.texts(details).contains("上门取件"));
        // tv_edit_one opens the quotation list with "type" 14.
        details.findViewById(R.id.tv_edit_one).performClick();
        Intent quotations = shadowOf(details).getNextStartedActivity();
        assertEquals(14, quotations.getIntExtra("type", 0));
        QuotationListActivity list = Robolectric.buildActivity(QuotationListActivity.class, quotations).setup().get();
        // For a land demand, a row click opens LandOfferActivity rather than
        // QuotationDetailsActivity.
        row(list::findViewById, R.id.rv_quotation, 0).performClick();
        Intent offerIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(LandOfferActivity.class.getName(), offerIntent.getComponent().getClassName());
        LandOfferActivity offer = Robolectric.buildActivity(LandOfferActivity.class, offerIntent).setup().get();
        TestBackend.await(() -> TestBackend.texts(offer).contains("张师傅"));
        offer.findViewById(R.id.btn_ok).performClick();
        confirm();
        // The accepted land demand's state is awaited, not asserted directly, because it changes
        // only after the asynchronous acceptance completes.
        TestBackend.await(() -> "2".equals(d.state));
    }

    @Test
    public void seaDemandsAreListedCancelledAndTheirOffersSeen() {
        Store.User user = signIn("13500000005", 0, "");
        Transport.Demand d = publish(user, Transport.SEA, "start_name", "上海港", "end_name", "鹿特丹港", "sea_type_id", "2");
        // Sea demands in the waiting state appear on tab index 0.
        FragmentActivity host = host(new SeaDemandFragment(), 0);
        View row = row(host::findViewById, R.id.rv_order, 0);
        assertTrue(TestBackend.texts(host).containsAll(Arrays.asList("鹿特丹港", "等待报价", "取消需求")));
        // tv_one on a waiting sea row cancels the demand once confirmed, moving its state to "3".
        row.findViewById(R.id.tv_one).performClick();
        confirm();
        TestBackend.await(() -> "3".equals(d.state));

        // The state is put back to "1" by hand so the demand is waiting again before its offers
        // are opened.
        d.state = "1";
        Intent offers = new Intent(RuntimeEnvironment.getApplication(), SeaOfferActivity.class)
                .putExtra("id", "" + d.id).putExtra("type", 13)
                .putExtra("car_id", TestBackend.backend.store.part(backend.MyDemands.class).of(d.id).get(0).id);
        SeaOfferActivity offer = Robolectric.buildActivity(SeaOfferActivity.class, offers).setup().get();
        TestBackend.await(() -> TestBackend.texts(offer).contains("船运公司：COSCO 0218"));
    }
}
