/*
 * Hosts the main screen's tab pages in a ViewPager and keeps them in step with a bottom
 * RadioGroup. loadDatas adds one fragment per entry of TAB_IDS, in the same order. It then wires
 * two listeners: checking a button moves the pager, and selecting a page checks its button.
 * setViewPagerCurrentItem picks the tab both for the first intent and for later intents delivered
 * to onNewIntent.
 */
package example.com.fristsquare.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.MyViewPagerAdapter;
import example.com.fristsquare.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The five tabs: home, categories, services, cart and me, under a bottom bar. The int extra "type"
 * picks the tab (0 home ... 3 cart).
 */
public class MainActivity extends BaseActivity {

    /**
     * Index i of this array is both a tab's pager position and its radio button, so it must stay
     * in the order the fragments are added.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_class, R.id.rb_service, R.id.rb_cart, R.id.rb_me};

    private ViewPager viewPager;
    private RadioGroup radioGroup;

    @Override
    protected int getContentResid() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.main_viewpager);
        radioGroup = findViewById(R.id.rg_main);
    }

    @Override
    protected void loadDatas() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new example.com.fristsquare.ui.homefragment.HomeFragment());
        fragments.add(new example.com.fristsquare.ui.classfragment.ClassFragment());
        fragments.add(new example.com.fristsquare.ui.servicefragment.ServiceFragment());
        fragments.add(new example.com.fristsquare.ui.shoppingfragment.ShopingFragment());
        fragments.add(new example.com.fristsquare.ui.meFragment.MeFragment());
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // A limit equal to the page count keeps every tab's fragment alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        adapter.bind(fragments, new ArrayList<String>());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = indexOf(checkedId);
                // A button id not in TAB_IDS gives -1 and is ignored, and no call is made when the
                // pager already shows that page.
                if (index >= 0 && viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index, false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) findViewById(TAB_IDS[position])).setChecked(true);
            }
        });
        setViewPagerCurrentItem(getIntent().getIntExtra("type", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets later getIntent calls see the newest extras.
        setIntent(intent);
        setViewPagerCurrentItem(intent.getIntExtra("type", 0));
    }

    public void setViewPagerCurrentItem(int index) {
        // An out-of-range type falls back to the home tab, so type 7 or -1 opens index 0.
        if (index < 0 || index >= TAB_IDS.length) {
            index = 0;
        }
        // The button is also checked here because setCurrentItem to the page already shown reports
        // no page change, so the page listener would not check it.
        viewPager.setCurrentItem(index, false);
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
    }

    /**
     * This is a linear search over the tab ids; it returns the position of checkedId, or -1 when
     * the id is not found.
     */
    private static int indexOf(int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                return i;
            }
        }
        return -1;
    }
}
