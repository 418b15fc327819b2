/*
 * Tests for an order's after-sales screens: commenting, parcel tracking and a refund request. The
 * file also holds helpers that other test classes import. order builds a backend order directly in
 * a chosen state, open launches a screen with string extras, and pickPicture runs the image picker
 * round trip. choose taps one row of a pop-up list. Each test drives a screen until it finishes,
 * then checks the Catalog or AfterSales parts of the shared store.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.AfterSales;
import backend.Backend;
import backend.Catalog;
import backend.Notices;
import backend.Orders;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.MeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderAfterSalesTest {
    /**
     * Holds the backend returned by TestBackend.start; the tests use it for their assertions,
     * while the static helpers go through TestBackend.backend.
     */
    static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** An order of the user in the state, of one goods of the catalogue, sent to a Shenzhen address. */
    public static Orders.Order order(Store.User user, String status, String goodsId, int number) {
        Catalog catalog = TestBackend.backend.store.part(Catalog.class);
        // goodsId must name a catalogue goods; its shop id then picks the shop name for the
        // sub-order.
        Catalog.Goods g = catalog.goods(goodsId);
        Orders.Order o = TestBackend.backend.store.part(Orders.class).create(user.id);
        o.consignee = "张三";
        o.mobile = user.mobile;
        o.address = "广东省深圳市南山区科技园1号";
        // Each order has one sub-order for the goods' shop, holding one item line. For example, 3
        // of goods "5" shows later as "¥25.00", "x3" and a total of "¥75.00".
        Orders.SubOrder sub = new Orders.SubOrder();
        sub.shopId = g.shopId;
        sub.shopName = catalog.shop(g.shopId).name;
        Orders.Item item = new Orders.Item();
        item.goodsId = g.id;
        item.goodsName = g.name;
        item.goodsImg = g.img;
        item.price = g.price;
        item.number = number;
        sub.items.add(item);
        o.subOrders.add(sub);
        // Every state except unpaid starts out as paid, including shipped and received.
        if (!status.equals(Orders.UNPAID)) o.status = Orders.PAID;
        // Shipped and received orders get a real shipment through AfterSales, with waybill "SF"
        // plus the order sn; the tracking test expects exactly that waybill.
        if (status.equals(Orders.SHIPPED) || status.equals(Orders.RECEIVED)) {
            TestBackend.backend.store.part(AfterSales.class).ship(TestBackend.backend.store.part(Notices.class), o, "顺丰速运", "SF" + o.sn);
        }
        // The status is set last, so the order ends in the requested state whatever ship changed
        // it to.
        o.status = status;
        return o;
    }

    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        Bundle bundle = new Bundle();
        // Extras are read as key, value pairs. An odd count makes extras[i + 1] run past the end
        // and throw.
        for (int i = 0; i < extras.length; i += 2) bundle.putString(extras[i], extras[i + 1]);
        // setup() takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle)).setup().get();
    }

    /** Taps the grid's add cell, ticks the newest picture of the device in the picker and hands it back. */
    public static void pickPicture(Activity caller, int grid) throws Exception {
        // Writes a picture file into the device's external DCIM folder, so the picker has
        // something to list.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/goods.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGN4aW0LRwzEcQBIshYR1GZimgAAAABJRU5ErkJggg==", 0));
        }
        // Read access to external storage is granted before the picker opens, since it reads
        // pictures from there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        android.widget.AdapterView<?> cells = caller.findViewById(grid);
        // The add cell is the grid's last cell, at position getCount() - 1.
        cells.performItemClick(null, cells.getCount() - 1, 0);
        // This is the intent the caller started for the picker; the picker is built from it, and
        // its result is later matched to it.
        Intent request = started(caller);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, request).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        TestBackend.await(() -> list.getCount() > 0);
        // Ticks the first row of the picker's list.
        list.performItemClick(null, 0, 0);
        // The picker's top bar is the first child of the list's parent, and its second child is
        // clicked to hand the pick back.
        ViewGroup bar = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0);
        bar.getChildAt(1).performClick();
        // Delivers the picker's result code and intent to the caller, as the system would when the
        // picker returns.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void commentWithStarsTextAndAPicture() throws Exception {
        Store.User user = signIn("13500120001", "pw");
        // A received order of one goods "9", so it can be commented on.
        Orders.Order o = order(user, Orders.RECEIVED, "9", 1);
        CommentActivity screen = open(CommentActivity.class, "order_sn", o.sn, "type_id", "1", "shop_id", "3");
        TestBackend.await(() -> TestBackend.texts(screen).contains("恒力五金"));

        ((RatingBar) screen.findViewById(R.id.rc_rate_mass)).setRating(4);
        // A rating of 4 must show up as the "4星" label.
        assertTrue(TestBackend.texts(screen).contains("4星"));
        type(screen, R.id.et_context, "切割机力气大，做工好");
        pickPicture(screen, R.id.mGridView);
        click(screen, R.id.btn_publish);
        TestBackend.await(screen::isFinishing);

        // e is the first evaluation the catalogue returns for goods "9" and must carry this
        // comment's text, rank, shop and single picture.
        List<Catalog.Evaluation> all = backend.store.part(Catalog.class).evaluationsOf("9", "", "");
        Catalog.Evaluation e = all.get(0);
        assertEquals("切割机力气大，做工好", e.content);
        assertEquals(4, e.rank);
        assertEquals("3", e.shopId);
        assertEquals(1, e.images.size());
        // The order's sn must now be in the AfterSales commented set.
        assertTrue(backend.store.part(AfterSales.class).commented.contains(o.sn));
    }

    @Test
    public void trackingShowsTheCarrierAndTheStationsSoFar() {
        Store.User user = signIn("13500120002", "pw");
        // Two units of goods "5" in a shipped order; "共2件商品" below reflects that count of 2.
        Orders.Order o = order(user, Orders.SHIPPED, "5", 2);
        LookTransitActivity screen = open(LookTransitActivity.class, "order_sn", o.sn, "goods_pic", "Uploads/goods/5.png");
        RecyclerView stations = screen.findViewById(R.id.mRecyclerView);
        // Waits until the tracking list has exactly one station before reading the screen's texts.
        TestBackend.await(() -> stations.getAdapter().getItemCount() == 1);

        List<String> texts = TestBackend.texts(screen);
        assertTrue(texts.contains("物流状态： 在途中"));
        assertTrue(texts.contains("承运公司： 顺丰速运"));
        // The waybill shown is the one order() created through ship: "SF" plus the order sn.
        assertTrue(texts.contains("运单编号： SF" + o.sn));
        assertTrue(texts.contains("共2件商品"));
    }

    @Test
    public void applyForARefundWithNumberReasonAndPicture() throws Exception {
        Store.User user = signIn("13500120003", "pw");
        // Three units of goods "5" make the paid total of 75.00 that is passed as runPrice.
        Orders.Order o = order(user, Orders.PAID, "5", 3);
        ApplyRefuntActivity screen = open(ApplyRefuntActivity.class, "order_sn", o.sn, "goods_id", "5", "runPrice", "75.00",
                "order_goods_id", "1", "goods_count", "3");

        click(screen, R.id.tv_count);
        // Choosing 2 of the 3 units changes the refund price to 50.00, which is 75.00 / 3 × 2.
        choose("2");
        TestBackend.await(() -> "50.00".equals(((android.widget.TextView) screen.findViewById(R.id.et_price)).getText().toString()));
        click(screen, R.id.tv_cause);
        choose("瑕疵品，质量差");
        // Checks the cb2 box; the saved refund is then expected to have type "2".
        click(screen, R.id.cb2);
        type(screen, R.id.et_content, "帽檐有裂痕");
        pickPicture(screen, R.id.mGridView);
        click(screen, R.id.btn_ok);
        TestBackend.await(screen::isFinishing);

        // The refund is looked up by order sn and order-goods id 1, matching the "order_goods_id"
        // extra.
        AfterSales.Refund r = backend.store.part(AfterSales.class).refundOf(o.sn, 1);
        assertEquals(AfterSales.WAITING, r.state);
        assertEquals("2", r.type);
        assertEquals(2, r.number);
        assertEquals(50.0, r.amount, 0.001);
        assertEquals("瑕疵品，质量差", r.reason);
        assertEquals(1, r.images.size());
    }

    /** Taps the choice of the screen's pop-up list. */
    private static void choose(String choice) {
        // Takes the newest pop-up window the application showed and finds its list.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mRecyclerView);
        // The list is measured and laid out so the RecyclerView creates its rows. Without this,
        // getChildCount() would be 0 and nothing could be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(choice)) {
                row.performClick();
                return;
            }
        }
        // Fails the test when no laid-out row shows the wanted text.
        throw new AssertionError("no choice " + choice);
    }
}
