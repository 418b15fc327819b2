/*
 * Drives the shipping address screens end to end against a test backend started once for the
 * class. The user adds an address through the add form and its region popup, edits that address,
 * then a second address is made the default and deleted, and the test checks both the on-screen
 * lists and the backend's Addresses records. Rows exist only after the RecyclerView is measured
 * and laid out, so clickRow and pickRegion lay the list out inside the condition they wait on.
 * refresh cycles the list screen through its lifecycle, and the test then waits for the adapter to
 * hold the expected row count.
 */
package example.com.fristsquare.ui.meFragment.setting.shopingaddress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Addresses;
import backend.Backend;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.bean.ReginoBean;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.confirm;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.MeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopingAddressTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** Lays the list out and clicks the row at the position (or its child view). */
    private static void clickRow(RecyclerView list, int position, int child) {
        // The layout is redone on every check so the list is measured with whatever data the
        // adapter holds at that moment. findViewHolderForAdapterPosition stays null until that
        // position has been laid out.
        TestBackend.await(() -> {
            list.requestLayout();
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
    }

    /** Waits for the picker's list to show the region, then picks it. */
    private static void pickRegion(RecyclerView list, String name) {
        ShopindAddressAdapter adapter = (ShopindAddressAdapter) list.getAdapter();
        // A one-element array lets the lambda record the index. The last matching entry wins, and
        // -1 means the region has not loaded yet.
        int[] at = {-1};
        TestBackend.await(() -> {
            List<ReginoBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) if (data.get(i).getName().equals(name)) at[0] = i;
            return at[0] >= 0;
        });
        // The same popup list is reused for each level, which is why the province, city and
        // district are all picked on one RecyclerView in turn.
        clickRow(list, at[0], 0);
    }

    private static void refresh(ActivityController<ShopingAddressActivity> list) {
        // Walks the list screen from paused back to resumed so its start and resume callbacks run
        // again.
        list.pause().stop().restart().start().resume();
    }

    @Test
    public void addEditDeleteAndMakeDefault() {
        Store.User user = signIn("13500110031", "pw31");
        Addresses addresses = backend.store.part(Addresses.class);
        ActivityController<ShopingAddressActivity> list = Robolectric.buildActivity(ShopingAddressActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_address);
        click(list.get(), R.id.btn_add);
        ShopingAddressAddActivity add = Robolectric.buildActivity(ShopingAddressAddActivity.class, started(list.get())).setup().get();
        type(add, R.id.et_people, "张三");
        type(add, R.id.et_phone, "13500110031");
        type(add, R.id.et_address, "体育西路1号");
        click(add, R.id.tv_region);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView regions = popup.getContentView().findViewById(R.id.mRrecyclerView1);
        pickRegion(regions, "广东省");
        pickRegion(regions, "广州市");
        pickRegion(regions, "越秀区");
        // The region label joins the three levels with hyphens. fullText, checked below, joins
        // them with nothing between and puts a space before the street.
        assertEquals("广东省-广州市-越秀区", ((TextView) add.findViewById(R.id.tv_region)).getText().toString());
        click(add, R.id.tv_right);
        // Saving finishes the add screen. The user's only address is then expected to be their
        // default.
        TestBackend.await(add::isFinishing);
        Addresses.Address first = addresses.defaultOf(user.id);
        assertEquals("广东省广州市越秀区 体育西路1号", first.fullText());

        refresh(list);
        TestBackend.await(() -> ((ShopingAddressAdapter) rows.getAdapter()).getData().size() == 1);
        clickRow(rows, 0, R.id.tv_deit);
        ShopingAddressAddActivity edit = Robolectric.buildActivity(ShopingAddressAddActivity.class, started(list.get())).setup().get();
        type(edit, R.id.et_address, "天河路2号");
        click(edit, R.id.tv_region);
        // The edit screen opens its own popup, so the region list is looked up again and not
        // reused from the add screen.
        RecyclerView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mRrecyclerView1);
        pickRegion(again, "浙江省");
        click(edit, R.id.tv_right); // the old city and district are not in the new province
        // The refusal shows a toast and leaves the edit screen open, so the same popup is then
        // used to finish the pick.
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        pickRegion(again, "杭州市");
        pickRegion(again, "西湖区");
        click(edit, R.id.tv_right);
        TestBackend.await(edit::isFinishing);
        // first is read again after the edit, and the assertion expects it to carry the new region
        // and street.
        assertEquals("浙江省杭州市西湖区 天河路2号", first.fullText());

        // The second address is created directly in the backend, not through the UI, so the list
        // has to be refreshed to show it.
        Addresses.Address second = addresses.add(user.id);
        second.consignee = "李四";
        refresh(list);
        TestBackend.await(() -> ((ShopingAddressAdapter) rows.getAdapter()).getData().size() == 2);
        clickRow(rows, 1, R.id.ll_cb);
        // Ticking ll_cb on row 1 must move the default flag from the first address to the second.
        TestBackend.await(() -> second.isDefault && !first.isDefault);
        ShopingAddressAdapter shown = (ShopingAddressAdapter) rows.getAdapter();
        // Once the new default is in place it is expected in row 0, so the delete on row 0 below
        // removes the second address and leaves the first one.
        TestBackend.await(() -> "李四".equals(shown.getData().get(0).getConsignee()));
        clickRow(rows, 0, R.id.tv_delete);
        // confirm() is called before the deletion is awaited, and the backend and the list must
        // both drop to one address.
        confirm();
        TestBackend.await(() -> addresses.of(user.id).size() == 1 && ((ShopingAddressAdapter) rows.getAdapter()).getData().size() == 1);
        assertTrue(addresses.of(user.id).contains(first));
    }
}
