/*
 * Shows a two-tab pager of a service list and a demand list, each held in its own child fragment,
 * with a tab strip tied to the pager and an add icon that opens PublishServiceActivity. init binds
 * the views, attaches a MyViewPagerAdapter to the pager, links the tabs to the pager, and then
 * hands the adapter the matching title and fragment lists. onDestroyView releases the ButterKnife
 * binding made in init.
 */
package example.com.fristsquare.ui.servicefragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.MyViewPagerAdapter;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.ui.servicefragment.demand.DemandFragment;
import example.com.fristsquare.ui.servicefragment.pubserivce.PublishServiceActivity;
import example.com.fristsquare.ui.servicefragment.service.Service2Fragment;
import example.com.fristsquare.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    Unbinder unbinder;
    private List<String> titeList;
    List<Fragment> fragmentList;
    DemandFragment Demandfragment;
    Service2Fragment Service2fragment;
    private MyViewPagerAdapter adapter;

    @Override
    protected int getContentResid() {
        return R.layout.service_fragment;
    }


    @Override
    protected void init(View view) {
        unbinder = ButterKnife.bind(this, view);
        titeList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        ViewUtils.showTabTextAdapteIndicator(tabLayout);
        // The pages are fragments nested inside this fragment, so the adapter uses the child
        // fragment manager rather than the activity's.
        adapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Titles and fragments are paired by index, so the first title goes with Service2Fragment
        // and the second with DemandFragment; adding to one list means adding to the other in the
        // same order.
        titeList.add("找服务");
        titeList.add("找需求");
        Service2fragment = new Service2Fragment();
        Demandfragment = new DemandFragment();
        fragmentList.add(Service2fragment);
        fragmentList.add(Demandfragment);
        adapter.bind(fragmentList, titeList);
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in init, since the view hierarchy is gone after
        // super.onDestroyView.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        gotoActivity(PublishServiceActivity.class);
    }
}
