/*
 * Checks order confirmation from the cart: two of three cart lines are submitted by id, another
 * address is picked through SelectAddressActivity, and placing the order starts PayActivity. The
 * store is seeded directly with addresses and cart lines, and its Orders and Cart parts are then
 * read to verify what the screen submitted. The helpers click, signIn and started come from
 * MeTest.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.Addresses;
import backend.Backend;
import backend.Cart;
import backend.Orders;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.address.SelectAddressActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SubmitOrdersTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Fills in the address that the store's add just created for the user; the test relies on add
     * returning the stored object, so these field writes are what the screens later show. Province
     * and city appear joined, followed by a space and the detail.
     */
    static Addresses.Address address(Store.User user, String consignee, String detail) {
        Addresses.Address a = backend.store.part(Addresses.class).add(user.id);
        a.consignee = consignee;
        a.mobile = "13800000000";
        a.province = "广东省";
        a.city = "广州市";
        a.address = detail;
        return a;
    }

    @Test
    public void ordersTheChosenCartGoodsToTheChosenAddressAndGoesToPay() {
        Store.User user = signIn("13500170011", "pw");
        address(user, "张三", "体育西路1号");
        Addresses.Address other = address(user, "李四", "天河路2号");
        Cart cart = backend.store.part(Cart.class);
        // Only the cement and pipe line ids go into "cart_id", comma-joined; the helmet line stays
        // out and must remain in the cart afterwards.
        int cement = cart.add(user.id, "1", "1", 10).id;
        // The pipe line has an empty spec key.
        int pipe = cart.add(user.id, "3", "", 2).id;
        Cart.Line helmet = cart.add(user.id, "5", "7", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrdersActivity.class).putExtra("cart_id", cement + "," + pipe);
        SubmitOrdersActivity submit = Robolectric.buildActivity(SubmitOrdersActivity.class, intent).setup().get();
        TestBackend.await(() -> TestBackend.texts(submit).contains("张三"));
        // "共12件" is 10 + 2 pieces. Goods ¥339.80 plus ¥10.00 freight give the ¥349.80 total. Two
        // shop names appear.
        assertTrue(TestBackend.texts(submit).containsAll(Arrays.asList("广东省广州市 体育西路1号", "共12件", "第一广场自营",
                "鑫达建材", "x10", "¥0.00", "¥10.00", "¥339.80", "¥349.80")));

        click(submit, R.id.ll_adress);
        Intent choose = started(submit);
        assertEquals(SelectAddressActivity.class.getName(), choose.getComponent().getClassName());
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, choose).setup().get();
        RecyclerView rows = select.findViewById(R.id.rv_address);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);
        // Lays the list out at 1000 × 3000 by hand so both rows get view holders; without it,
        // position 1 can be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking a row finishes with result code 30. The activities were built separately, so
        // the result is handed back to the submit screen with receiveResult.
        assertEquals(30, shadowOf(select).getResultCode());
        shadowOf(submit).receiveResult(choose, 30, shadowOf(select).getResultIntent());
        TestBackend.await(() -> TestBackend.texts(submit).contains("李四"));

        click(submit, R.id.tv_add_order);
        Intent pay = started(submit);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The new order is looked up by the "order_sn" passed to the pay screen.
        Orders.Order order = backend.store.part(Orders.class).get(pay.getStringExtra("order_sn"));
        assertEquals("349.80", pay.getStringExtra("total_amount"));
        assertEquals("12", pay.getStringExtra("total_goods_num"));
        // The order carries the chosen second address, not the first one.
        assertEquals(other.fullText(), order.address);
        assertEquals(Orders.UNPAID, order.status);
        // Only the helmet line is left, so both submitted lines were removed from the cart.
        assertEquals(Arrays.asList(helmet), cart.of(user.id));
    }
}
