/*
 * Tests the machinery lease screens against the test backend. They cover a shop's categories and
 * their machines, search by words and by region through a wheel picker dialog, a machine's details
 * and collecting it, and leasing two machines with the deposit paid from the balance. Each screen
 * is built from an intent after checking that the intent names the expected class. shows waits
 * until exactly the expected names, out of a fixed set of six machine and category names, are on
 * screen. The lease test reads the placed order straight from the backend's MachineOrderBook and
 * compares its fields before and after payment.
 */
package example.com.fristsquare.ui.servicefragment.mechanical;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.MachineFavourites;
import backend.MachineOrderBook;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity2;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PaySuccessActivity;
import example.com.fristsquare.ui.meFragment.acount.AccountTest;
import example.com.fristsquare.ui.servicefragment.mechanical.details.MechanicalDetailsActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.order.ServiceOrderActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.seachmechanicl.SearchMCActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.shopClass.MechShopClass2Activity;
import example.com.fristsquare.ui.servicefragment.mechanical.shopClass.MechShopClassActivity;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.MeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Machinery lease: a service shop's categories and their machines, the search, a machine and its lease order and deposit. */
@RunWith(RobolectricTestRunner.class)
public class MachineryTest {
    /**
     * These three machine names, together with the three category names, are the only texts shows
     * checks for.
     */
    private static final String HARVESTER = "久保田联合收割机 4LZ-4", TRACTOR = "东方红拖拉机 LX904", TILLER = "旋耕机 1GQN-200";
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once if the intent targets another screen, rather than building the wrong one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key and value pairs, so ("shop_id", "4") puts one extra. An odd count
        // throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until the list shows exactly these names among the machines. */
    private static void shows(Activity screen, int list, String... names) {
        RecyclerView rv = screen.findViewById(list);
        List<String> wanted = Arrays.asList(names);
        TestBackend.await(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1000, 4000);
            for (String name : Arrays.asList(HARVESTER, TRACTOR, TILLER, "联合收割机", "拖拉机", "旋耕机")) {
                if ((find(rv, name) != null) != wanted.contains(name)) return false;
            }
            return true;
        });
    }

    private static void clickRow(Activity screen, int list, String text) {
        RecyclerView rv = screen.findViewById(list);
        View row = find(rv, text);
        while (row.getParent() != rv) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the region of that name in the picker the screen shows. */
    private static void pick(String name) {
        // Waits for a dialog to be showing and takes the latest one as the picker.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        NumberPicker wheel = wheel(root);
        // The wheel is moved to the position of the name in its displayed values.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(name));
        // The confirm button is found by its label.
        find(root, "确定").performClick();
    }

    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aServiceShopsCategoriesAndTheirMachines() {
        MechShopClassActivity categories = open(MechShopClassActivity.class, intent(MechShopClassActivity.class, "shop_id", "4"));
        shows(categories, R.id.rv_class, "联合收割机", "拖拉机", "旋耕机");
        // Clicking a category starts its second-level screen, which is built next from the started
        // intent.
        clickRow(categories, R.id.rv_class, "拖拉机");
        MechShopClass2Activity tractors = open(MechShopClass2Activity.class, started(categories));
        assertEquals("拖拉机", ((TextView) tractors.findViewById(R.id.tv_title)).getText().toString());
        shows(tractors, R.id.rv_class, TRACTOR);
        assertTrue(TestBackend.texts(tractors).contains("¥600.00"));
        clickRow(tractors, R.id.rv_class, TRACTOR);
        // The machine's id travels to the details screen as the goods_id extra.
        assertEquals("2", started(tractors).getStringExtra("goods_id"));
    }

    @Test
    public void searchByWordsAndRegion() {
        // As the services tab opens the agricultural machinery category.
        SearchMCActivity search = open(SearchMCActivity.class, intent(SearchMCActivity.class, "cat_id", "7"));
        shows(search, R.id.mRecyclerView, HARVESTER, TRACTOR, TILLER);
        EditText words = search.findViewById(R.id.tv_seach);
        words.setText("拖拉机");
        // Fires the search action as the keyboard would.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(search, R.id.mRecyclerView, TRACTOR, TILLER); // the tiller's description names tractors
        click(search, R.id.tv_screening);
        click(search, R.id.tv_province);
        pick("广东省");
        click(search, R.id.tv_ok);
        shows(search, R.id.mRecyclerView); // the shop is in Henan
        click(search, R.id.tv_screening);
        click(search, R.id.tv_province);
        pick("河南省");
        click(search, R.id.tv_city);
        pick("周口市");
        // The city label shows the picked city before the filter is applied.
        assertEquals("周口市", ((TextView) search.findViewById(R.id.tv_city)).getText().toString());
        click(search, R.id.tv_ok);
        shows(search, R.id.mRecyclerView, TRACTOR, TILLER);
        clickRow(search, R.id.mRecyclerView, TILLER);
        assertEquals("3", started(search).getStringExtra("goods_id"));
    }

    @Test
    public void detailsOfAMachineAndCollectIt() {
        Store.User user = signIn("13600100001", "pw1");
        MechanicalDetailsActivity details = open(MechanicalDetailsActivity.class, intent(MechanicalDetailsActivity.class, "goods_id", "1"));
        TestBackend.await(() -> TestBackend.texts(details).containsAll(Arrays.asList(HARVESTER, "¥800.00", "丰收农机服务",
                "河南省周口市郸城县农机大院", "关注")));
        click(details, R.id.tv_collect);
        TestBackend.await(() -> "已关注".equals(((TextView) details.findViewById(R.id.tv_collect)).getText().toString()));
        assertTrue(backend.store.part(MachineFavourites.class).machinesOf(user.id).contains("1"));
    }

    @Test
    public void leaseTwoMachinesAndPayTheDepositByTheBalance() {
        // Signs in with a balance of 2000 and a pay password that is entered later.
        Store.User user = AccountTest.signIn("13600100002", 2000, "123456");
        MechanicalDetailsActivity details = open(MechanicalDetailsActivity.class, intent(MechanicalDetailsActivity.class, "goods_id", "1"));
        TestBackend.await(() -> TestBackend.texts(details).contains(HARVESTER));
        click(details, R.id.tv_add_order);
        PopupWindow count = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // One tap of iv_add raises the quantity from 1 to 2, so the order shows 2 and a total of
        // 1600 = 2 × 800.
        count.getContentView().findViewById(R.id.iv_add).performClick();
        count.getContentView().findViewById(R.id.btn_attri_ok).performClick();
        ServiceOrderActivity order = open(ServiceOrderActivity.class, started(details));
        assertTrue(TestBackend.texts(order).containsAll(Arrays.asList("丰收农机服务", HARVESTER, "¥800.00", "2", "¥1600.0")));

        click(order, R.id.tv_add_order);
        // The first submit has no contact, so it is refused with a toast and no order is placed
        // yet.
        TestBackend.await(() -> "请输入联系人".equals(ShadowToast.getTextOfLatestToast()));
        type(order, R.id.et_people, "钱多多");
        type(order, R.id.et_phone, "13600100002");
        type(order, R.id.et_address, "郸城县南丰镇");
        click(order, R.id.tv_add_order);
        PayActivity2 pay = open(PayActivity2.class, started(order));
        List<MachineOrderBook.Order> placed = new ArrayList<>();
        // Keeps only this user's orders, and exactly one must have been placed.
        for (MachineOrderBook.Order o : backend.store.part(MachineOrderBook.class).orders) if (o.userId == user.id) placed.add(o);
        assertEquals(1, placed.size());
        MachineOrderBook.Order lease = placed.get(0);
        // Before payment the order has status "1" and a deposit of 1600.0.
        assertEquals(Arrays.asList(2, "钱多多", "13600100002", "郸城县南丰镇", "1", 1600.0),
                Arrays.asList(lease.useNumber, lease.contacts, lease.mobile, lease.address, lease.orderStatus, lease.depositAmount));
        assertTrue(TestBackend.texts(pay).containsAll(Arrays.asList("共2件", "¥1600.0")));

        click(pay, R.id.btn_ok);
        AccountTest.enterPayPassword("123456");
        assertEquals(PaySuccessActivity.class.getName(), started(pay).getComponent().getClassName());
        assertEquals("2", lease.orderStatus);
        // Paying moves the status to "2" and takes the deposit from the balance, 2000 − 1600 =
        // 400.
        assertEquals(400, user.money, 0.001);
    }
}
