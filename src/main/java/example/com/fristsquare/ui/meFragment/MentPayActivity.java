/*
 * Shows payment-on-behalf records as two tabs, each backed by its own MyMentPayFragment. initView
 * builds a title list and one fragment per title, giving each fragment its tab position as the
 * "index" argument, then hands both lists to the pager adapter that the TabLayout is attached to.
 * The back arrow only finishes the screen.
 */
package example.com.fristsquare.ui.meFragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.MyViewPagerAdapter;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.ui.meFragment.mentpay.MyMentPayFragment;
import example.com.fristsquare.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MentPayActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private MyViewPagerAdapter adapter;
    private List<String> titeList;
    List<Fragment> fragmentList;
    /**
     * Reassigned on every loop pass, so after initView it holds the fragment of the last tab only.
     */
    MyMentPayFragment mFragment;

    @Override
    public int getContentResid() {
        return R.layout.activity_ment_pay;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("代付记录");
        titeList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ViewUtils.showTabTextAdapteIndicator(tabLayout);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        //填充数据
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        titeList.add("我的代付");
        titeList.add("找人代付");

        // One fragment per title: "我的代付" gets index 0 and "找人代付" gets index 1, so position i in
        // fragmentList always matches position i in titeList.
        for (int i = 0; i < titeList.size(); i++) {

            mFragment = new MyMentPayFragment();
            Bundle hotBundle = new Bundle();
            hotBundle.putInt("index", i);
            mFragment.setArguments(hotBundle);
            fragmentList.add(mFragment);
        }
        // Both lists are built in the same order before this call; adding a title without a
        // matching fragment, or the reverse, would break that pairing.
        adapter.bind(fragmentList, titeList);
    }

    @Override
    protected void loadDatas() {
    }
}
