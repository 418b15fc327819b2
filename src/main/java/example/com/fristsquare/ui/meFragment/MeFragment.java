/*
 * Shows the signed-in user on the me tab and sends each entry to its screen. init binds the views
 * and registers with EventBus. refresh runs on every resume and on the sign-in, sign-out and
 * profile events: it paints the cached name and picture at once, then asks
 * UserCenterApi/getUserInfo for the user. The reply updates the preferences that refresh reads,
 * fills in the level and balance, and is kept in userBean to hand to UserInfoActivity.
 * onDestroyView unregisters and clears unbinder, which both refresh and the reply check before
 * they touch a view.
 */
package example.com.fristsquare.ui.meFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.login.LoginActivity;
import example.com.fristsquare.ui.meFragment.acount.AccountActivity;
import example.com.fristsquare.ui.meFragment.collectgoods.ColletctGoodsActivity;
import example.com.fristsquare.ui.meFragment.colletctservice.ColletctServiceActivity;
import example.com.fristsquare.ui.meFragment.colletctshop.CollectShopActivity;
import example.com.fristsquare.ui.meFragment.footprint.FootPrintActivity;
import example.com.fristsquare.ui.meFragment.order.OrderActivity;
import example.com.fristsquare.ui.rong.ConversationListActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The me tab: the signed-in user's picture and name (or the sign-in entry when signed out) and one
 * entry for each of the user's screens. Every entry needs a user; a signed-out user is sent to
 * LoginActivity. The user is read again on resume and when someone signs in or out.
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Non-null only between init and onDestroyView; refresh and the network reply treat null as
     * meaning the views are gone, and stop.
     */
    Unbinder unbinder;
    /**
     * Holds the last getUserInfo reply and is cleared on each refresh, so a tap on ll_user before
     * the reply lands opens UserInfoActivity with no "userInfo" extra.
     */
    private UserBean userBean;

    @Override
    protected int getContentResid() {
        return R.layout.me_fragment;
    }

    @Override
    protected void init(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so onEvent reaches this fragment only while
        // its views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a name, picture or balance changed on another
        // screen, even when no event was posted.
        refresh();
    }

    /** "登录", "退出登录" and "UserInfo" (the profile was saved) change what the tab shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if ("登录".equals(message) || "退出登录".equals(message) || "UserInfo".equals(message)) {
            refresh();
        }
    }

    private boolean isLogin() {
        // The stored flag "is_bogin", false when it was never written, is the only sign-in test in
        // this fragment.
        return PreferenceUtils.getBoolean("is_bogin", false);
    }

    /** Shows what was saved at sign-in at once, then the user as the server has it. */
    private void refresh() {
        // refresh can be reached from an event or a resume while no views are bound, and the bound
        // fields would then be stale or null.
        if (unbinder == null) {
            return;
        }
        // Dropped first, so a user from before a sign-out or a change of account is never handed
        // on.
        userBean = null;
        // When signed out, the tab shows the sign-in prompt and the default picture and hides the
        // level and balance, since only a server reply fills those.
        if (!isLogin()) {
            tvName.setText("登录/注册");
            tvLevel.setVisibility(View.GONE);
            tvMoney.setVisibility(View.GONE);
            ivHead.setImageResource(R.mipmap.default_head);
            return;
        }
        // The cached values appear at once; getUserInfo replaces them when its reply arrives.
        tvName.setText(PreferenceUtils.getString("user_name"));
        XImage.headImage(ivHead, PreferenceUtils.getString("headImage"));
        getUserInfo();
    }

    private void getUserInfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // tag(this) labels the request with this fragment; the stored token tells the server which
        // user is asking.
        OkGo.<LazyResponse<UserBean>>post("https://app.shop.example/index.php/Api/UserCenterApi/getUserInfo")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<UserBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<UserBean>> response) {
                        UserBean bean = response.body().getData();
                        // The reply may land after onDestroyView, or after a sign-out during the
                        // request. In either case it is dropped, so no unbound view is touched and
                        // a signed-out tab is not overwritten. Null data is ignored the same way.
                        if (unbinder == null || bean == null || !isLogin()) {
                            return;
                        }
                        userBean = bean;
                        // Saved under the keys that refresh reads, so the next refresh shows this
                        // name and picture before its own reply arrives.
                        PreferenceUtils.putString("user_name", bean.getNickname());
                        PreferenceUtils.putString("headImage", bean.getHead_pic());
                        PreferenceUtils.putString("user_money", bean.getUser_money());
                        tvName.setText(bean.getNickname());
                        XImage.headImage(ivHead, "" + bean.getHead_pic());
                        // The level and balance stay hidden until a reply arrives; for example,
                        // user_level "2" and user_money "10.00" show as 会员等级：2 and 余额：¥10.00.
                        tvLevel.setText("会员等级：" + bean.getUser_level());
                        tvLevel.setVisibility(View.VISIBLE);
                        tvMoney.setText("余额：¥" + bean.getUser_money());
                        tvMoney.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.ll_user, R.id.tv_setting, R.id.ll_all_order, R.id.tv_payment, R.id.tv_delivery, R.id.tv_togoods,
            R.id.tv_comments, R.id.tv_refund, R.id.tv_my_needs, R.id.tv_my_service, R.id.tv_lease_order,
            R.id.tv_call_car_order, R.id.tv_call_car_needs, R.id.tv_land_order, R.id.tv_sea_order, R.id.tv_sea_needs,
            R.id.tv_land_needs, R.id.tv_account, R.id.tv_collect_goods, R.id.tv_collect_service, R.id.tv_collect_shop,
            R.id.tv_footprint, R.id.tv_ment_pay, R.id.tv_message})
    public void onViewClicked(View view) {
        // One gate covers every entry: when signed out, a tap shows a toast and opens
        // LoginActivity instead of the entry.
        if (!isLogin()) {
            ToastUtil.showToast("您还没有登录，请去登录");
            gotoActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_user:
                // Stays null before the first reply, so the profile screen then opens with no
                // extras.
                Bundle bundle = null;
                if (userBean != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("userInfo", userBean);
                }
                gotoActivity(UserInfoActivity.class, false, bundle);
                break;
            case R.id.tv_setting:
                gotoActivity(SettingActivity.class);
                break;
            // Type 3 is the shopping orders. Its five entries differ only in type2: none for all
            // orders, then payment, delivery, togoods and comments. Refunds use 15, and each of
            // the other lists has its own type.
            case R.id.ll_all_order:
                openOrders(3, null);
                break;
            case R.id.tv_payment:
                openOrders(3, "payment");
                break;
            case R.id.tv_delivery:
                openOrders(3, "delivery");
                break;
            case R.id.tv_togoods:
                openOrders(3, "togoods");
                break;
            case R.id.tv_comments:
                openOrders(3, "comments");
                break;
            case R.id.tv_refund:
                openOrders(15, null);
                break;
            case R.id.tv_my_needs:
                openOrders(1, null);
                break;
            case R.id.tv_my_service:
                openOrders(2, null);
                break;
            case R.id.tv_lease_order:
                openOrders(4, null);
                break;
            case R.id.tv_call_car_order:
                openOrders(5, null);
                break;
            case R.id.tv_call_car_needs:
                openOrders(9, null);
                break;
            case R.id.tv_land_order:
                openOrders(11, null);
                break;
            case R.id.tv_sea_order:
                openOrders(12, null);
                break;
            case R.id.tv_sea_needs:
                openOrders(13, null);
                break;
            case R.id.tv_land_needs:
                openOrders(14, null);
                break;
            case R.id.tv_account:
                gotoActivity(AccountActivity.class);
                break;
            case R.id.tv_collect_goods:
                gotoActivity(ColletctGoodsActivity.class);
                break;
            case R.id.tv_collect_service:
                gotoActivity(ColletctServiceActivity.class);
                break;
            case R.id.tv_collect_shop:
                gotoActivity(CollectShopActivity.class);
                break;
            case R.id.tv_footprint:
                gotoActivity(FootPrintActivity.class);
                break;
            case R.id.tv_ment_pay:
                gotoActivity(MentPayActivity.class);
                break;
            case R.id.tv_message:
                gotoActivity(ConversationListActivity.class);
                break;
        }
    }

    /** OrderActivity shows the list of the int extra "type"; "type2" picks the tab of the shopping orders. */
    private void openOrders(int type, String type2) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // When there is no tab, "type2" is left out of the bundle entirely rather than stored as
        // null.
        if (type2 != null) {
            bundle.putString("type2", type2);
        }
        gotoActivity(OrderActivity.class, false, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind means no event can call refresh on views that are being
        // released; setting unbinder to null then stops refresh and any late getUserInfo reply.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        unbinder = null;
    }
}
