/*
 * Builds the balance-detail screen: a tab strip linked to a pager holding three CapitalFragment
 * pages, titled all, income and expense, in that order. Each page gets its position as the "index"
 * argument, which the fragment sends as the record type in its request, so the order of the titles
 * decides which records each tab shows. loadDatas does nothing; all setup happens in initView.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.MyViewPagerAdapter;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细
 */
public class CapitalActivity extends BaseActivity {


    List<Fragment> fragmentList;
    CapitalFragment fragment;
    private MyViewPagerAdapter adapter;
    private List<String> titeList;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public int getContentResid() {
        return R.layout.capital_activity;
    }

    @Override
    protected void initView() {
        // Binding must come first, since every later step uses the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("明细");
        titeList=new ArrayList<>();
        fragmentList=new ArrayList<>();
        //缩短tablayout的指示器,,使其等于下面文字长度
        ViewUtils.showTabTextAdapteIndicator(tabLayout);
        adapter=new MyViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // With exactly three pages, a limit of 3 keeps every page in memory, so a fragment's first
        // load is not repeated when the user swipes away and back.
        viewpager.setOffscreenPageLimit(3);


        titeList.add("全    部");
        titeList.add("收入明细");
        titeList.add("支出明细");

        // One fragment per title, so the page count always matches the tab count; page i gets
        // index i, from 0 to 2.
        for (int i = 0; i < titeList.size(); i++) {
            fragment=new CapitalFragment();
            Bundle hotBundle = new Bundle();
            hotBundle.putInt("index",i);
            fragment.setArguments(hotBundle);
            fragmentList.add(fragment);
        }
        // Both lists go to the adapter together, after the pager and tabs are already linked.
        adapter.bind(fragmentList,titeList);

    }

    @Override
    protected void loadDatas() {

    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
