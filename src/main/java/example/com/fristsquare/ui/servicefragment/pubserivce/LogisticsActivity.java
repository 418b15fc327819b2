/*
 * Hosts two logistics list fragments in one container and lets the title text switch between them.
 * initView finds or creates both fragments, adds any that are not yet attached, then shows the
 * shipping one. Clicking the title opens a two-item dialog that picks which fragment to show.
 * loadDatas fetches one LogisticsMoreBean with the stored token and hands the same object to both
 * fragments, so each must accept data whether or not it is currently visible.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.servicefragment.pubserivce.logistics.LandLogisticsFragment;
import example.com.fristsquare.ui.servicefragment.pubserivce.logistics.ShippingLogisticsFragment;
import example.com.fristsquare.utils.PreferenceUtils;

public class LogisticsActivity extends BaseActivity {


    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Shared by addFragment, showFragment and hiddenFragment, so it must be set before any of them
     * run.
     */
    FragmentManager mFragmentManager;
    /**
     * Holds the last result of getData and stays null until the request succeeds.
     */
    public LogisticsMoreBean logisticsMoreBean;


    ShippingLogisticsFragment shippingFragment;
    LandLogisticsFragment landFragment;

    @Override
    public int getContentResid() {
        return R.layout.logistics_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        mFragmentManager = getSupportFragmentManager();
        FragmentManager frgmentManager = getSupportFragmentManager();
        frgmentManager.beginTransaction();
        // Looking up by tag reuses fragments the manager restored after recreation, so they are
        // not added a second time; these tags must match the ones used in addFragment.
        shippingFragment = (ShippingLogisticsFragment) mFragmentManager.findFragmentByTag("shipping");
        if (shippingFragment == null) {
            shippingFragment = new ShippingLogisticsFragment();
        }
        landFragment = (LandLogisticsFragment) mFragmentManager.findFragmentByTag("land");
        if (landFragment == null) {
            landFragment = new LandLogisticsFragment();
        }
        addFragment();
        // Called only after addFragment has queued both adds, since show and hide act on fragments
        // the manager already holds.
        showFragment(shippingFragment);
        tv_title.setText("海运物流");
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] items = {"海运物流", "陆运物流"};
                AlertDialog.Builder builder = new AlertDialog.Builder(LogisticsActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item and picks the shipping fragment; any other
                        // index picks the land fragment.
                        if (which == 0) {
                            tv_title.setText(items[0]);
                            showFragment(shippingFragment);
                        } else {
                            tv_title.setText(items[1]);
                            showFragment(landFragment);
                        }
                    }
                });
                builder.create().show();
            }
        });


    }

    /**
     * Adds only the fragments not already attached, both into fl_content under their tags, in one
     * transaction. The state-loss-tolerant commit lets this run even after the activity state was
     * saved, but the change may then be dropped.
     */
    private void addFragment() {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        if (!shippingFragment.isAdded()) {
            mTransaction.add(R.id.fl_content, shippingFragment, "shipping");
        }
        if (!landFragment.isAdded()) {
            mTransaction.add(R.id.fl_content, landFragment, "land");
        }
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * Both fragments stay added and are only hidden or shown, so switching keeps each one's view
     * and data instead of recreating it.
     */
    private void showFragment(Fragment fragment) {
        // Hides both fragments in its own transaction first, so the show that follows leaves
        // exactly the chosen fragment visible.
        hiddenFragment();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.show(fragment);
        mTransaction.commitAllowingStateLoss();

    }

    private void hiddenFragment() {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.hide(shippingFragment);
        mTransaction.hide(landFragment);
        mTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void loadDatas() {
        getData();
    }

    private void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        OkGo.<LazyResponse<LogisticsMoreBean>>post("https://api.service.example/index.php/Api/DemandShippingApi/index").tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<LogisticsMoreBean>>(this, true) {

                    @Override
                    public void onSuccess(Response<LazyResponse<LogisticsMoreBean>> response) {
                        super.onSuccess(response);
                        // Both fragments get the same object, including the one that is hidden.
                        logisticsMoreBean = response.body().getData();
                        landFragment.setData(logisticsMoreBean);
                        shippingFragment.setData(logisticsMoreBean);
                    }

                });
    }


    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
