/*
 * Settings screen: on start it binds views, registers with EventBus, shows the current cache size
 * and whether a payment password is set, then routes row clicks to other screens or to one of two
 * confirm dialogs. The payment-password label is re-read from preferences each time a
 * MessageEvent2 arrives on the main thread, so another screen can refresh it while this one stays
 * open. Registration in initView is paired with unregistration in onDestroy. The cache label and
 * the str field are rewritten both by refreshCache and by the clear-cache branch. Logging out
 * clears the stored token, shop flag and login flag, broadcasts a MessageEvent and opens the login
 * screen with type 1.
 */
package example.com.fristsquare.ui.meFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.ui.login.LoginActivity;
import example.com.fristsquare.ui.meFragment.setting.AboutUsActivity;
import example.com.fristsquare.ui.meFragment.setting.IedaBackActivity;
import example.com.fristsquare.ui.meFragment.setting.ModifyPwdActivity;
import example.com.fristsquare.ui.meFragment.setting.PayPwdActivity;
import example.com.fristsquare.ui.meFragment.setting.shopingaddress.ShopingAddressActivity;
import example.com.fristsquare.utils.DataCleanManager;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity
{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_lin)
    TextView tvLin;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.tv_pay_pwd)
    TextView tvPayPwd;
    /**
     * Last computed cache-size text, shared by refreshCache and the clear-cache dialog message; it
     * becomes "0.0" whenever the size lookup throws.
     */
    String str;

    @Override
    public int getContentResid() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy, so the bus does not keep delivering events
        // to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        tvTitle.setText("设置");
        refreshCache();
        setState();

    }

    /**
     * Re-measures the cache and shows the result; any exception from the lookup is logged and
     * shown as "0.0" instead of leaving the old figure.
     */
    private void refreshCache() {
        try {
            str = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
            str = "0.0";
        }
        tvCache.setText(str);
    }

    /**
     * Shows 已设置 only when the int stored under "payPwd" is exactly 1; any other value, including
     * whatever getInt returns for a missing key, shows 未设置.
     */
    private void setState() {
        if(PreferenceUtils.getInt("payPwd")==1){
            tvPayPwd.setText("已设置");

        } else {
            tvPayPwd.setText("未设置");
        }
    }

    @Override
    protected void loadDatas() {

    }
    /**
     * EventBus calls this on the main thread for each posted MessageEvent2, which setState needs
     * because it writes to a view; the event's content is ignored and only triggers a re-read of
     * the preference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent2 messageEvent) {
        //在主线程执行
        setState();
    }
    /**
     * The switch below matches on R.id constants, so a tapped view whose id has no case does
     * nothing.
     */
    @OnClick({2131755265, 2131756319, 2131756320, 2131756321, 2131756323, 2131756325, 2131756326, 2131756327,
            2131756328, 2131756329})
    public void onViewClicked(View view) {
        PreferenceUtils.getBoolean("three", false);
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_edit_phone:
                gotoActivity(ModifyPhoneActivity.class);
                break;
            case R.id.ll_edit_pwd:
                gotoActivity(ModifyPwdActivity.class);
                break;
            case R.id.ll_pay_pwd:
                gotoActivity(PayPwdActivity.class);
                break;
            case R.id.ll_shoping_address:
                gotoActivity(ShopingAddressActivity.class);
                break;
            case R.id.ll_remove_cache:
                // Measured again here rather than reusing str, so the confirmation text shows the
                // current size; a failure falls back to "0.0".
                try {
                    str = DataCleanManager.getTotalCacheSize(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    str = "0.0";
                }
                // Nothing is cleared until the positive button is pressed; 取消 has a null listener,
                // so it only dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("清理缓存")
                        .setMessage("确定要清理缓存吗?(" + str + ")")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears first, then refreshCache re-measures, so tvCache shows
                                // the size left after clearing.
                                DataCleanManager.clearAllCache(SettingActivity.this);
                                refreshCache();
                                ToastUtil.showToast("清理成功");
                            }
                        }).create().show();

                break;
            case R.id.ll_beedback:
                gotoActivity(IedaBackActivity.class);
                break;
            case R.id.ll_we:
                gotoActivity(AboutUsActivity.class);
                break;
            case R.id.btn_pull:
                new AlertDialog.Builder(this)
                        .setTitle("提醒")
                        .setMessage("确定要退出登录吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // These three values are written before the MessageEvent is
                                // posted, so a subscriber that reads these preferences when it
                                // receives 退出登录 already sees the logged-out values.
                                PreferenceUtils.putString("token", "");
                                PreferenceUtils.putInt("is_shop", 0);
                                PreferenceUtils.putBoolean("is_bogin", false);
                                EventBus.getDefault().post(new MessageEvent("退出登录"));
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                // LoginActivity receives type 1; this activity is not finished
                                // here, so it stays on the back stack beneath the login screen.
                                intent.putExtra("type",1);
                                startActivity(intent);

                            }
                        }).create().show();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; after this call, no further MessageEvent2 reaches onEvent.
        EventBus.getDefault().unregister(this);
    }
}
