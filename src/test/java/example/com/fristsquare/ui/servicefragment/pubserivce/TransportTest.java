/*
 * Drives the logistics screens end to end under Robolectric against the shared TestBackend. Most
 * tests sign in their own user, fill the sea form, the land form or the vehicle call form through
 * its views and child pickers, submit, and then read the demand the backend stored. Child screens
 * started for a result (the region picker, the image picker and the location form) are built by
 * hand from the started intent. Their result is handed back with answer, so each helper that opens
 * one must finish before the next is opened. The static backend is started once per class and is
 * read for the store checks.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;
import backend.Store;
import backend.Transport;
import com.lzy.imagepicker.ui.ImageGridActivity;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.address.ProvinceActivity;
import example.com.fristsquare.bandumap.LocationActivity;

import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    /**
     * Set once in backend() and read by only and by the last test to look at the stored transport
     * demands.
     */
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work the app posted is done before the test
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view; ButterKnife takes the next click only after the main looper has run. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root that shows the text (from its start), or null. */
    private static View find(View view, String text) {
        // Pre-order depth-first search: the view itself is tested first, then each child in order,
        // and the first match wins. startsWith lets a label with extra text after the searched
        // words still match, and a view that is not a ViewGroup ends the loop at once.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lays the list out and clicks the row that shows the text. */
    private static void clickRow(RecyclerView list, String text) {
        // A one-element array, because the lambda below can capture only effectively final locals
        // yet must hand the found row out.
        View[] row = new View[1];
        TestBackend.await(() -> {
            // RecyclerView creates row views only in a layout pass, and nothing drives one here,
            // so the list is measured and laid out at a fixed 1000 by 3000 pixels. Rows that fall
            // below that height get no view and cannot be found. The pass is repeated each time
            // the condition is evaluated, so rows whose data arrives later are picked up.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (find(list.getChildAt(i), text) != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        // The whole row is clicked, not the matching text view, so a listener set on the row view
        // gets the click.
        row[0].performClick();
        idle();
    }

    /** Chooses the entry in the shown single-choice dialog and confirms it. */
    private static void choose(String name) {
        // Takes the most recent dialog, so the click that opened the chooser must come directly
        // before this call; the row list and confirm button ids belong to that dialog's layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow(dialog.findViewById(R.id.rv_dialog), name);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** Opens the time picker with the view and takes the time it shows. */
    private static void pickTime(View root, int id) {
        click(root, id);
        // No time is set: tv_finish accepts whatever the picker starts on, which is why the sea
        // test matches loading_time only by its pattern.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    /** Hands the result of the screen that the host started for a result back to the host. */
    private static void answer(Activity host, ShadowActivity.IntentForResult request, Activity picker) {
        // Robolectric does not return a started activity's result on its own, so the result code
        // and intent the picker set are passed to the host's onActivityResult with the original
        // request code.
        shadowOf(host).callOnActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the form's view that opens the region picker and picks the province, city and district. */
    private static void region(Activity host, View form, int id, String... names) {
        // names needs at least three entries, one each for the province, city and district lists,
        // picked in that order.
        click(form, id);
        // The click must have made the host start an activity for a result; that request's intent
        // builds the picker, so the picker sees the same extras.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        ProvinceActivity picker = Robolectric.buildActivity(ProvinceActivity.class, request.intent).setup().get();
        clickRow(picker.findViewById(R.id.rv), names[0]);
        clickRow(picker.findViewById(R.id.rv1), names[1]);
        clickRow(picker.findViewById(R.id.rv2), names[2]);
        answer(host, request, picker);
    }

    /** Adds a picture from the device to the form's picture grid through the image picker. */
    private static void addPicture(Activity host, View form) throws Exception {
        // The file goes into the DCIM folder of external storage, and the picker's list is later
        // awaited to hold exactly one entry.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/goods.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes fixed bytes decoded from Base64 with flag 0, the default; served later
            // expects the backend to send the upload back as image/png.
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGN4aW0LRwzEcQBIshYR1GZimgAAAABJRU5ErkJggg==", 0));
        }
        // Grants read access to external storage on the shadow application before the picker is
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((AdapterView<?>) form.findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
        // The item click on position 0 of the form's grid must have started the picker for a
        // result; that request's intent builds ImageGridActivity.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, request.intent).setup().get();
        ListView list = grid.findViewById(android.R.id.list);
        // Waits until the picker lists exactly one entry, then selects it and taps the view whose
        // text starts with 完成 to finish.
        TestBackend.await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        find(grid.getWindow().getDecorView(), "完成").performClick();
        answer(host, request, grid);
    }

    private static Transport.Demand only(String kind, Store.User user) {
        // Counts only this user's demands of the given kind, so demands left by other tests
        // sharing the backend do not count. The condition needs exactly one, so a second submit
        // would never satisfy it.
        TestBackend.await(() -> backend.store.part(Transport.class).of(kind, user.id).size() == 1);
        return backend.store.part(Transport.class).of(kind, user.id).get(0);
    }

    private static LogisticsActivity logistics() {
        // The sea form is the form shown first, and this waits until its distribution field shows
        // the text that the sea test later sees stored as distribution_id 1.
        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class).setup().get();
        TestBackend.await(() -> "港到港".equals(text(activity.shippingFragment.getView(), R.id.tv_demand_distribution_info)));
        return activity;
    }

    /** Switches the screen to the land form with its title. */
    private static View land(LogisticsActivity activity) {
        // Tapping the title opens a list dialog, and item 1 of that list switches the activity to
        // the land form; idle lets the switch finish before the title is checked.
        click(activity, R.id.tv_title);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("陆运物流", text(activity.getWindow().getDecorView(), R.id.tv_title));
        // Returns the land fragment's root, which the land tests fill and submit.
        return activity.landFragment.getView();
    }

    private static void click(Activity activity, int id) {
        // Searches from the window's decor view, so ids inside any fragment of the activity are
        // found.
        click(activity.getWindow().getDecorView(), id);
    }

    /** The picture is served back at the path the demand keeps. */
    private static void served(String path) throws Exception {
        // backend.url is a system property that holds the backend's base address, and the path
        // kept in the demand is appended unchanged.
        HttpURLConnection served = (HttpURLConnection) new URL(System.getProperty("backend.url") + path).openConnection();
        assertEquals("image/png", served.getContentType());
    }

    /** Taps the row, types the place into LocationActivity and hands it back. */
    private static void place(CallVehicleActivity call, int row, String address, String detail, String lng, String lat) {
        // The row starts LocationActivity for a result; the four fields are typed and btn_ok is
        // clicked before answer hands the result back, so these steps must run in this order.
        click(call, row);
        ShadowActivity.IntentForResult request = shadowOf(call).getNextStartedActivityForResult();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, request.intent).setup().get();
        View form = location.getWindow().getDecorView();
        type(form, R.id.et_address, address);
        type(form, R.id.et_detailed_address, detail);
        type(form, R.id.et_lng, lng);
        type(form, R.id.et_lat, lat);
        click(form, R.id.btn_ok);
        answer(call, request, location);
    }

    @Test
    public void publishASeaDemandWithPortsAContainerATimeAndAPicture() throws Exception {
        // A number no other test uses, so only can tell this test's demand apart.
        Store.User user = signIn("13500190001", "pw1");
        LogisticsActivity activity = logistics();
        View sea = activity.shippingFragment.getView();
        // Each region pick is stored as its comma-joined ids, here 440000,440100,440106 for
        // start_area_id, and it is displayed as the names joined by spaces, as the end port field
        // shows below.
        region(activity, sea, R.id.tv_port_name, "广东省", "广州市", "天河区");
        region(activity, sea, R.id.tv_port_end_name, "浙江省", "宁波市", "鄞州区");
        assertEquals("浙江省 宁波市 鄞州区", text(sea, R.id.tv_port_end_name));
        TabLayout containers = sea.findViewById(R.id.tablayout);
        assertEquals("40GP", containers.getTabAt(1).getText().toString());
        // Waits until a load-weight text appears before choosing tab 1 (40GP), which is stored as
        // sea_type_id 2.
        TestBackend.await(() -> TestBackend.texts(activity).contains("载重: 28吨"));
        containers.getTabAt(1).select();
        type(sea, R.id.tv_use_num, "2");
        pickTime(sea, R.id.tv_start_time);
        click(sea, R.id.tv_goods_type_info);
        // This cargo type is stored as goods_type 2.
        choose("冷藏货物");
        type(sea, R.id.tv_people_info, "张三");
        type(sea, R.id.tv_phone_info, "13800000001");
        type(sea, R.id.tv_address_info, "黄埔港1号");
        type(sea, R.id.tv_people_info_order, "李四");
        type(sea, R.id.tv_people_phone_info, "13800000002");
        type(sea, R.id.tv_people_phone_address, "北仑港2号");
        type(sea, R.id.tv_people_info3_order, "王五");
        type(sea, R.id.tv_phone_info3_order, "13800000003");
        type(sea, R.id.tv_goods_name_info, "冻虾");
        type(sea, R.id.tv_goods_weight_info, "20");
        type(sea, R.id.tv_goods_volume_info, "60");
        addPicture(activity, sea);
        click(sea, R.id.tv_commit);

        // The stored demand is read first, then the test waits for the screen to close and checks
        // the success toast.
        Transport.Demand demand = only(Transport.SEA, user);
        TestBackend.await(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("440000,440100,440106", demand.get("start_area_id"));
        assertEquals("浙江省 宁波市 鄞州区", demand.get("end_name"));
        assertEquals("2", demand.get("sea_type_id"));
        assertEquals("2", demand.get("goods_type"));
        assertEquals("1", demand.get("distribution_id"));
        // The time is whatever the picker started on, so only its date-time shape is checked.
        assertTrue(demand.get("loading_time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("张三", demand.get("load_users"));
        assertEquals("李四", demand.get("unload_users"));
        assertEquals("王五", demand.get("contacts"));
        // A newly stored demand has state 0.
        assertEquals("0", demand.state);
        // The first stored image path must be served back by the backend.
        served(demand.images.get(0));
    }

    @Test
    public void publishALandDemandWithTwoUnloadingPoints() throws Exception {
        Store.User user = signIn("13500190002", "pw2");
        LogisticsActivity activity = logistics();
        View land = land(activity);
        region(activity, land, R.id.tv_demand_start, "北京市", "北京城区", "朝阳区");
        region(activity, land, R.id.tv_demand_end, "广东省", "深圳市", "南山区");
        // Choosing the two-unload entry reveals the second unloading block, whose fields are typed
        // next; this choice is stored as pickup_id 1.
        click(land, R.id.tv_out_num);
        choose("2卸");
        assertEquals(View.VISIBLE, land.findViewById(R.id.cl_out_two).getVisibility());
        type(land, R.id.tv_people_info, "张三");
        type(land, R.id.tv_phone_info, "13800000001");
        type(land, R.id.tv_address_info, "望京1号");
        type(land, R.id.tv_people_info_out, "赵一");
        type(land, R.id.tv_phone_info_out, "13800000004");
        type(land, R.id.tv_address_info_out, "科技园1号");
        type(land, R.id.tv_people_info2_out, "钱二");
        type(land, R.id.tv_phone_info2_out, "13800000005");
        type(land, R.id.tv_address_info2_out, "科技园2号");
        type(land, R.id.tv_people_info8, "王五");
        type(land, R.id.tv_phone_info8, "13800000003");
        type(land, R.id.tv_address_info8, "朝阳路3号");
        type(land, R.id.tv_goods_name_info, "机床");
        type(land, R.id.tv_goods_weight_info, "5");
        type(land, R.id.tv_goods_volume_info, "8");
        addPicture(activity, land);
        click(land, R.id.tv_commit);

        Transport.Demand demand = only(Transport.LAND, user);
        TestBackend.await(activity::isFinishing);
        assertEquals("110000,110100,110105", demand.get("start_area_id"));
        assertEquals("广东省 深圳市 南山区", demand.get("end_name"));
        assertEquals("1", demand.get("pickup_id"));
        // Each field of the two unloading points is joined with ';', in the order the points were
        // typed.
        assertEquals("赵一;钱二", demand.get("unload_users"));
        assertEquals("科技园1号;科技园2号", demand.get("unload_addrs"));
        // address holds the address from the last contact block (tv_address_info8), not the
        // loading address.
        assertEquals("朝阳路3号", demand.get("address"));
        served(demand.images.get(0));
    }

    @Test
    public void callAVehicleWithPlacesATimeAndAType() {
        Store.User user = signIn("13500190003", "pw3");
        CallVehicleActivity call = Robolectric.buildActivity(CallVehicleActivity.class).setup().get();
        TabLayout tabs = call.findViewById(R.id.tabLayout);
        // Waits until four vehicle tabs have loaded; tab 2 is selected only after its load text
        // appears and is stored as car_type_id 13.
        TestBackend.await(() -> tabs.getTabCount() == 4);
        assertEquals("厢式货车", tabs.getTabAt(2).getText().toString());
        TestBackend.await(() -> TestBackend.texts(call).contains("载重: 0.6吨"));
        tabs.getTabAt(2).select();
        // Item 1 of the title dialog is stored as type_id 1 and reveals the booking time row
        // checked below.
        click(call, R.id.tv_title);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_time).getVisibility());
        // The time is taken as the picker shows it, and use_time must later equal the text this
        // field displays.
        pickTime(call.getWindow().getDecorView(), R.id.tv_car_time);
        place(call, R.id.ll_1, "广州南站", "番禺区石壁街道", "113.27", "22.99");
        place(call, R.id.ll_2, "天河体育中心", "天河路299号", "113.33", "23.14");
        // Adds a third row so that ll_3 exists; its place becomes the second destination, shown in
        // tv_destination2_1.
        click(call, R.id.tv_add_destination);
        place(call, R.id.ll_3, "白云机场", "机场路", "113.30", "23.39");
        assertEquals("白云机场", text(call.getWindow().getDecorView(), R.id.tv_destination2_1));
        click(call, R.id.tv_goods_class);
        choose("易碎物品");
        type(call.getWindow().getDecorView(), R.id.et_goods_name, "玻璃");
        type(call.getWindow().getDecorView(), R.id.et_people, "孙六");
        type(call.getWindow().getDecorView(), R.id.et_phoen, "13800000006");
        click(call, R.id.btn_release);

        Transport.Demand demand = only(Transport.CAR, user);
        TestBackend.await(call::isFinishing);
        assertEquals("13", demand.get("car_type_id"));
        assertEquals("1", demand.get("type_id"));
        assertEquals(text(call.getWindow().getDecorView(), R.id.tv_car_time), demand.get("use_time"));
        assertEquals("广州南站", demand.get("start_name"));
        // Destinations are joined with ',' in row order and leave out the start, as the two
        // latitudes 23.14 and 23.39 show.
        assertEquals("天河体育中心,白云机场", demand.get("end_names"));
        assertEquals("23.14,23.39", demand.get("end_latitudes"));
        assertEquals("3", demand.get("goods_type"));
        assertEquals("孙六", demand.get("contacts"));
    }

    @Test
    public void formsWithARequiredFieldLeftEmptyAreRefused() {
        Store.User user = signIn("13500190004", "pw4");
        LogisticsActivity activity = logistics();
        // With nothing filled, each form refuses with a toast naming its first empty field: the
        // use quantity on the sea form and the first loading contact on the land form.
        click(activity.shippingFragment.getView(), R.id.tv_commit);
        assertEquals("使用数量不能为空", ShadowToast.getTextOfLatestToast());
        click(land(activity), R.id.tv_commit);
        assertEquals("1装联系人不能为空", ShadowToast.getTextOfLatestToast());

        CallVehicleActivity call = Robolectric.buildActivity(CallVehicleActivity.class).setup().get();
        TestBackend.await(() -> ((TabLayout) call.findViewById(R.id.tabLayout)).getTabCount() == 4);
        click(call, R.id.btn_release);
        // The vehicle form refuses with a toast asking for a start point, and the test waits for
        // that toast.
        TestBackend.await(() -> "请选择起点".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing() || call.isFinishing());
        // No stored demand of any kind belongs to this user, so none of the three refusals reached
        // the backend.
        for (Transport.Demand d : backend.store.part(Transport.class).all) assertTrue(d.userId != user.id);
    }
}
