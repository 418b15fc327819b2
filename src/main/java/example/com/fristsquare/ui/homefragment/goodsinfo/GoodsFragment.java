/*
 * Shows one product's detail page from a GoodsBean2 passed in the fragment arguments under
 * "goods". The page has an image banner that opens a full-screen viewer, an activity price with
 * countdowns, postage and brand, number and model lines, an HTML description, the favourite state
 * and the newest shop comment. loadDatas fills the views that initHeadView looks up during init,
 * so init must have run first. Taps on the count and evaluation views go to the host
 * GoodsInfoActivity. The favourite tap goes to the presenter, which calls back
 * collectGoodsSucceed, and that method flips the local favourite flag and its label.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.holder.ImageViewHolder;
import example.com.fristsquare.ui.LookBigImgActivity;
import example.com.fristsquare.ui.login.LoginActivity;
import example.com.fristsquare.utils.CountDownUtil;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.TevtVeiwUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.picture.PhotoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//商品信息页面
public class GoodsFragment extends BaseFragment implements View.OnClickListener, GoodsFragContract.View {
    private static final String TAG = "GoodsFragment";
    /**
     * Set by ButterKnife.bind in init and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Gallery URLs rebuilt on each loadDatas; the banner click listener reads this same list to
     * build the viewer's photo list.
     */
    private List<String> imgurllist;
    private ConvenientBanner banner;
    private TextView tv_goods_name;
    private TextView tv_collect;
    private TextView tv_price;
    private TextView tv_count;
    private LinearLayout ll_evaluation;
    private TextView tv_evaluation;
    private CircleImageView img_head;
    private TextView tv_name;
    private TextView tv_context;
    private TextView tv_time;
    private LinearLayout ll_goodcoment;
    private TextView tv_time_price;
    private TextView tv_time_price_old;
    private TextView tv_time_h;
    private TextView tv_time_m;
    private TextView tv_time_s;
    private LinearLayout ll_time;
    private WebView wb;
    /**
     * Taken from the info bean in loadDatas and sent with a favourite tap; it stays null if the
     * bean had no goods info.
     */
    private String goods_id;
    private TextView tv_postage;
    private TextView tv_bradn;
    private TextView tv_sn;
    private TextView tv_specifacation;
    /**
     * Kept after loadDatas because collectGoodsSucceed reads and flips its favourite flag, so it
     * holds the bean from the last load.
     */
    private GoodsBean2.GoodsInfoBean goodsInfoBean;
    private GoodsFragPresenter mPresenter;
    /**
     * Three timers over the same remaining time, ticking every hour, minute and second to drive
     * the h, m and s labels.
     */
    private CountDownUtil cdu, cdu2, cdu3;


    /**
     * Read in init() and read again in onClick, so a login made after this view was built is seen.
     */
    private Boolean isLogin;

    @Override
    protected int getContentResid() {
        return R.layout.goods_info_fragment;
    }

    @Override
    protected void init(View view) {
        // The presenter gets this fragment as its view so it can call collectGoodsSucceed back.
        mPresenter = new GoodsFragPresenter(this, getActivity());
        super.init(view);
        // Login flag from preferences key "is_bogin", false when the key is absent.
        isLogin = PreferenceUtils.getBoolean("is_bogin", false);
        unbinder = ButterKnife.bind(this, view);
        initHeadView(view);

    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Needs arguments holding a serializable GoodsBean2 under "goods"; if that entry is
        // absent, beans is null and nothing is filled in.
        Bundle bundle = getArguments();
        final GoodsBean2 beans = (GoodsBean2) bundle.getSerializable("goods");
        if (beans != null) {
            final List<GoodsBean2.GoodsGalleryBean> galerylists = beans.getGoods_gallery();
            imgurllist = new ArrayList<>();
            if (galerylists != null) {
                for (int i = 0; i < galerylists.size(); i++) {
                    // Appending "" turns a null path into the text "null" instead of a null entry.
                    imgurllist.add(galerylists.get(i).getImage_path() + "");
                }
                // The banner is configured only when a gallery list exists: one ImageViewHolder
                // per URL, centred indicators, auto-turn every 3000 ms and looping.
                banner.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                    @Override
                    public ImageViewHolder createHolder() {
                        return new ImageViewHolder();
                    }
                }, imgurllist).setPageIndicator(new int[]{R.drawable.point_select, R.drawable.ponit_normal})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .startTurning(3000)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Builds one PhotoEntity per URL, with its index as id. Empty URLs
                                // still get an entry but no url or bendi flag, so viewer indexes
                                // match banner positions and "position" opens the tapped image.
                                Intent intent = new Intent(getActivity(), LookBigImgActivity.class);
                                List<PhotoEntity> list = new ArrayList<>();
                                for (int i = 0; i < imgurllist.size(); i++) {
                                    PhotoEntity photoEntity = new PhotoEntity();
                                    if (!TextUtils.isEmpty(imgurllist.get(i))) {
                                        photoEntity.setImg_url(imgurllist.get(i));
                                        photoEntity.bendi = 1;

                                    }
                                    photoEntity.setId(i + "");
                                    list.add(photoEntity);
                                }
                                // The cast is needed for putExtra; the ArrayList built above is
                                // Serializable.
                                intent.putExtra("imgBeen", (Serializable) list);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        }).setCanLoop(true);       //设置是否循环播放

            }
            goodsInfoBean = beans.getGoods_info();
            // Read before the null check on goodsInfoBean below, so it is guarded here.
            final String Sale_type = goodsInfoBean != null ? goodsInfoBean.getSale_type() : null;      //1 自营  0非自营
            /*判断是否有活动 倒数计时
             */
            GoodsBean2.ActivityBean activityBean = goodsInfoBean != null ? goodsInfoBean.getActivity() : null;
            // With an activity, the timer row replaces the normal price line and shows the
            // activity price next to the struck-through shop price.
            if (activityBean != null) {
                ll_time.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.GONE);
                tv_time_price.setText("¥" + activityBean.getActivity_price());
                tv_time_price_old.setText("¥" + activityBean.getShop_price() + "");
                // OR-ing keeps the paint's existing flags and only adds the strike-through.
                tv_time_price_old.getPaint().setFlags(tv_time_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                try {
                    // end_time is taken as seconds and converted to milliseconds before
                    // subtracting now; an end 90 s ahead gives 90000 ms. A parse failure is
                    // caught, so the row shows with no timers running.
                    long time = Long.parseLong(activityBean.getEnd_time()) * 1000 - System.currentTimeMillis();
                    // 总时长,计时的时间间隔
                    cancelCountDowns();
                    // Intervals are 3600000 ms, 60000 ms and 1000 ms for the hour, minute and
                    // second labels respectively.
                    cdu = new CountDownUtil(time, 60 * 60 * 1000, tv_time_h, 1);
                    cdu.start();
                    cdu2 = new CountDownUtil(time, 60 * 1000, tv_time_m, 2);
                    cdu2.start();
                    cdu3 = new CountDownUtil(time, 1000, tv_time_s, 3);
                    cdu3.start();
                } catch (Exception e) {

                }
            }


            if (goodsInfoBean != null) {
                //是否包邮
                if (goodsInfoBean.getIs_post().equals("0")) {
                    tv_postage.setVisibility(View.GONE);
                } else {
                    tv_postage.setVisibility(View.VISIBLE);
                }
                // Brand, number and model fall back to 无 when the value is null or empty.
                tv_bradn.setText("· 品牌：" + (TextUtils.isEmpty(goodsInfoBean.getBrand_name()) ? "无" : goodsInfoBean.getBrand_name()));
                tv_sn.setText("· 编号：" + (TextUtils.isEmpty(goodsInfoBean.getGoods_sn()) ? "无" : goodsInfoBean.getGoods_sn()));
                tv_specifacation.setText("· 型号：" + (TextUtils.isEmpty(goodsInfoBean.getGoods_specifacation()) ? "无" : goodsInfoBean.getGoods_specifacation()));
                goods_id = goodsInfoBean.getGoods_id();
                String str = goodsInfoBean.getGoods_name();
                // For sale type "1", an icon is appended after the name through TevtVeiwUtils; any
                // other type shows the plain name.
                if (Sale_type.equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.detail_icon_ziying);
                    TevtVeiwUtils.addDrawableInEnd(tv_goods_name, getActivity(), drawable, str);
                } else {
                    tv_goods_name.setText(str);
                }
                String detil = goodsInfoBean.getContent();
                // Renders the content string as UTF-8 HTML with no base URL.
                wb.loadDataWithBaseURL(null, detil, "text/html", "utf-8", null);
                // The favourite styling here must match the two branches in collectGoodsSucceed:
                // red text and the followed icon for 1, grey text and the follow icon otherwise.
                if (goodsInfoBean.getIs_favorite() == 1) {
                    tv_collect.setText("已关注");
                    tv_collect.setTextColor(Color.parseColor("#fa4544"));
                    Drawable top = getActivity().getResources().getDrawable(R.mipmap.common_icon_followed);
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                } else {
                    tv_collect.setText("关注");
                    tv_collect.setTextColor(Color.parseColor("#b1b3b7"));
                    Drawable top = getActivity().getResources().getDrawable(R.mipmap.common_icon_follow);
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                }
                // Set even in the activity case, where tv_price has already been hidden with GONE.
                tv_price.setText("¥" + goodsInfoBean.getShop_price());

            }

            // The comment count is shown whenever a shop comment exists. Only the first new
            // comment is displayed, and its block is hidden when the list is null or empty or the
            // first comment's content is empty.
            GoodsBean2.ShopCommentBean comment = beans.getShop_comment();
            if (comment != null) {
                tv_evaluation.setText(comment.getCommentCount() + "条评论");
                List<GoodsBean2.ShopCommentBean.NewCommentBean> commentBeen = comment.getNewComment();
                if (commentBeen == null || commentBeen.size() == 0) {
                    ll_goodcoment.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(commentBeen.get(0).getContent())) {
                        ll_goodcoment.setVisibility(View.GONE);
                    } else {
                        ll_goodcoment.setVisibility(View.VISIBLE);
                        // A null head_pic becomes the string "null" through the concatenation.
                        XImage.loadImage(img_head, commentBeen.get(0).getHead_pic() + "");
                        tv_name.setText(commentBeen.get(0).getUser_name());
                        tv_time.setText(commentBeen.get(0).getAdd_time());
                        tv_context.setText(commentBeen.get(0).getContent());

                    }


                }

            }
        }
    }

    /**
     * Finds every view loadDatas fills and registers this fragment as click listener on the three
     * views onClick switches on.
     */
    private void initHeadView(View view) {
        wb = (WebView) view.findViewById(R.id.wb);
        banner = (ConvenientBanner) view.findViewById(R.id.mCb);
        tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        tv_collect = view.findViewById(R.id.tv_collect);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        ll_evaluation = view.findViewById(R.id.ll_evaluation);
        tv_evaluation = view.findViewById(R.id.tv_evaluation);
        img_head = (CircleImageView) view.findViewById(R.id.img_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_context = (TextView) view.findViewById(R.id.tv_context);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_goodcoment = (LinearLayout) view.findViewById(R.id.ll_goodcoment);
        tv_time_price = (TextView) view.findViewById(R.id.tv_time_price);
        tv_time_price_old = (TextView) view.findViewById(R.id.tv_time_price_old);
        tv_time_h = (TextView) view.findViewById(R.id.tv_time_h);
        tv_time_m = (TextView) view.findViewById(R.id.tv_time_m);
        tv_time_s = (TextView) view.findViewById(R.id.tv_time_s);
        ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        tv_postage = (TextView) view.findViewById(R.id.tv_postage);
        tv_bradn = (TextView) view.findViewById(R.id.tv_bradn);
        tv_sn = (TextView) view.findViewById(R.id.tv_sn);
        tv_specifacation = (TextView) view.findViewById(R.id.tv_specifacation);

        tv_collect.setOnClickListener(this);
        tv_count.setOnClickListener(this);
        ll_evaluation.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds and stops all three timers so none keeps ticking into labels of a destroyed
        // view.
        unbinder.unbind();
        cancelCountDowns();
    }

    /**
     * Each timer is null until an activity countdown has started, hence the checks.
     */
    private void cancelCountDowns() {
        if (cdu != null) cdu.cancel();
        if (cdu2 != null) cdu2.cancel();
        if (cdu3 != null) cdu3.cancel();
    }

    @Override
    public void onClick(View v) {
        // Requires the host activity to be a GoodsInfoActivity; any other host makes this cast
        // throw.
        GoodsInfoActivity goodsact = (GoodsInfoActivity) getActivity();
        switch (v.getId()) {
            case R.id.tv_count:
                goodsact.showPopView();
                break;
            case R.id.tv_collect:
                // Re-read on every tap so a login finished after init is honoured.
                isLogin = PreferenceUtils.getBoolean("is_bogin", false);
                if (!isLogin) {
                    ToastUtil.showToast("您还没有登录，请去登录");
                    // When logged out, the tap only shows a toast and opens login; no favourite
                    // request is made.
                    gotoActivity(LoginActivity.class);
                    return;
                } else {
                    //直接收藏 取消收藏商品

                    mPresenter.collectGoods(goods_id);
                }
                break;
            case R.id.ll_evaluation:
                // Hands the evaluation tap to the host activity's viewPagerCurrentItem.
                goodsact.viewPagerCurrentItem();

                break;
        }
    }


    /**
     * The presenter's loading, network-error and empty callbacks leave this page unchanged.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Flips the local flag rather than reading a new state. For example, is_favorite 0 becomes 1
     * and shows 已关注 in red, while 1 becomes 0 and shows 关注 in grey.
     */
    @Override
    public void collectGoodsSucceed() {
        //直接收藏 取消收藏商品

        if (goodsInfoBean.getIs_favorite() == 1) {
            goodsInfoBean.setIs_favorite(0);
            tv_collect.setText("关注");
            tv_collect.setTextColor(Color.parseColor("#b1b3b7"));
            Drawable top = getResources().getDrawable(R.mipmap.common_icon_follow);
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        } else {
            tv_collect.setText("已关注");
            goodsInfoBean.setIs_favorite(1);
            tv_collect.setTextColor(Color.parseColor("#fa4544"));
            Drawable top = getResources().getDrawable(R.mipmap.common_icon_followed);
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
    }
}
