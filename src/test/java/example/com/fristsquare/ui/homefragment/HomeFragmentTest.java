/*
 * Drives MainActivity's home tab under Robolectric against the test backend and checks that the
 * page shows the server's data and that each entry point starts the expected screen. Loading is
 * asynchronous, so the test first waits for one known goods title and only then reads the visible
 * texts. It then scrolls the new-goods list to bind later rows, and clicks grid cells, the search
 * box, the "more" link and a recommended item. Every click is checked through next, which pops the
 * next recorded intent, so clicks and checks must stay paired in order.
 */
package example.com.fristsquare.ui.homefragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.ui.homefragment.selfclass.SelfClassfyActivity;
import example.com.fristsquare.ui.homefragment.timelinit.TimeGoodsActivity;
import example.com.fristsquare.ui.meFragment.order.OrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void start() throws Exception {
        // Runs once before the test so the backend is serving when setup() builds the activity.
        TestBackend.start();
    }

    @Test
    public void homeTabShowsTheServersPageAndOpensItsEntries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The texts are read once just below, so this wait must come first or the snapshot may
        // still be empty.
        TestBackend.await(() -> TestBackend.texts(main).contains("海螺水泥 P.O42.5 50kg"));
        List<String> texts = TestBackend.texts(main);
        // navigation entries, limited-time prices with the hours left, recommended goods
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("自营分类", "建材", "五金工具", "物流", "叫车",
                "我的订单", "¥239.00", "¥299.00", "25", "ABS安全帽", "BV铜芯电线 2.5平方 100米")));
        // the notice shows the first title, then the notices' introductions in turn
        assertTrue(texts.contains("平台上线啦") || texts.contains("同城货运，一键叫车"));
        RecyclerView newGoods = main.findViewById(R.id.rv_new);
        // A RecyclerView binds only the rows it lays out; scrolling to position 2 binds the later
        // new-goods rows, and the await polls until their names appear.
        newGoods.scrollToPosition(2);
        TestBackend.await(() -> TestBackend.texts(main).containsAll(Arrays.asList("中性笔 12支", "热镀锌钢管 DN25 6米")));

        ((GridView) main.findViewById(R.id.home_pager_gv)).performItemClick(null, 0, 0);
        // getNextStartedActivity removes the intent it returns, so the following check sees only
        // the next click's intent.
        assertEquals(SelfClassfyActivity.class.getName(), next(main).getComponent().getClassName());
        ((GridView) main.findViewById(R.id.home_pager_gv)).performItemClick(null, 9, 9);
        Intent orders = next(main);
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // The default of 0 makes a missing "type" extra fail this check instead of passing
        // silently.
        assertEquals(1, orders.getIntExtra("type", 0));
        main.findViewById(R.id.tv_seach).performClick();
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(TimeGoodsActivity.class.getName(), next(main).getComponent().getClassName());

        RecyclerView recommended = main.findViewById(R.id.rv_hot);
        // findViewHolderForAdapterPosition returns null for an unbound row, so row 0 must already
        // be laid out.
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent goods = next(main);
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id travels as the string "1", read with getStringExtra.
        assertEquals("1", goods.getStringExtra("goods_id"));
    }

    /**
     * Returns null if no activity was started, so callers' getComponent() would then throw.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }
}
