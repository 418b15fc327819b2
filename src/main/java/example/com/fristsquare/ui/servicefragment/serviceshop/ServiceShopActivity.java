/*
 * Shows one shop's page, driven by the "shop_id" extra. initView sets up a two-column goods grid
 * and starts two posts: shop_home fills the header and the fields shopInfoBean, emchat_username,
 * nickname and head_pic, and MachineShopGoods fills the grid. The click handlers for following,
 * calling and private chat read those fields, so before the header arrives they either do nothing
 * or refetch it. Scrolling the app bar fades between an expanded and a collapsed toolbar. The menu
 * popup registers an unread-count observer that writes into the popup's badge, and onDestroy
 * unregisters it.
 */
package example.com.fristsquare.ui.servicefragment.serviceshop;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.ShopInfoBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.homefragment.shopinfo.ShopArchivesActivity;
import example.com.fristsquare.ui.homefragment.shopinfo.shopcomment.ShopCommentActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.details.MechanicalDetailsActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.shopClass.MechShopClassActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.UserInfoCahe;
import example.com.fristsquare.utils.XImage;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceShopActivity extends BaseActivity {
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.iv_shop_bj)
    ImageView ivShopBj;
    @BindView(R.id.img_shop_head)
    CircleImageView imgShopHead;
    @BindView(R.id.id_appbarlayout)
    AppBarLayout idAppbarlayout;
    @BindView(R.id.scrollview)
    CoordinatorLayout scrollview;
    @BindView(R.id.img_beak)
    ImageView imgBeak;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.rl_bar_to)
    RelativeLayout rlBarTo;
    @BindView(R.id.img_beak_to)
    ImageView imgBeakTo;
    @BindView(R.id.img_menu_to)
    ImageView imgMenuTo;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_phoen)
    TextView tvPhoen;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.rl_parent)
    LinearLayout rlParent;
    /**
     * The intent's own extras, kept and later passed on by onViewClicked, which also puts keys
     * into it; after tapping comments and then archives, the archives screen also gets type_id
     * "5".
     */
    private Bundle bundle;
    @BindView(R.id.rv_shop)
    RecyclerView rv_shop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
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
    @BindView(R.id.tv_archives)
    TextView tvArchives;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Read from the "shop_id" extra and sent as shop_id in all three posts; it is null if the
     * extra is absent.
     */
    private String Shop_id;
    private PopupWindow mPopWindow;
    ServiceShopAdapter adapter;
    /**
     * Null until shop_home returns data; its is_favorite value also serves as the local follow
     * state that collectGoods flips.
     */
    private ShopInfoBean shopInfoBean;
    /**
     * Badge view inside the most recently shown popup, reassigned on every showPopupWindow call
     * and updated by iUnReadMessageObserver.
     */
    private TextView tv_count;
    @Override
    public int getContentResid() {
        return R.layout.activity_service_shop;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Without extras the screen closes, and the return stops it from sending any request;
        // finish alone would let the rest of initView run.
        bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        Shop_id = bundle.getString("shop_id");
        rv_shop.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ServiceShopAdapter();
        rv_shop.setAdapter(adapter);
        idAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRangle = appBarLayout.getTotalScrollRange();
                // At offset 0 the bar is fully expanded, so only the expanded toolbar rlBarTo is
                // shown.
                if (verticalOffset == 0) {
                    rlBar.setAlpha(0);
                    rlBarTo.setVisibility(View.VISIBLE);
                    rlBar.setVisibility(View.GONE);
                } else {
                    // Alpha is rounded to tenths of the scrolled fraction, e.g. offset -75 of
                    // range 300 gives -2.5, which Math.round turns into -2, so the alpha is 0.2.
                    float alpha = Math.abs(Math.round(1.0F * verticalOffset / scrollRangle * 10)) / 10.0F;
                    rlBar.setAlpha(alpha);
                    // alpha is a float, and 0.1F widens to a double slightly above 0.1, so a
                    // rounded 0.1 already switches bars; only offsets up to 5% of the range, which
                    // round to 0, keep the expanded toolbar.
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local bundle shadows the field, so the details screen receives only
                // goods_id and none of this screen's extras.
                Bundle bundle = new Bundle();
                // The adapter's data list is indexed by the clicked position, and each item is
                // cast to ShrviceShopBean to get its id.
                bundle.putString("goods_id", ((ShrviceShopBean) ServiceShopActivity.this.adapter.getData().get(position)).getId());
                gotoActivity(MechanicalDetailsActivity.class, false, bundle);
            }
        });
        getDataFromServer();
        getGoodsDataFromServer();
    }

    /**
     * Replaces the whole grid with the shop's goods; the callback is tagged with this activity
     * like the other posts.
     */
    public void getGoodsDataFromServer() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("shop_id", Shop_id);

        OkGo.<LazyResponse<List<ShrviceShopBean>>>post("https://app.example/index.php/Api/ShopApi/MachineShopGoods")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ShrviceShopBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ShrviceShopBean>>> response) {
                        super.onSuccess(response);
                        adapter.setNewData(response.body().getData());
                    }

                });
    }

    /**
     * Loads the header; the chat and favorite fields it stores are what onViewClicked and
     * collectGoods rely on.
     */
    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();

        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("shop_id", Shop_id);

        OkGo.<LazyResponse<ShopInfoBean>>post("https://app.example/index.php/Api/ShopApi/shop_home")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<ShopInfoBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ShopInfoBean>> response) {
                        super.onSuccess(response);
                        shopInfoBean = response.body().getData();
                        // When the response carries no data the header stays as laid out and the
                        // chat fields stay null.
                        if (shopInfoBean != null) {
                            tvShopName.setText(shopInfoBean.getShop_name());
                            // The "" + prefix turns a null picture path into the string "null"
                            // rather than passing null to the loader.
                            XImage.loadImage(imgShopHead, "" + shopInfoBean.getHead_pic());
                            XImage.loadImage(ivShopBj, "" + shopInfoBean.getShop_real_pic());

                            // Only 0 means not followed; any other value shows the gray followed
                            // state.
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
                            // With no street address the line is just province·city; otherwise the
                            // address is appended after another dot.
                            if (TextUtils.isEmpty(shopInfoBean.getAddress())) {
                                tvAddress.setText(shopInfoBean.getProvince() + "·" + shopInfoBean.getCity());
                            } else {
                                tvAddress.setText(shopInfoBean.getProvince() + "·" + shopInfoBean.getCity() + "·" + shopInfoBean.getAddress());
                            }                            emchat_username = shopInfoBean.getEmchat_username();
                            // Kept for the private-chat click, where head_pic is prefixed with the
                            // host to form the avatar URL.
                            nickname = shopInfoBean.getNickname();
                            head_pic = shopInfoBean.getHead_pic();

                        }
                    }
                });
    }

    /**
     * Left empty because both requests are started from initView.
     */
    @Override
    protected void loadDatas() {

    }

    @OnClick({R.id.tv_follow, R.id.ll_comment, R.id.rv_classification, R.id.tv_archives, R.id.tv_private, R.id.tv_phoen, R.id.img_beak, R.id.img_menu, R.id.img_beak_to, R.id.img_menu_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                collectGoods();
                break;
            case R.id.ll_comment:
                // Writes into the shared extras bundle, so the key stays for every later screen
                // opened from here.
                bundle.putString("type_id", "5");
                gotoActivity(ShopCommentActivity.class, false, bundle);
                break;
            case R.id.rv_classification:
                gotoActivity(MechShopClassActivity.class, false, bundle);
                break;
            case R.id.tv_archives:
                bundle.putInt("type", 1);
                gotoActivity(ShopArchivesActivity.class, false, bundle);
                break;
            case R.id.tv_private:
                // An empty or null chat id, as before the header loads, makes this tap do nothing.
                String id = emchat_username;
                if (!TextUtils.isEmpty(id)) {
                    // Removes the cache entry keyed by the chat id, stores a UserInfo keyed by
                    // nickname, then opens a private conversation with the chat id titled by the
                    // nickname.
                    UserInfoCahe.mUserInfoCache.remove(id);
                    UserInfoCahe.mUserInfoCache.put(nickname, new UserInfo(emchat_username, nickname, Uri.parse("http://app.example/" + head_pic)));
                    String nick = nickname;
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, emchat_username, "" + nick);
                }
                break;
            case R.id.tv_phoen:
                // Calling is skipped until the header data has arrived, since the number comes
                // from it.
                if (shopInfoBean != null) {
                    AppUitus.diallPhone(this, shopInfoBean.getUser_mobile());
                }
                break;
            case R.id.img_beak:
                finish();

                break;
            case R.id.img_menu:
                // Both menu buttons anchor the popup at img_menu_to, even when the tap came from
                // the collapsed bar's img_menu.
                showPopupWindow(findViewById(R.id.img_menu_to));

                break;
            case R.id.img_beak_to:
                finish();

                break;
            case R.id.img_menu_to:
                showPopupWindow(findViewById(R.id.img_menu_to));

                break;
        }
    }

    /**
     * The same endpoint is posted to follow and to unfollow; the button and is_favorite are
     * flipped only after the request succeeds.
     */
    public void collectGoods() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("shop_id", Shop_id);

        OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/UserCenterApi/collectShop ")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);

                        // Without loaded header data the current follow state is unknown, so the
                        // header is refetched instead of flipped.
                        if (shopInfoBean == null) {
                            getDataFromServer();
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
     * Builds a new focusable popup on every call and replaces mPopWindow.
     */
    private void showPopupWindow(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_item2, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setOutsideTouchable(true);

        // A background drawable is set together with outside-touchable so that taps outside the
        // popup can dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        // Shown below the anchor, shifted 80 px right and 20 px down.
        mPopWindow.showAsDropDown(v, 80, 20);

        TextView item_add = (TextView) contentView.findViewById(R.id.item_add);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        TextView tv_feedback = (TextView) contentView.findViewById(R.id.tv_shear);
        // From here on the observer writes into this popup's badge.
        tv_count = (TextView) contentView.findViewById(R.id.tv_count);
        tv_feedback.setVisibility(View.GONE);
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Boolean> supportedConversation = new HashMap<>();

                // The map is keyed by conversation type name, and only the private type is listed.
                supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);

                RongIM.getInstance().startConversationList(ServiceShopActivity.this, supportedConversation);
            }
        });
        item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceShopActivity.this, MainActivity.class);
                // Opens the main screen with the "type" extra set to 0.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        // Unread counts are observed across these five conversation types.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};

        // A registration happens on every popup show, while onDestroy removes the observer once.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver, conversationTypes);

    }

    /**
     * A count of 0 hides the badge; before any popup has been shown tv_count is null and updates
     * are ignored.
     */
    IUnReadMessageObserver iUnReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            if (tv_count != null && count != 0) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(count + "");
            } else if (tv_count != null) {
                tv_count.setVisibility(View.GONE);
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer so it no longer updates this activity after it is destroyed.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);

    }

    /**
     * Chat identity fields, null until shop_home returns data and read by the private-chat click.
     */
    String emchat_username;
    String nickname;String head_pic;
}
