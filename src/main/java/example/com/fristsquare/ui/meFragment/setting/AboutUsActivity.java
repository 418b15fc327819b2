/*
 * Shows a fixed title and the installed version read from the package manager, with a back arrow
 * that closes the screen; nothing is fetched from the network.
 */
package example.com.fristsquare.ui.meFragment.setting;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getContentResid() {
        return R.layout.about_us_activity;
    }

    @Override
    protected void initView() {
        // Binding must run before the setText calls below, or those views are still null.
        ButterKnife.bind(this);
        tvTitle.setText("关于我们");
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        // A failed lookup and a null versionName both show as 版本 1.0.
        tvVersion.setText("版本 " + (version == null ? "1.0" : version));
    }

    @Override
    protected void loadDatas() {

    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        // The only bound click simply closes the screen.
        finish();
    }
}
