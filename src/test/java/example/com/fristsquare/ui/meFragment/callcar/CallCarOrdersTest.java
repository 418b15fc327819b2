/*
 * Drives the vehicle-order screens end to end against the in-process test backend. The test seeds
 * a demand, an accepted offer and an order straight into the backend's store parts, then hosts
 * CallCarFragment in a bare FragmentActivity. It follows the row click into CarDetailsActivity and
 * relaunches the details from the same captured intent after changing the live order's state.
 * Because the screens read those same store objects, changing a field such as orderStatus between
 * launches changes what the next screen loads, and TestBackend.await waits for each asynchronous
 * load to land before asserting.
 */
package example.com.fristsquare.ui.meFragment.callcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Catalog;
import backend.DemandOrders;
import backend.MyDemands;
import backend.Store;
import backend.Transport;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.meFragment.order.CommentActivity;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.acount.AccountTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallCarOrdersTest {

    /**
     * Starts the shared test backend once for the class; every screen below loads from it, so it
     * must be running before the first activity is built.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void aVehicleOrderIsListedAndItsDetailsShown() {
        Store.User user = signIn("13500001501", 0, "");
        Transport.Demand d = TestBackend.backend.store.part(Transport.class).add(Transport.CAR, user.id);
        d.fields.put("start_name", "西湖");
        d.fields.put("end_names", "滨江");
        d.fields.put("goods_name", "书柜");
        MyDemands part = TestBackend.backend.store.part(MyDemands.class);
        // The offer is registered under driver id "51" with price "860.00"; the details screen
        // shows this offer's driver, and the later evaluation is looked up by the same id.
        part.add(d, "51", "张师傅", "13700000051", "860.00", "", "厢式货车", "浙A12345", "白色", "", "");
        // The order amount of 860 is what the details render as "￥860.00", with two decimals and
        // the currency sign.
        DemandOrders.Order order = TestBackend.backend.store.part(DemandOrders.class).add(user, 860);
        // The OrderInfo links the order id to the demand (kind CAR, demandId) and to driver "51";
        // the list and details depend on this entry in part.orders for the route and driver they
        // show.
        MyDemands.OrderInfo info = new MyDemands.OrderInfo();
        info.kind = Transport.CAR;
        info.demandId = d.id;
        info.startPlace = "西湖";
        info.endPlace = "滨江";
        info.driveId = "51";
        info.addTime = "2026-12-17 10:00";
        part.orders.put(order.id, info);

        // OrderActivity's vehicle orders tab: "index" 0 (all) and "type" 5
        Bundle args = new Bundle();
        args.putInt("index", 0);
        args.putInt("type", 5);
        CallCarFragment fragment = new CallCarFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view, including rv_order, exists
        // for the findViewById on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_order);
        // Waits for both a non-empty adapter and a bound holder at position 0, because the click
        // below needs an actual laid-out row and not just loaded data.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(TestBackend.texts(host).contains("待付款"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the intent the row click asks to start instead of launching it, so
        // the test builds CarDetailsActivity itself from that intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CarDetailsActivity details = Robolectric.buildActivity(CarDetailsActivity.class, intent).setup().get();
        TestBackend.await(() -> TestBackend.texts(details).contains("张师傅"));
        assertTrue(TestBackend.texts(details).contains("书柜"));
        assertTrue(TestBackend.texts(details).contains("￥860.00"));
        assertTrue(TestBackend.texts(details).contains("立即付款"));

        // a land order is paid from its details too, under its own number
        Transport.Demand land = TestBackend.backend.store.part(Transport.class).add(Transport.LAND, user.id);
        DemandOrders.Order landOrder = TestBackend.backend.store.part(DemandOrders.class).add(user, 980);
        MyDemands.OrderInfo landInfo = new MyDemands.OrderInfo();
        landInfo.kind = Transport.LAND;
        landInfo.demandId = land.id;
        landInfo.driveId = "52";
        part.orders.put(landOrder.id, landInfo);
        // The land details are opened from a hand-built intent carrying the land order's id and
        // "type" 11, not from a list row.
        Intent open = new Intent().putExtra("id", landOrder.id).putExtra("type", 11);
        CarDetailsActivity landDetails = Robolectric.buildActivity(CarDetailsActivity.class, open).setup().get();
        TestBackend.await(() -> TestBackend.texts(landDetails).contains("￥980.00"));
        // tv_one starts the payment screen, and its "order_sn" extra must be the land order's own
        // orderSn, not the vehicle order's.
        click(landDetails, R.id.tv_one);
        assertEquals(landOrder.orderSn, started(landDetails).getStringExtra("order_sn"));

        // a done order is evaluated for the driver of the accepted offer, and then offers 评价 no more
        order.orderStatus = "2";
        CarDetailsActivity done = Robolectric.buildActivity(CarDetailsActivity.class, intent).setup().get();
        TestBackend.await(() -> "评价".equals(((TextView) done.findViewById(R.id.tv_one)).getText().toString()));
        click(done, R.id.tv_one);
        // started(done) returns the intent the details tried to start, so CommentActivity opens
        // with exactly the extras the details passed it.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, started(done)).setup().get();
        TestBackend.await(() -> TestBackend.texts(comment).contains("张师傅"));
        ((EditText) comment.findViewById(R.id.et_context)).setText("准时，服务好");
        click(comment, R.id.btn_publish);
        TestBackend.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // Looking evaluations up by driver id "51", with the other two filters empty, shows the
        // comment was filed against the accepted offer's driver.
        List<Catalog.Evaluation> evaluations = TestBackend.backend.store.part(Catalog.class).evaluationsOf("", "", "51");
        assertTrue(evaluations.stream().anyMatch(e -> e.content.equals("准时，服务好")));
        // The relaunched details still set tv_one's text to "评价" but hide it; waiting for the text
        // first ensures the order has loaded before isShown is checked.
        CarDetailsActivity evaluated = Robolectric.buildActivity(CarDetailsActivity.class, intent).setup().get();
        TestBackend.await(() -> "评价".equals(((TextView) evaluated.findViewById(R.id.tv_one)).getText().toString()));
        assertFalse(evaluated.findViewById(R.id.tv_one).isShown());
    }
}
