/*
 * Builds the debt-detail screen: a tab strip linked to a pager with three DebtFragment pages
 * titled all, debt and repayment, in that order. Each page gets its position as the "index"
 * argument, so the order of the titles decides which page is which. loadDatas does nothing; all
 * setup happens in initView.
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
 * 欠款明細
 */
public class DebtActivity extends BaseActivity {


    List<Fragment> fragmentList;
    DebtFragment fragment;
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
        return R.layout.debt_activity;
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
        // Three pages and a limit of 3 keep every page in memory once made.
        viewpager.setOffscreenPageLimit(3);


        titeList.add("全    部");
        titeList.add("欠款明细");
        titeList.add("还款明细");

        // One fragment per title, so tab and page counts always agree; the fragment field ends up
        // holding the last page.
        for (int i = 0; i < titeList.size(); i++) {
            fragment=new DebtFragment();
            Bundle hotBundle = new Bundle();
            hotBundle.putInt("index",i);
            fragment.setArguments(hotBundle);
            fragmentList.add(fragment);
        }
        // Both lists go to the adapter together, after the pager and tabs are linked.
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
