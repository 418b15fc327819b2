package example.com.fristsquare.ui.homefragment.shopinfo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.MyViewPagerAdapter;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.ShopInfoBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.homefragment.shopinfo.shopclass.ShopClassActivity;
import example.com.fristsquare.ui.homefragment.shopinfo.shopcomment.ShopCommentActivity;
import example.com.fristsquare.ui.login.LoginActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.UserInfoCahe;
import example.com.fristsquare.utils.ViewUtils;
import example.com.fristsquare.utils.XImage;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺信息界面
 */

public class ShopInfoActivity extends BaseActivity {
    @BindView(R.id.img_beak)
    ImageView imgBeak;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.img_beak_to)
    ImageView imgBeakTo;
    @BindView(R.id.img_menu_to)
    ImageView imgMenuTo;
    @BindView(R.id.rl_bar_to)
    RelativeLayout rlBarTo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_parent)
    LinearLayout rlParent;
    @BindView(R.id.id_appbarlayout)
    AppBarLayout idAppbarlayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.scrollview)
    CoordinatorLayout scrollview;
    @BindView(R.id.img_shop_head)
    CircleImageView imgShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.im_grade1)
    ImageView imGrade1;
    @BindView(R.id.im_grade2)
    ImageView imGrade2;
    @BindView(R.id.im_grade3)
    ImageView imGrade3;
    @BindView(R.id.im_grade4)
    ImageView imGrade4;
    @BindView(R.id.im_grade5)
    ImageView imGrade5;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_follow_ccount)
    TextView tvFollowCcount;
    @BindView(R.id.tv_sales_count)
    TextView tvSalesCount;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_context)
    TextView tvContext;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_shop_bj)
    ImageView ivShopBj;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    private List<String> titeList;
    private ShopInfoBean shopInfoBean;
    private List<Fragment> fragmentList;
    private MyViewPagerAdapter adapter;
    private Boolean isLogin;
    private Fragment mFragment;
    private Bundle bundle;
    private String Shop_id;
    private PopupWindow mPopWindow;
    private TextView tv_count;
    String emchat_username;
    String nick_name;
    String head_pic;
    @Override
    public int getContentResid() {

        return R.layout.shop_info_activity;
    }

    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // The login flag is read here and again on each click, so a login made later on another
        // screen is reflected in the phone and menu checks.
        isLogin = PreferenceUtils.getBoolean("is_bogin", false);
        Shop_id = bundle.getString("shop_id");
        // Binding has to happen before the first view access below; tabLayout and viewpager are
        // null until then.
        ButterKnife.bind(this);

        titeList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        ViewUtils.showTabTextAdapteIndicator(tabLayout);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // There are three tabs, so a limit of 2 keeps all three fragments alive when switching
        // between them.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewpager);

        idAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 总滑动长度
                int scrollRangle = appBarLayout.getTotalScrollRange();

                // An offset of 0 means the app bar is fully expanded. In that state only rlBarTo
                // is shown.
                if (verticalOffset == 0) {//移动距离
                    rlBar.setAlpha(0);
                    rlBarTo.setVisibility(View.VISIBLE);
                    rlBar.setVisibility(View.GONE);
                } else {
                    //移动距离的比率
                    float alpha = Math.abs(Math.round(verticalOffset * 10.0f / scrollRangle)) / 10f;
                    // The alpha above follows the collapsed share of the range, rounded to one
                    // decimal, so the title bar fades in as the app bar collapses.
                    rlBar.setAlpha(alpha);
                    if (alpha > 0.1) {
                        rlBarTo.setVisibility(View.GONE);
                        rlBar.setVisibility(View.VISIBLE);
                    } else {
                        rlBarTo.setVisibility(View.VISIBLE);
                        rlBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void loadDatas() {
        if (bundle == null) {
            return;
        }
        titeList.add("首页");
        titeList.add("上新");
        titeList.add("热销");
        // The index i is the tab position (0, 1, 2) and matches the order of the titles. Each
        // fragment receives its index and the shop id.
        for (int i = 0; i < titeList.size(); i++) {
            mFragment = new ShopInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("shop_id", Shop_id);
            mFragment.setArguments(bundle);
            fragmentList.add(mFragment);
        }
        // The adapter pairs fragments with titles by position, so both lists must have the same
        // length and order.
        adapter.bind(fragmentList, titeList);
        getDataFromServer();

    }

    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("shop_id", Shop_id);
        // The request is tagged with this activity. The shop id and the stored token are sent as
        // parameters.
        OkGo.<LazyResponse<ShopInfoBean>>post("https://app.shopfront.example/index.php/Api/ShopApi/shop_home")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<ShopInfoBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ShopInfoBean>> response) {
                        super.onSuccess(response);
                        // A null data body leaves every header view as it was in the layout, and
                        // leaves the chat fields unset.
                        shopInfoBean = response.body().getData();
                        if (shopInfoBean != null) {
                            emchat_username = shopInfoBean.getEmchat_username();
                            nick_name = shopInfoBean.getNickname();
                            ShopInfoBean.ShopGradeBean grade = shopInfoBean.getShop_grade();
                            if (grade != null) {
                                // Each grade type from G1 to G4 picks one icon for all five slots.
                                // Any other type, or a null grade, leaves the layout's icons as
                                // they are.
                                if (grade.getType().equals("G1")) {
                                    imGrade1.setImageResource(R.mipmap.icon_heart);
                                    imGrade2.setImageResource(R.mipmap.icon_heart);
                                    imGrade3.setImageResource(R.mipmap.icon_heart);
                                    imGrade4.setImageResource(R.mipmap.icon_heart);
                                    imGrade5.setImageResource(R.mipmap.icon_heart);
                                    goneOrVisible(grade.getNum()
                                    );
                                } else if (grade.getType().equals("G2")) {
                                    imGrade1.setImageResource(R.mipmap.common_icon_dimon);
                                    imGrade2.setImageResource(R.mipmap.common_icon_dimon);
                                    imGrade3.setImageResource(R.mipmap.common_icon_dimon);
                                    imGrade4.setImageResource(R.mipmap.common_icon_dimon);
                                    imGrade5.setImageResource(R.mipmap.common_icon_dimon);
                                    goneOrVisible(grade.getNum());
                                } else if (grade.getType().equals("G3")) {
                                    imGrade1.setImageResource(R.mipmap.icon_silvercrown);
                                    imGrade2.setImageResource(R.mipmap.icon_silvercrown);
                                    imGrade3.setImageResource(R.mipmap.icon_silvercrown);
                                    imGrade4.setImageResource(R.mipmap.icon_silvercrown);
                                    imGrade5.setImageResource(R.mipmap.icon_silvercrown);
                                    goneOrVisible(grade.getNum());
                                } else if (grade.getType().equals("G4")) {
                                    imGrade1.setImageResource(R.mipmap.icon_goldcrown);
                                    imGrade2.setImageResource(R.mipmap.icon_goldcrown);
                                    imGrade3.setImageResource(R.mipmap.icon_goldcrown);
                                    imGrade4.setImageResource(R.mipmap.icon_goldcrown);
                                    imGrade5.setImageResource(R.mipmap.icon_goldcrown);
                                    goneOrVisible(grade.getNum());
                                }
                            }
                            tvShopName.setText(shopInfoBean.getShop_name());
                            // Appending "" turns a null picture path into the text "null" instead
                            // of passing null to the loader.
                            XImage.loadImage(imgShopHead, shopInfoBean.getHead_pic() + "");
                            XImage.loadImage(ivShopBj, "" + shopInfoBean.getShop_real_pic());
                            // An is_favorite of 0 means not followed; any other value is shown as
                            // followed.
                            if (shopInfoBean.getIs_favorite() == 0) {
                                tvFollow.setText("+关注");
                                tvFollow.setBackgroundResource(R.drawable.shopinfo_text_bg_yellow);
                            } else {
                                tvFollow.setText("已关注");
                                tvFollow.setBackgroundResource(R.drawable.shopinfo_text_bg_gray);
                            }
                            tvFollowCcount.setText("关注" + shopInfoBean.getCollect_num());
                            tvSalesCount.setText("销量" + shopInfoBean.getGoods_sale_num());
                            tvGood.setText(shopInfoBean.getComment_count() + "条评论");
                            tvContext.setText(shopInfoBean.getDescription());
                            // When the address is empty, only the province and city are shown,
                            // joined by "·".
                            if (TextUtils.isEmpty(shopInfoBean.getAddress())) {
                                tvAddress.setText(shopInfoBean.getProvince() + "·" + shopInfoBean.getCity());
                            } else {
                                tvAddress.setText(shopInfoBean.getProvince() + "·" + shopInfoBean.getCity() + "·" + shopInfoBean.getAddress());
                            }
                            head_pic = shopInfoBean.getHead_pic();
                        }

                    }
                });
    }
    @OnClick({R.id.tv_follow, R.id.ll_comment, R.id.rv_classification, R.id.tv_archives, R.id.tv_private, R.id.tv_phoen, R.id.img_beak, R.id.img_menu, R.id.img_beak_to, R.id.img_menu_to})
    public void onViewClicked(View view) {
        isLogin = PreferenceUtils.getBoolean("is_bogin", false);
        switch (view.getId()) {
            case R.id.tv_follow:
                collectGoods();
                break;
            case R.id.ll_comment:
                // This puts type_id into the shared intent bundle rather than into a copy. The key
                // stays there, so later taps that pass the same bundle to the class or archives
                // screens also carry it.
                bundle.putString("type_id", "1");
                gotoActivity(ShopCommentActivity.class, false, bundle);
                break;
            case R.id.rv_classification:
                gotoActivity(ShopClassActivity.class, false, bundle);
                break;
            case R.id.tv_archives:
                gotoActivity(ShopArchivesActivity.class, false, bundle);
                break;
            case R.id.tv_private:
                String id = emchat_username;
                // The chat opens only after the shop data has supplied a chat user name. Before
                // that, or if the name is empty, the tap does nothing.
                if(!TextUtils.isEmpty(id)){
                    UserInfoCahe.mUserInfoCache.remove(id);
                    // The avatar URI is built by appending head_pic to the site root.
                    UserInfoCahe.mUserInfoCache.put(nick_name, new UserInfo(emchat_username, nick_name, Uri.parse("https://app.shopfront.example/"+head_pic)));
                    String nick =  nick_name;
                    RongIM.getInstance().startConversation(ShopInfoActivity.this, Conversation.ConversationType.PRIVATE ,emchat_username,""+nick);
                }
             break;
            case R.id.tv_phoen:
                // Calling the shop requires login; without it the user is sent to the login screen
                // and nothing is dialed.
                if (!isLogin) {
                    ToastUtil.showToast("您还没有登录，请去登录");
                    gotoActivity(LoginActivity.class);
                    return;
                }
                if (shopInfoBean != null) {
                    AppUitus.diallPhone(ShopInfoActivity.this, shopInfoBean.getUser_mobile());
                }
                break;
            case R.id.img_beak:
                finish();
                break;
            case R.id.img_menu:
                if (!isLogin) {
                    ToastUtil.showToast("您还没有登录，请去登录");
                    gotoActivity(LoginActivity.class);
                    return;
                }
                // Both menu buttons anchor the popup to img_menu_to, so it appears in the same
                // place whichever bar was tapped.
                showPopupWindow(findViewById(R.id.img_menu_to));
                break;
            case R.id.img_beak_to:
                finish();
                break;
            case R.id.img_menu_to:
                if (!isLogin) {
                    ToastUtil.showToast("您还没有登录，请去登录");
                    gotoActivity(LoginActivity.class);
                    return;
                }
                showPopupWindow(findViewById(R.id.img_menu_to));
                break;
        }
    }

    public void collectGoods() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("shop_id", Shop_id);
        OkGo.<LazyResponse<Void>>post("https://app.shopfront.example/index.php/Api/UserCenterApi/collectShop ")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The same endpoint is called both to follow and to unfollow. On success
                        // the local is_favorite flag and the button are flipped, rather than
                        // refreshed from the server, so they stay correct only while every toggle
                        // goes through here.
                        if (shopInfoBean == null) {
                            return;
                        }
                        if (shopInfoBean.getIs_favorite() == 0) {
                            shopInfoBean.setIs_favorite(1);
                            tvFollow.setText("已关注");
                            tvFollow.setBackgroundResource(R.drawable.shopinfo_text_bg_gray);
                        } else {

                            tvFollow.setText("+关注");
                            tvFollow.setBackgroundResource(R.drawable.shopinfo_text_bg_yellow);
                            shopInfoBean.setIs_favorite(0);
                        }
                    }
                });
    }


    /**
     * Shows the first num grade icons and hides the rest. A num outside 1..5 leaves every icon's
     * visibility unchanged.
     */
    public void goneOrVisible(int num) {
        if (num == 1) {
            imGrade1.setVisibility(View.VISIBLE);
            imGrade2.setVisibility(View.GONE);
            imGrade3.setVisibility(View.GONE);
            imGrade4.setVisibility(View.GONE);
            imGrade5.setVisibility(View.GONE);
        } else if (num == 2) {
            imGrade1.setVisibility(View.VISIBLE);
            imGrade2.setVisibility(View.VISIBLE);
            imGrade3.setVisibility(View.GONE);
            imGrade4.setVisibility(View.GONE);
            imGrade5.setVisibility(View.GONE);
        } else if (num == 3) {
            imGrade1.setVisibility(View.VISIBLE);
            imGrade2.setVisibility(View.VISIBLE);
            imGrade3.setVisibility(View.VISIBLE);
            imGrade4.setVisibility(View.GONE);
            imGrade5.setVisibility(View.GONE);
        } else if (num == 4) {
            imGrade1.setVisibility(View.VISIBLE);
            imGrade2.setVisibility(View.VISIBLE);
            imGrade3.setVisibility(View.VISIBLE);
            imGrade4.setVisibility(View.VISIBLE);
            imGrade5.setVisibility(View.GONE);
        } else if (num == 5) {
            imGrade1.setVisibility(View.VISIBLE);
            imGrade2.setVisibility(View.VISIBLE);
            imGrade3.setVisibility(View.VISIBLE);
            imGrade4.setVisibility(View.VISIBLE);
            imGrade5.setVisibility(View.VISIBLE);
        }
    }

    private void showPopupWindow(View v) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_item2, null);
        // The popup is focusable and is rebuilt on every open. tv_count always refers to the badge
        // of the most recent popup.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown below the anchor, offset by 80 px horizontally and 20 px vertically.
        mPopWindow.showAsDropDown(v, 80, 20);
        TextView item_add = (TextView) contentView.findViewById(R.id.item_add);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        tv_count = (TextView) contentView.findViewById(R.id.tv_count);
        TextView tv_feedback = (TextView) contentView.findViewById(R.id.tv_shear);
        tv_feedback.setVisibility(View.VISIBLE);
        //消息
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Boolean> supportedConversation = new HashMap<>();
                supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false); //设置私聊会话非聚合显示
                RongIM.getInstance().startConversationList(ShopInfoActivity.this, supportedConversation);
            }
        });
        //首页
        item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopInfoActivity.this, MainActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopInfoActivity.this, MainActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE};
        // The unread-count observer covers these five conversation types. It is removed again in
        // onDestroy.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver, conversationTypes);
    }

    IUnReadMessageObserver iUnReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            // Counts can arrive before any popup has been opened; they are ignored until tv_count
            // exists.
            if (tv_count == null) {
                return;
            } else {
                // A count of 0 hides the badge.
                if (i != 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(i + "");
                } else {
                    tv_count.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the RongIM instance from calling back into this activity after it is
        // destroyed.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
    }
}
