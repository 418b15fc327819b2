/*
 * Builds a tabbed list screen whose title, tab labels and page fragments depend on the integer
 * "type" extra of the launching intent. initView reads the extras, binds the views and attaches a
 * MyViewPagerAdapter to the ViewPager and TabLayout. One branch per supported type then fills a
 * label list and a matching fragment list and passes both to the adapter. Every page fragment
 * receives its tab position as the "index" argument. The call-car branches also pass the type, so
 * one fragment class serves three order kinds. The title-bar back arrow closes the screen.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.MyViewPagerAdapter;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.ui.meFragment.callcar.CallCarFragment;
import example.com.fristsquare.ui.meFragment.callcardeldemand.CallCarDemandFragment;
import example.com.fristsquare.ui.meFragment.ladndemand.LandDemandFragment;
import example.com.fristsquare.ui.meFragment.machinery.MachineryFragment;
import example.com.fristsquare.ui.meFragment.myneeds.MyNeedsFragment;
import example.com.fristsquare.ui.meFragment.myservice.MyServiceFragment;
import example.com.fristsquare.ui.meFragment.returns.ReturnFragment;
import example.com.fristsquare.ui.meFragment.seaDemand.SeaDemandFragment;
import example.com.fristsquare.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private MyViewPagerAdapter adapter;
    /**
     * Screen kind read from the "type" extra; it selects which branch of initView builds the tabs,
     * following the mapping comment inside initView.
     */
    private int state;
    /**
     * Tab labels; entry i is the title for fragmentList entry i, so both lists are filled in the
     * same order.
     */
    private List<String> titeList;
    /**
     * Used only for shopping orders: the optional "type2" extra that names the tab to open first.
     */
    private String type;

    /**
     * The fragment fields below hold only the last instance created by their branch's loop; the
     * pages the pager shows live in fragmentList.
     */
    OrderFragment fragment;
    MyNeedsFragment myNeedsFragment;
    MyServiceFragment myServiceFragment;
    List<Fragment> fragmentList;
    CallCarFragment myCallCarFragment;
    MachineryFragment myMachineryFragment;
    CallCarDemandFragment myCallCarDemandFragment;
    SeaDemandFragment mySeaDemandFragment;
    LandDemandFragment myLandDemandFragment;
    ReturnFragment myReturnDemandFragment;
    /**
     * Launch extras, kept after initView has read "type" and, for shopping orders, "type2".
     */
    private Bundle bundle;

    @Override
    public int getContentResid() {
        return R.layout.order_activity;
    }

    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        // With no extras there is no type to build tabs from, so the screen closes, and returning
        // before ButterKnife.bind means no view is touched.
        if (bundle == null) {
            finish();
            return;
        }
        // Bundle.getInt gives 0 when the key is absent; 0 matches no branch below, so the title is
        // left unset and the pager gets no pages.
        state = bundle.getInt("type");
        // Binding has to happen before tvTitle, tabLayout or viewpager are used below.
        ButterKnife.bind(this);
        titeList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        ViewUtils.showTabTextAdapteIndicator(tabLayout);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // Keeps up to 4 pages on each side of the current one alive. With 5 shopping tabs every
        // page stays within reach from any tab. With the 6 rental tabs, page 5 is 5 away from page
        // 0 and can be destroyed.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(adapter);
        // TabLayout takes its tabs from the pager's adapter, so the adapter is attached first.
        tabLayout.setupWithViewPager(viewpager);
        //type 1 我的需求 2我的服务 3 购物订单 4出租订单 5呼车订单 9呼车需求 11陆运订单 12海运订单 13 海运需求 14陆运需求 15退款
        if (state == 3) {
            // Read only in this branch; null or empty skips the tab selection below and leaves the
            // first tab showing.
            type = bundle.getString("type2");
            tvTitle.setText("购物订单");
            titeList.add("全部");
            titeList.add("待付款");
            titeList.add("待发货");
            titeList.add("待收货");
            titeList.add("待评价");
            // One OrderFragment per label. "index" 0..4 tells each page which status tab it stands
            // for, matching the label at the same position.
            for (int i = 0; i < titeList.size(); i++) {
                fragment = new OrderFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                fragment.setArguments(hotBundle);
                fragmentList.add(fragment);
            }
            // Fragments and labels are handed over as two lists in matching order.
            adapter.bind(fragmentList, titeList);
            if (TextUtils.isEmpty(type)) {

            } else {
                // Maps type2 to a tab. For example, "delivery" selects index 2, the third label,
                // and "comments" selects index 4. Any other value leaves tab 0. This runs after
                // bind so the index refers to a page just added.
                if (type.equals("payment")) {
                    viewpager.setCurrentItem(1);
                } else if (type.equals("delivery")) {
                    viewpager.setCurrentItem(2);
                } else if (type.equals("togoods")) {
                    viewpager.setCurrentItem(3);
                } else if (type.equals("comments")) {
                    viewpager.setCurrentItem(4);
                }
            }
        } else if (state == 1) {
            tvTitle.setText("我的需求");
            titeList.add("全部");
            titeList.add("生效中");
            titeList.add("已取消");
            // Three tabs here, so the fragments receive indexes 0, 1 and 2.
            for (int i = 0; i < titeList.size(); i++) {
                myNeedsFragment = new MyNeedsFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                myNeedsFragment.setArguments(hotBundle);
                fragmentList.add(myNeedsFragment);
            }
            adapter.bind(fragmentList, titeList);
        } else if (state == 2) {
            tvTitle.setText("我的服务");
            titeList.add("全部");
            titeList.add("生效中");
            titeList.add("已取消");
            for (int i = 0; i < titeList.size(); i++) {
                myServiceFragment = new MyServiceFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                myServiceFragment.setArguments(hotBundle);
                fragmentList.add(myServiceFragment);
            }
            adapter.bind(fragmentList, titeList);
        } else if (state == 4) {
            tvTitle.setText("出租订单");
            titeList.add("全部");
            titeList.add("待付款");
            titeList.add("进行中");
            titeList.add("待结算");
            titeList.add("已完成");
            titeList.add("已取消");
            // Rental orders have six tabs, indexes 0 to 5.
            for (int i = 0; i < titeList.size(); i++) {
                myMachineryFragment = new MachineryFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                myMachineryFragment.setArguments(hotBundle);
                fragmentList.add(myMachineryFragment);
            }
            adapter.bind(fragmentList, titeList);
        } else if (state == 5) {
            tvTitle.setText("呼车订单");
            titeList.add("全部");
            titeList.add("待付款");
            titeList.add("已完成");
            titeList.add("已取消");
            for (int i = 0; i < titeList.size(); i++) {
                myCallCarFragment = new CallCarFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                // CallCarFragment also serves types 11 and 12. The extra "type" tells each
                // instance which order kind it shows, next to its tab index.
                hotBundle.putInt("type",5);
                myCallCarFragment.setArguments(hotBundle);
                fragmentList.add(myCallCarFragment);
            }
            adapter.bind(fragmentList, titeList);
        } else if (state == 9) {
            tvTitle.setText("呼车需求");
            titeList.add("全部");
            titeList.add("生效中");
            titeList.add("已完成");
            titeList.add("已取消");
            for (int i = 0; i < titeList.size(); i++) {
                myCallCarDemandFragment = new CallCarDemandFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                myCallCarDemandFragment.setArguments(hotBundle);
                fragmentList.add(myCallCarDemandFragment);
            }
            adapter.bind(fragmentList, titeList);
        } else if (state == 14) {
            tvTitle.setText("陆运需求");
            titeList.add("全部");
            titeList.add("生效中");
            titeList.add("已完成");
            titeList.add("已取消");
            for (int i = 0; i < titeList.size(); i++) {
                myLandDemandFragment = new LandDemandFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                myLandDemandFragment.setArguments(hotBundle);
                fragmentList.add(myLandDemandFragment);
            }
            adapter.bind(fragmentList, titeList);
        } else if (state == 13) {
            tvTitle.setText("海运需求");
            titeList.add("全部");
            titeList.add("生效中");
            titeList.add("已完成");
            titeList.add("已取消");
            for (int i = 0; i < titeList.size(); i++) {
                mySeaDemandFragment = new SeaDemandFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                mySeaDemandFragment.setArguments(hotBundle);
                fragmentList.add(mySeaDemandFragment);
            }
            adapter.bind(fragmentList, titeList);
        } else if (state == 11) {
            tvTitle.setText("陆运订单");
            titeList.add("全部");
            titeList.add("待付款");
            titeList.add("已完成");
            titeList.add("已取消");
            for (int i = 0; i < titeList.size(); i++) {
                myCallCarFragment = new CallCarFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                // Same fragment class as type 5, tagged with 11 so it shows this order kind.
                hotBundle.putInt("type",11);
                myCallCarFragment.setArguments(hotBundle);
                fragmentList.add(myCallCarFragment);
            }
            adapter.bind(fragmentList, titeList);
        }else if (state==12){
            tvTitle.setText("海运订单");
            titeList.add("全部");
            titeList.add("待付款");
            titeList.add("已完成");
            titeList.add("已取消");
            for (int i = 0; i < titeList.size(); i++) {
                myCallCarFragment = new CallCarFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                // Same fragment class again, tagged with 12.
                hotBundle.putInt("type",12);
                myCallCarFragment.setArguments(hotBundle);
                fragmentList.add(myCallCarFragment);
            }
            adapter.bind(fragmentList, titeList);
        }else if (state ==15){
            tvTitle.setText("退款");
            // The refund screen has only two tabs, so its fragments get indexes 0 and 1.
            titeList.add("进行中");
            titeList.add("已结束");
            for (int i = 0; i < titeList.size(); i++) {
                myReturnDemandFragment = new ReturnFragment();
                Bundle hotBundle=new Bundle();
                hotBundle.putInt("index",i);
                myReturnDemandFragment.setArguments(hotBundle);
                fragmentList.add(myReturnDemandFragment);
            }
            adapter.bind(fragmentList, titeList);
        }
    }


    /**
     * Left empty: all content of this screen is set up in initView.
     */
    @Override
    protected void loadDatas() {

    }


    /**
     * The back arrow in the title bar closes the screen.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
