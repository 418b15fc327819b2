/*
 * Shows one product's detail screen: three tabs (goods, details, reviews) and a bottom sheet for
 * choosing specs and a quantity, then adding to the cart. initView reads the goods id and builds
 * the presenter. loadDatas inflates the sheet and asks the presenter for the goods data and the
 * spec groups. The presenter's replies fill the tabs and the sheet. Sheet state is shared through
 * fields: store (stock), min_num (quantity step), the selected spec items in adapter_pop, and the
 * count in tv_pop_count. A full spec selection triggers a price request, and the confirm button
 * sends addCart.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.MyViewPagerAdapter;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.GoodsListAdapter;
import example.com.fristsquare.ui.homefragment.shopinfo.ShopInfoActivity;
import example.com.fristsquare.ui.login.LoginActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.UserInfoCahe;
import example.com.fristsquare.utils.ViewUtils;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商品详情
 */
public class GoodsInfoActivity extends BaseActivity implements GoodsInfoContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_shopcart)
    TextView tvShopcart;
    @BindView(R.id.tv_shoping)
    TextView tvShoping;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;


    /**
     * Anchor view; the spec sheet is shown at its bottom edge.
     */
    @BindView(R.id.ll_preat)
    RelativeLayout ll_preat;


    /**
     * Pager adapter that stays empty until loadingData binds the three fragments and their titles.
     */
    MyViewPagerAdapter adapter;
    private List<String> titeList;
    private List<Fragment> fragmentList;
    GoodsFragment goodsFragment;
    DetailsFragment detailsFragment;
    EvaluationFragment evaluationFragment;
    /**
     * goods_id comes from the launching intent; Shop_id is filled only when the goods reply has
     * shop info.
     */
    String goods_id,Shop_id;
    /**
     * Records which button opened the sheet: 1 for add to cart, 2 for buy.
     */
    int index = 0;
    /**
     * Quantity step and minimum at once. It starts at 1, and a price reply can replace it with the
     * item's minimum sale number.
     */
    int min_num = 1;
    /**
     * Sheet layout, inflated once and reused by every popup built in showPopListView, so
     * selections and count persist between openings.
     */
    private View contentView;
    GoodsInfoPresenter mPresenter;
    private ImageView ivGoodsPic, iv_sub;
    private TextView tvGoodsName, tvStorage, tvPrice, tvPriceOld,goods_count_2,tv_pop_count;
    GoodsInfoAdapter adapter_pop;
    CustomPopWindow mListPopWindow;
    /**
     * Stock as text, set by the goods reply and overwritten by each price reply.
     */
    String store;
    private GoodsListAdapter adapter3;
    /**
     * These three values are taken from the goods reply and joined into the chat conversation
     * title.
     */
    private String goods_name;
    private String goods_price;
    private String goods_img;
    /**
     * Customer-service account from the goods reply. It stays null until that reply arrives.
     */
    private GoodsBean2.EmchatBean emchat;
    private Boolean isLogin;


    @Override
    public int getContentResid() {
        return R.layout.goods_info_activity;
    }

    @Override
    protected void initView() {
        // With no extras, goods_id stays null and is still passed to the presenter in loadDatas.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goods_id = bundle.getString("goods_id");
        }
        ButterKnife.bind(this);
        titeList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        ViewUtils.showTabTextAdapteIndicator(tabLayout);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // A limit of 3 keeps all three tab fragments alive when switching pages.
        viewpager.setOffscreenPageLimit(3);
        mPresenter = new GoodsInfoPresenter(this, this);
        // Login state is read here and read again before each cart action, so a login finished
        // later in LoginActivity is seen by the cart buttons of this instance.
        isLogin=PreferenceUtils.getBoolean("is_bogin",false);
    }

    @Override
    protected void loadDatas() {
        // The fragments are created here but are added to the pager only in loadingData. The
        // reviews fragment never receives the goods bundle.
        goodsFragment = new GoodsFragment();
        detailsFragment = new DetailsFragment();
        evaluationFragment = new EvaluationFragment();
        // The sheet's views and adapter_pop must exist before the requests, because the reply
        // callbacks write into them.
        handleListView();
        mPresenter.getDataFromServer(goods_id);
        mPresenter.getGoodsSpec(goods_id);
    }


    @OnClick({R.id.tv_chat, R.id.tv_shop, R.id.tv_shopcart, R.id.tv_add_cart, R.id.tv_shoping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chat:
                //客服
                String  id=emchat==null?null:emchat.getEmchat_username();
                //聊天页面
                if (!TextUtils.isEmpty(id)) {
                    // The cache entry is replaced so the chat shows the current nickname and
                    // avatar for this account.
                    UserInfoCahe.mUserInfoCache.remove(id);
                    UserInfoCahe.mUserInfoCache.put(id, new UserInfo(id, emchat.getNickname(), Uri.parse("http://media.example/"+emchat.getHead_pic())));
                    // The title joins four values with commas, for example "shopA,Tea,a.jpg,9.90".
                    String nick=emchat.getNickname()+","+goods_name+","+goods_img+","+goods_price;


                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, id, ""+nick);
                }
                break;
            case R.id.tv_shop:
                //店铺
                Bundle bundle = new Bundle();
                // Shop_id may still be null if the goods reply has not arrived or lacked shop
                // info.
                bundle.putString("shop_id",Shop_id);
                gotoActivity(ShopInfoActivity.class,false,bundle);
                break;
            case R.id.tv_shopcart:
                //购物车
                isLogin=PreferenceUtils.getBoolean("is_bogin",false);
                if (!isLogin) {
                    ToastUtil.showToast("您还没有登录，请去登录");
                    gotoActivity(LoginActivity.class);
                }
                else{
                    Intent intent=new Intent(this,MainActivity.class);
                    intent.putExtra("type",3);
                    startActivity(intent);
                }
                break;
            case R.id.tv_add_cart:
                //加入购物车
                index = 1;
                showPopListView();
                break;
            case R.id.tv_shoping:
                //购买
                index = 2;
                showPopListView();
                break;
            default:
                break;
        }
    }

    // 跳转到
    public void viewPagerCurrentItem() {
        // Page index 2 is the third tab, reviews, given the order fragments are added in
        // loadingData.
        viewpager.setCurrentItem(2);
    }

    public void showPopView() {
        // Public entry point to open the same spec sheet from outside this class.
        showPopListView();
    }

    private void showPopListView() {
        //处理popWindow 显示内容
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // A new popup is built on every call, but it wraps the same contentView.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(ll_preat, Gravity.BOTTOM, 0, 0);
    }

    private void handleListView() {
        //设置contentView
        contentView = LayoutInflater.from(this).inflate(R.layout.goodsinfo_shoping_pop, null);
        ivGoodsPic = (ImageView) contentView.findViewById(R.id.iv_goods_pic);
        tvGoodsName = (TextView) contentView.findViewById(R.id.tv_goods_name);
        tvStorage = (TextView) contentView.findViewById(R.id.tv_storage);
        tvPrice = (TextView) contentView.findViewById(R.id.tv_price);
        tvPriceOld = (TextView) contentView.findViewById(R.id.tv_price_old);
        goods_count_2 = (TextView) contentView.findViewById(R.id.goods_count_2);
        tv_pop_count = (TextView) contentView.findViewById(R.id.tv_pop_count);
        ImageView iv_colse = (ImageView) contentView.findViewById(R.id.iv_colse);
        iv_sub = (ImageView) contentView.findViewById(R.id.iv_sub);
        ImageView iv_add = (ImageView) contentView.findViewById(R.id.iv_add);
        Button btn_attri_ok = (Button) contentView.findViewById(R.id.btn_attri_ok);
        RecyclerView rv_goods = (RecyclerView) contentView.findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter_pop = new GoodsInfoAdapter(this);
        rv_goods.setAdapter(adapter_pop);
        // Runs when a spec item in any group is tapped.
        adapter_pop.setMyCallBack(new GoodsInfoAdapter.MyCallBack() {
            @Override
            public void myBack(BaseQuickAdapter adapter, int position) {
                // The cast holds because GoodsInfoAdapter passes the inner item adapter of the
                // tapped group.
                GoodsInfo2Adapter adapter1 = (GoodsInfo2Adapter) adapter;
                // Single choice within the tapped group: every item is cleared, then the tapped
                // one is selected. Other groups keep their selections.
                for (int i = 0; i < adapter1.getData().size(); i++) {
                    adapter1.getData().get(i).setIselect(false);
                }
                adapter1.getData().get(position).setIselect(true);
                adapter1.notifyDataSetChanged();
                // Collects the selected item ids across all groups, in group order.
                List<String> spek_key = new ArrayList<>();
                for (int i = 0; i < adapter_pop.getData().size(); i++) {
                    for (int j = 0; j < adapter_pop.getData().get(i).getItem_list().size(); j++) {
                        if (adapter_pop.getData().get(i).getItem_list().get(j).getIselect()) {
                            spek_key.add(adapter_pop.getData().get(i).getItem_list().get(j).getItem_id());
                        }

                    }
                }
                // A price is requested only when the number of selected items equals the number of
                // groups. For example, with groups colour and size and selections 12 and 7, the
                // key is "12_7".
                if (spek_key.size() == adapter_pop.getData().size()) {
                    StringBuffer spek_id = new StringBuffer();
                    for (int i = 0; i < spek_key.size(); i++) {
                        if (spek_id.length() != 0) {
                            spek_id.append("_");
                        }
                        spek_id.append(spek_key.get(i));

                    }
                    mPresenter.getPrice(goods_id, spek_id.toString());

                }
            }
        });
        //商品数量
        tv_pop_count.setText("" + min_num);
        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus steps down by min_num but never below it. For example, with min_num 5, 15
                // becomes 10, then 5, and at 5 the reduce_d image is shown.
                int count = Integer.parseInt(tv_pop_count.getText().toString().trim());
                if (count > min_num) {
                    count -= min_num;
                    tv_pop_count.setText("" + count);
                    if (count == min_num) {
                        iv_sub.setImageResource(R.mipmap.shopping_detail_icon_reduce_d);
                    } else {
                        iv_sub.setImageResource(R.mipmap.shopping_detail_icon_reduce_a);
                    }
                }
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_pop_count.getText().toString().trim());
                // store is a string from the goods or price reply and is parsed on each tap. Plus
                // adds one min_num step only while the result stays within store. Before any
                // reply store is unset and plus does nothing.
                if (TextUtils.isEmpty(store)) {
                    return;
                }
                // For example, with store "20" and min_num 5, a count of 15 becomes 20, and the
                // next tap shows the max-stock toast.
                if (count + min_num > Integer.parseInt(store)) {
                    ToastUtil.showToast("已达到最大库存");
                } else {
                    count += min_num;
                    tv_pop_count.setText("" + count);
                    if (count == 1) {
                        iv_sub.setImageResource(R.mipmap.shopping_detail_icon_reduce_d);
                    } else {
                        iv_sub.setImageResource(R.mipmap.shopping_detail_icon_reduce_a);
                    }
                }
            }
        });
        // Close only dismisses the sheet; the selections and count stay in contentView.
        iv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }
        });
        btn_attri_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                isLogin=PreferenceUtils.getBoolean("is_bogin",false);
                if (!isLogin) {
                    ToastUtil.showToast("您还没有登录，请去登录");
                    gotoActivity(LoginActivity.class);
                }
                else{
                    // Builds the spec key the same way as the price callback, so the cart uses the
                    // combination that was priced.
                    List<String> spek_key = new ArrayList<>();
                    for (int i = 0; i < adapter_pop.getData().size(); i++) {
                        for (int j = 0; j < adapter_pop.getData().get(i).getItem_list().size(); j++) {
                            if (adapter_pop.getData().get(i).getItem_list().get(j).getIselect()) {
                                spek_key.add(adapter_pop.getData().get(i).getItem_list().get(j).getItem_id());
                            }

                        }
                    }
                    if (spek_key.size() == adapter_pop.getData().size()) {
                        StringBuffer spek_id = new StringBuffer();
                        for (int i = 0; i < spek_key.size(); i++) {
                            if (spek_id.length() != 0) {
                                spek_id.append("_");
                            }
                            spek_id.append(spek_key.get(i));

                        }
                        //加入购物车
                        mPresenter.addCart(goods_id, spek_id.toString(), tv_pop_count.getText().toString());
                        if (mListPopWindow != null) {
                            mListPopWindow.dissmiss();
                        }
                    } else {
                        // With an incomplete spec selection, a count of "0" prompts for a
                        // quantity; otherwise it prompts for the spec.
                        if (tv_pop_count.getText().toString().equals("0")) {
                            ToastUtil.showToast("请选择商品数量");
                        } else {
                            ToastUtil.showToast("请选择商品规格");
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onEmpty() {

    }


    @Override
    public void onNetError() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back arrow closes the screen.
        finish();
    }


    @Override
    public void loadingData(GoodsBean2 goodsBean) {


        // One bundle under key "goods" is shared by the goods and details fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goodsBean);
        goodsFragment.setArguments(bundle);
        detailsFragment.setArguments(bundle);
        fragmentList.add(goodsFragment);
        fragmentList.add(detailsFragment);
        fragmentList.add(evaluationFragment);
        titeList.add("商品");
        titeList.add("详情");
        titeList.add("评价");
        // Fragments and titles are bound only here, so the tabs appear once the goods reply is
        // handled.
        adapter.bind(fragmentList, titeList);


        GoodsBean2.GoodsInfoBean goodsInfoBean = goodsBean.getGoods_info();
        goods_img=""+goodsInfoBean.getGoods_img();
        XImage.loadImage(ivGoodsPic, goods_img);
        tvGoodsName.setText(goodsInfoBean.getGoods_name());
        goods_name=goodsInfoBean.getGoods_name();
        // The initial stock for the plus button; a later price reply replaces it.
        store = goodsInfoBean.getStorage();
        tvStorage.setText("库存:" + goodsInfoBean.getStorage());

        // The goods reply's sale volume fills the minimum-sale label until a price reply sets it
        // from min_sale_num.
        goods_count_2.setText("起卖量：" + goodsInfoBean.getSale_volume());
        goods_count_2.setVisibility(View.VISIBLE);

        GoodsBean2.ShopInfoBean shopInfoBean = goodsBean.getShop_info();
        GoodsBean2.ActivityBean activityBean = goodsInfoBean.getActivity();

        emchat=goodsBean.getEmchat();


        // With an activity, the activity price is shown and the shop price is struck through;
        // otherwise the shop price is shown alone. goods_price follows the shown price.
        if (activityBean != null) {
            tvPrice.setText("¥" + activityBean.getActivity_price());
            tvPriceOld.setText("¥" + activityBean.getShop_price());
            // The strike-through flag is added to the existing paint flags.
            tvPriceOld.getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            goods_price=activityBean.getActivity_price();
        } else {
            tvPrice.setText("¥" + goodsInfoBean.getShop_price());
            tvPriceOld.setVisibility(View.GONE);
            goods_price=goodsInfoBean.getShop_price();
        }

        if(shopInfoBean!=null){
            Shop_id=shopInfoBean.getShop_id();
        }


    }


    @Override
    public void getGoodsSpecSucceed(List<GoodsInfoBean> lists) {
        // Replaces all spec groups. Selection flags come from the item data as received.
        adapter_pop.setNewData(lists);
    }

    @Override
    public void getPriceSucceed(GoodsPriceBean bean) {
        // A price reply updates stock, price and stock label for the chosen spec combination.
        store = bean.getStore_count();
        tvPrice.setText("¥" + bean.getPrice());
        try {
            // A min_sale_num of 0 becomes 1. Text that fails to parse leaves min_num at its
            // previous value, because the exception is swallowed.
            min_num = Integer.parseInt(bean.getMin_sale_num());
            if (min_num == 0) {
                min_num = 1;
            }
        } catch (Exception e) {
        }
        tvStorage.setText("库存:" + bean.getStore_count());
        // The count resets to min_num only when the reply has a non-empty min_sale_num.
        if (!TextUtils.isEmpty(bean.getMin_sale_num())) {
            goods_count_2.setVisibility(View.VISIBLE);
            goods_count_2.setText("起卖量：" + bean.getMin_sale_num());
            tv_pop_count.setText("" + min_num);
        }

    }


}
