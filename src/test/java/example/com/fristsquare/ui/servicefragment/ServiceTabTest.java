/*
 * Covers the services tab of the main screen: its services and demands pages, opening a category
 * from a page header, and publishing a service or a demand. The static helpers chain screens by
 * taking the intent each screen started, building the next screen from it with ServiceTest.open,
 * and handing results back with returnTo. category and form are reused as building blocks, and
 * pickPictures fills a form's picture grid through the image picker. Published items are then
 * looked for both in the tab's lists and in the backend's Services part.
 */
package example.com.fristsquare.ui.servicefragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;
import backend.Services;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.servicefragment.demand.DemandClassifyAdapter;

import static example.com.fristsquare.ui.meFragment.MeTest.click;
import static example.com.fristsquare.ui.meFragment.MeTest.signIn;
import static example.com.fristsquare.ui.meFragment.MeTest.started;
import static example.com.fristsquare.ui.meFragment.MeTest.type;
import static example.com.fristsquare.ui.servicefragment.ServiceTest.clickRow;
import static example.com.fristsquare.ui.servicefragment.ServiceTest.find;
import static example.com.fristsquare.ui.servicefragment.ServiceTest.layout;
import static example.com.fristsquare.ui.servicefragment.ServiceTest.list;
import static example.com.fristsquare.ui.servicefragment.ServiceTest.open;
import static example.com.fristsquare.ui.servicefragment.ServiceTest.returnTo;
import static example.com.fristsquare.ui.servicefragment.ServiceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The services tab: its pages, the categories and publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {
    private static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Builds the main screen and switches to the services tab by clicking its radio button.
     */
    static MainActivity servicesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_service);
        return main;
    }

    /** Opens the categories from the header of the page, picks one and returns the list of that category. */
    static Activity category(MainActivity main, RecyclerView page, int entry, String name) throws Exception {
        // The page is laid out first so the header that holds the category entry has been created
        // before it is looked up.
        layout(page);
        page.findViewById(entry).performClick();
        Activity classes = open(started(main));
        // rv_right holds the category names, and clicking one starts the list screen of that
        // category.
        clickRow(classes.findViewById(R.id.rv_right), name);
        return open(started(classes));
    }

    @Test
    public void servicesAndDemandsPagesListByCategory() throws Exception {
        MainActivity main = servicesTab();
        RecyclerView services = list(main.getWindow().getDecorView(), ServiceClassifyAdapter.class);
        // getTop compares laid-out positions, so the excavator row must sit above the cleaning
        // row.
        assertTrue(row(services, "小型挖掘机出租").getTop() < row(services, "专业日常保洁 两小时起").getTop());
        Activity cleaning = category(main, services, R.id.tv_service, "日常保洁");
        RecyclerView rows = cleaning.findViewById(R.id.rv_service_classlfy);
        row(rows, "专业日常保洁 两小时起");
        // find returns null for a text that is not on screen, which shows the category list leaves
        // out other categories.
        assertNull(find(rows, "家电维修 上门服务"));

        RecyclerView demands = list(main.getWindow().getDecorView(), DemandClassifyAdapter.class);
        row(demands, "求购二手拖拉机");
        Activity nannies = category(main, demands, R.id.tv_demand, "找保姆");
        row(nannies.findViewById(R.id.rv_service_classlfy), "找住家保姆 照顾老人");
        assertNull(find(nannies.findViewById(R.id.rv_service_classlfy), "求购二手拖拉机"));
    }

    /** From the services tab's publish button: the form of the entry, filled in, with the category and region picked. */
    static Activity form(MainActivity main, int entry, String category, String title) throws Exception {
        // The publish button opens a chooser, and the chooser entry opens the form. The category
        // and the region are picked on screens started for a result, and each result is handed
        // back with returnTo before the text fields are typed.
        click(main, R.id.iv_add);
        Activity chooser = open(started(main));
        click(chooser, entry);
        Activity form = open(started(chooser));
        click(form, R.id.tv_class);
        // The request intent is kept because returnTo needs it to match the result to the call
        // that asked for it.
        Intent request = started(form);
        Activity classes = open(request);
        clickRow(classes.findViewById(R.id.rv_right), category);
        returnTo(form, request, classes);
        click(form, R.id.tv_area);
        request = started(form);
        Activity regions = open(request);
        // The region screen has three lists, one each for province, city and district, filled in
        // that order.
        clickRow(regions.findViewById(R.id.rv), "浙江省");
        clickRow(regions.findViewById(R.id.rv1), "杭州市");
        clickRow(regions.findViewById(R.id.rv2), "西湖区");
        returnTo(form, request, regions);
        type(form, R.id.et_title, title);
        type(form, R.id.et_describe, "说明");
        type(form, R.id.et_people, "张三");
        type(form, R.id.et_phoen, "13500810002");
        type(form, R.id.et_address, "文二路1号");
        return form;
    }

    /** Picks the two pictures in the picker that the form's picture grid opens. */
    static void pickPictures(Activity form, String... names) throws Exception {
        // Grants storage read access and then writes the same bytes under DCIM once for each name,
        // so the picker has files to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (String name : names) {
            File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
            // mkdirs creates DCIM when it is absent. The file stream would fail without it.
            picture.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGN4aW0LRwzEcQBIshYR1GZimgAAAABJRU5ErkJggg==", 0));
            }
        }
        ((GridView) form.findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
        Intent request = started(form);
        Activity grid = open(request);
        ListView list = grid.findViewById(android.R.id.list);
        // Waits until the picker lists at least as many items as there are names to pick.
        TestBackend.await(() -> list.getCount() >= names.length);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                // Every row whose item name matches is clicked, so each requested name is
                // selected.
                if (((com.lzy.imagepicker.bean.ImageItem) list.getItemAtPosition(i)).name.equals(name)) list.performItemClick(null, i, i);
            }
        }
        ((Button) find(grid.getWindow().getDecorView(), "完成(" + names.length + "/9)")).performClick();
        returnTo(form, request, grid);
    }

    @Test
    public void publishAServiceAndADemandWithRegionAndPicturesThenSeeThemListed() throws Exception {
        Store.User user = signIn("13500810002", "pw2");
        MainActivity main = servicesTab();
        // R.id.tv_demand_server leads to the service form, as the title assertion checks.
        // R.id.tv_service leads to the demand form further down.
        Activity service = form(main, R.id.tv_demand_server, "水电维修", "水管维修 当天上门");
        assertEquals("发布服务", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());
        pickPictures(service, "pipe1.png", "pipe2.png");
        click(service, R.id.btn_release);
        TestBackend.await(service::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        row(list(main.getWindow().getDecorView(), ServiceClassifyAdapter.class), "水管维修 当天上门");
        Services services = backend.store.part(Services.class);
        // The newest service is taken from the end of the backend list, and the assertions on
        // owner, category, county and image count confirm that it is the one just published.
        Services.Item published = services.services.get(services.services.size() - 1);
        assertEquals(user.id, published.ownerId);
        assertEquals("121", published.catId);
        assertEquals("330106", published.countyId);
        assertEquals(2, published.images.size());
        // Image paths are stored relative to the backend address held in the backend.url system
        // property. Fetching the second one checks that the server serves it with an image content
        // type.
        HttpURLConnection served = (HttpURLConnection) new URL(System.getProperty("backend.url") + published.images.get(1)).openConnection();
        assertEquals("image/png", served.getContentType());

        Activity demand = form(main, R.id.tv_service, "家电清洗", "清洗空调两台");
        assertEquals("发布需求", ((TextView) demand.findViewById(R.id.tv_title)).getText().toString());
        pickPictures(demand, "aircon.png");
        click(demand, R.id.btn_release);
        TestBackend.await(demand::isFinishing);
        row(list(main.getWindow().getDecorView(), DemandClassifyAdapter.class), "清洗空调两台");
        assertEquals(1, services.demands.get(services.demands.size() - 1).images.size());
    }

    @Test
    public void publishWithoutACategoryIsRefusedByTheForm() throws Exception {
        signIn("13500810003", "pw3");
        MainActivity main = servicesTab();
        click(main, R.id.iv_add);
        Activity chooser = open(started(main));
        click(chooser, R.id.tv_demand_server);
        Activity form = open(started(chooser));
        // The count is taken before the attempt so the last assertion can prove that nothing was
        // stored.
        int before = backend.store.part(Services.class).services.size();
        type(form, R.id.et_title, "没有类别的服务");
        click(form, R.id.btn_release);
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        // After the refusal the form stays open and keeps its input.
        assertFalse(form.isFinishing());
        assertEquals(before, backend.store.part(Services.class).services.size());
    }
}
