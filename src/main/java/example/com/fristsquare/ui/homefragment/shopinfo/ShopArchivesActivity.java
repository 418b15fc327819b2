/*
 * Shows a shop's profile: name, logo, follow state, opening date, address, three rating scores,
 * comment count, contact details and a row of up to five grade icons. initView reads shop_id and
 * type from the intent extras and closes the screen when there are none. loadDatas then posts
 * shop_id with the saved token and fills the views in the success callback. The fetched bean is
 * kept for the follow, phone and comment handlers. Tapping follow posts to a collect endpoint and,
 * on success, flips is_favorite between "0" and "1" locally.
 */
package example.com.fristsquare.ui.homefragment.shopinfo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.ShopArchivesBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.shopinfo.shopcomment.ShopCommentActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.XImage;

public class ShopArchivesActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rl_parent)
    LinearLayout rlParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_shop_head)
    CircleImageView imgShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_open_shop_date)
    TextView tvOpenShopDate;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_good_comment)
    TextView tvGoodComment;
    @BindView(R.id.rc_rate_mass)
    RatingBar rcRateMass;
    @BindView(R.id.tv_mass)
    TextView tvMass;
    @BindView(R.id.rb_rate_ervice)
    RatingBar rbRateErvice;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.rb_rate_velocity)
    RatingBar rbRateVelocity;
    @BindView(R.id.tv_velocity)
    TextView tvVelocity;
    @BindView(R.id.tv_count_comment)
    TextView tvCountComment;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phoen)
    ImageView ivPhoen;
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
    /**
     * Container for the five grade icons; it is hidden when type is not 0.
     */
    @BindView(R.id.ll_grade)
    LinearLayout ll_grade;

    /**
     * Latest profile from the server; it stays null until the first fetch succeeds and is read by
     * the follow and phone handlers.
     */
    private ShopArchivesBean shopArchivesBean;
    String shop_id;
    /**
     * Read from the extras with a default of 0; any other value hides the grade row.
     */
    int type;

    /**
     * Intent extras, later reused as the argument bundle for ShopCommentActivity.
     */
    private Bundle bundle;

    @Override
    public int getContentResid() {
        return R.layout.shop_archives_activity;
    }

    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        // Without extras there is no shop_id, so the screen closes; the early return also skips
        // ButterKnife.bind.
        if (bundle == null) {
            finish();
            return;
        }
        shop_id = bundle.getString("shop_id");
        type = bundle.getInt("type",0);
        ButterKnife.bind(this);
        tvTitle.setText("店铺档案");
        if(type!=0){
            ll_grade.setVisibility(View.GONE);
        }
    }


    @Override
    protected void loadDatas() {
        // Matches the guard in initView, so no request is sent for a screen that is already
        // finishing.
        if (bundle == null) return;
        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("shop_id", shop_id);
        OkGo.<LazyResponse<ShopArchivesBean>>post("https://app.mall.example/index.php/Api/ShopApi/shopFiles")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<ShopArchivesBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ShopArchivesBean>> response) {
                        super.onSuccess(response);
                        // Kept so later clicks act on the same data the screen shows.
                        shopArchivesBean = response.body().getData();
                        if (shopArchivesBean != null) {
                            tvShopName.setText(shopArchivesBean.getShop_name());
                            // Concatenating with "" turns a null logo into the text "null" rather
                            // than passing null.
                            XImage.loadImage(imgShopHead, "" + shopArchivesBean.getShop_logo());
                            // "0" shows the not-followed label and yellow background; any other
                            // value shows the followed style.
                            if (shopArchivesBean.getIs_favorite().equals("0")) {
                                tv_follow.setText("+关注");
                                tv_follow.setBackgroundResource(R.drawable.shopinfo_text_bg_yellow);
                                tv_follow.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                tv_follow.setText("已关注");
                                tv_follow.setBackgroundResource(R.drawable.order_text_bg_gray);
                                tv_follow.setTextColor(Color.parseColor("#ffffff"));
                            }
                            tvOpenShopDate.setText(shopArchivesBean.getAdd_time());
                            tvShopAddress.setText(shopArchivesBean.getAddress());
                            ShopArchivesBean.CommentBean commentBean = shopArchivesBean.getComment();
                            // Without comment data the rating views keep their layout defaults.
                            if (commentBean != null) {
                                // A favorableRate of 98, for example, shows as "98%".
                                tvGoodComment.setText(commentBean.getFavorableRate() + "%");
                                // Each rank arrives as a string, is parsed for the star bar and is
                                // shown unchanged beside it. For example, "4.5" gives 4.5 stars
                                // and the text 4.5. A rank that is null or not a number makes
                                // parsing throw.
                                rcRateMass.setRating(Float.parseFloat(commentBean.getGoods_rank()));
                                tvMass.setText(commentBean.getGoods_rank());
                                rbRateErvice.setRating(Float.parseFloat(commentBean.getService_rank()));
                                tvService.setText(commentBean.getService_rank());
                                rbRateVelocity.setRating(Float.parseFloat(commentBean.getExpress_rank()));
                                tvVelocity.setText(commentBean.getExpress_rank());
                                // The count is shown followed by a fixed suffix.
                                tvCountComment.setText(commentBean.getCommentCount()+"条评论");
                            }
                            tvPeople.setText(shopArchivesBean.getContacts_name());
                            tvPhone.setText(shopArchivesBean.getUser_mobile());
                            // The type picks the icon drawn in all five slots, and num picks how
                            // many slots are visible. A type other than G1 to G4 leaves both the
                            // icons and their visibility untouched.
                            ShopArchivesBean.ShopGradeBean gradeBean = shopArchivesBean.getShop_grade();
                            if (gradeBean != null) {
                                if (gradeBean.getType().equals("G1")) { // 心
                                    imGrade1.setImageResource(R.mipmap.icon_heart);
                                    imGrade2.setImageResource(R.mipmap.icon_heart);
                                    imGrade3.setImageResource(R.mipmap.icon_heart);
                                    imGrade4.setImageResource(R.mipmap.icon_heart);
                                    imGrade5.setImageResource(R.mipmap.icon_heart);
                                    // For example, G2 with num 3 shows three diamond icons and
                                    // hides slots four and five.
                                    goneOrVisible(gradeBean.getNum());
                                } else if (gradeBean.getType().equals("G2")) {  //钻
                                    imGrade1.setImageResource(R.mipmap.common_icon_dimon);
                                    imGrade2.setImageResource(R.mipmap.common_icon_dimon);
                                    imGrade3.setImageResource(R.mipmap.common_icon_dimon);
                                    imGrade4.setImageResource(R.mipmap.common_icon_dimon);
                                    imGrade5.setImageResource(R.mipmap.common_icon_dimon);
                                    goneOrVisible(gradeBean.getNum());
                                } else if (gradeBean.getType().equals("G3")) { //银冠
                                    imGrade1.setImageResource(R.mipmap.icon_silvercrown);
                                    imGrade2.setImageResource(R.mipmap.icon_silvercrown);
                                    imGrade3.setImageResource(R.mipmap.icon_silvercrown);
                                    imGrade4.setImageResource(R.mipmap.icon_silvercrown);
                                    imGrade5.setImageResource(R.mipmap.icon_silvercrown);
                                    goneOrVisible(gradeBean.getNum());
                                } else if (gradeBean.getType().equals("G4")) { //金冠
                                    imGrade1.setImageResource(R.mipmap.icon_goldcrown);
                                    imGrade2.setImageResource(R.mipmap.icon_goldcrown);
                                    imGrade3.setImageResource(R.mipmap.icon_goldcrown);
                                    imGrade4.setImageResource(R.mipmap.icon_goldcrown);
                                    imGrade5.setImageResource(R.mipmap.icon_goldcrown);
                                    goneOrVisible(gradeBean.getNum());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * One handler serves the back, follow, phone and comment-count views, told apart by view id.
     */
    @OnClick({R.id.iv_left, R.id.tv_follow, R.id.iv_phoen,R.id.tv_count_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_follow:
                collectGoods();
                break;
            case R.id.iv_phoen:
                // Does nothing before the profile loads, because the number comes from it.
                if (shopArchivesBean != null) call(shopArchivesBean.getUser_mobile());
                break;
            case R.id.tv_count_comment:
                // Adds type_id to the extras bundle in place, so shop_id and type go along with it
                // and the entry stays for later taps.
                bundle.putString("type_id","5");
                gotoActivity(ShopCommentActivity.class,false,bundle);
                break;
        }
    }

    //收藏
    public void collectGoods() {
        // No follow or unfollow flag is sent; on success the local state below is simply inverted.
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("shop_id", shop_id);
        OkGo.<LazyResponse<Void>>post("https://app.mall.example/index.php/Api/UserCenterApi/collectShop ")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);

                        // With no profile loaded there is no known state to flip, so the button
                        // stays as it is.
                        if (shopArchivesBean == null) return;
                        if (shopArchivesBean.getIs_favorite().equals("0")) {
                            shopArchivesBean.setIs_favorite("1");
                            tv_follow.setText("已关注");
                            tv_follow.setBackgroundResource(R.drawable.shopinfo_text_bg_gray);
                            tv_follow.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            tv_follow.setText("+关注");
                            tv_follow.setBackgroundResource(R.drawable.shopinfo_text_bg_yellow);
                            // Any value other than "0" counts as followed and is reset to "0".
                            shopArchivesBean.setIs_favorite("0");
                            tv_follow.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                });
    }

    private void call(String mobile) {
        try {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // do nothing with exception
        }
    }

    /**
     * Shows the first num grade icons and hides the rest. For example, num 4 shows slots one to
     * four and hides slot five. Values outside 1 to 5 change nothing, so the icons keep their
     * previous visibility.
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
}
