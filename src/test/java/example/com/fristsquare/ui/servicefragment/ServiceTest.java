/*
 * Holds view-tree helpers that ServiceTabTest imports, plus a test of the service and demand
 * details pages. Screens are built from the intents the app starts, and results are passed back
 * between them. Lists are given a fixed exact size before rows are searched for by their full
 * text, and the matching row is then clicked and the main looper idled. The test opens a category
 * list directly with the extras it would get from the categories screen, opens a service's details
 * and collects that service, then checks that a demand's details show no collect option.
 */
package example.com.fristsquare.ui.servicefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.ServiceFavourites;
import backend.Services;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.servicefragment.demand.DemandClassifyActivity;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** Builds the screen that the intent names, as the app starts it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The cast to Class<T> is unchecked, so a mismatch only shows up as a ClassCastException
        // where the caller assigns the result.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Hands the result of the finished screen back to the screen that asked for it. */
    static void returnTo(Activity caller, Intent request, Activity finished) {
        // Passes the result code and result intent that the finished screen set to the caller,
        // matched to the request that started that screen.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * A fixed exact size of 1000 by 4000 lets the RecyclerView create rows. Rows that would fall
     * below 4000 pixels are not bound, so find cannot see them.
     */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    static View find(View view, String text) {
        // Matches the whole text exactly, not a substring, and returns the first match in
        // depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of the list that shows the text, once the list shows it. */
    static View row(RecyclerView list, String text) {
        TestBackend.await(() -> {
            layout(list);
            return find(list, text) != null;
        });
        View row = find(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    static void clickRow(RecyclerView list, String text) {
        row(list, text).performClick();
        // Idling the main looper runs the work the click posted, so the caller can read the
        // started intent right away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list on the screen whose adapter is of the type (the services or demands page). */
    static RecyclerView list(View view, Class<?> adapter) {
        // Pages are told apart by adapter class, since the services and demands lists share the
        // same screen.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void detailsOfAServiceAndADemandAndCollectTheService() throws Exception {
        Store.User user = signIn("13500810001", "pw1");
        Services services = backend.store.part(Services.class);
        // As the categories screen opens a category's services (and demands).
        Bundle cleaning = new Bundle();
        // These extras stand in for what the categories screen passes when it opens a category.
        cleaning.putInt("index", 2);
        cleaning.putInt("type", 6);
        cleaning.putString("parent_id", "11");
        ServiceClassifyActivity list = Robolectric.buildActivity(ServiceClassifyActivity.class,
                new Intent().putExtras(cleaning)).setup().get();
        clickRow(list.findViewById(R.id.rv_service_classlfy), "专业日常保洁 两小时起");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, started(list)).setup().get();
        TestBackend.await(() -> TestBackend.texts(details).contains("专业日常保洁 两小时起"));
        assertTrue(TestBackend.texts(details).containsAll(java.util.Arrays.asList(
                "服务详情", "¥80.00", "日常保洁", "王阿姨", "13800000001", "浙江省 杭州市 西湖区文三路100号", "收藏")));

        click(details, R.id.tv_collect);
        TextView collect = details.findViewById(R.id.tv_collect);
        TestBackend.await(() -> collect.getText().toString().equals("已收藏"));
        // The collected id must be that of the first service in the backend list, the one whose
        // details were opened.
        assertTrue(backend.store.part(ServiceFavourites.class).servicesOf(user.id).contains(services.services.get(0).id));

        Bundle nannies = new Bundle();
        nannies.putInt("index", 1);
        nannies.putInt("type", 8);
        nannies.putString("parent_id", "51");
        DemandClassifyActivity demands = Robolectric.buildActivity(DemandClassifyActivity.class,
                new Intent().putExtras(nannies)).setup().get();
        clickRow(demands.findViewById(R.id.rv_service_classlfy), "找住家保姆 照顾老人");
        DetailsActivity demand = Robolectric.buildActivity(DetailsActivity.class, started(demands)).setup().get();
        TestBackend.await(() -> TestBackend.texts(demand).contains("找住家保姆 照顾老人"));
        assertTrue(TestBackend.texts(demand).containsAll(java.util.Arrays.asList("需求详情", "面议", "找保姆", "联系地址")));
        // A demand's details page has no collect label at all.
        assertFalse(TestBackend.texts(demand).contains("收藏"));
    }

}
