/*
 * Shows one rental item's details and lets the user open an order for it. initView reads the item
 * id from the launching intent, builds a quantity popup and then requests the item's details. The
 * response is stored in bean and fills the image banner, the name, deposit price and time, an HTML
 * description, the shop block, the first comment and the follow button. Click handlers read bean
 * and the chat and phone fields that the response sets, so each of them waits until the data has
 * arrived. The follow button posts a toggle request and flips the stored state once the request
 * succeeds.
 */
package example.com.fristsquare.ui.servicefragment.mechanical.details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.holder.ImageViewHolder;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.LookBigImgActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoAdapter;
import example.com.fristsquare.ui.homefragment.shopinfo.shopcomment.ShopCommentActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.order.ServiceOrderActivity;
import example.com.fristsquare.ui.servicefragment.serviceshop.ServiceShopActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.picture.PhotoEntity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns one popup view tree and one loaded details object, both of which are reused for the life of
 * the screen.
 */
public class MechanicalDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mCb)
    ConvenientBanner mCb;
    @BindView(R.id.tv_goods_name2)
    TextView tvGoodsName2;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_serviec_time)
    TextView tvServiecTime;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_service_count)
    TextView tvServiceCount;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_context)
    TextView tvContext;
    @BindView(R.id.ll_goodcoment)
    LinearLayout llGoodcoment;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_preat)
    LinearLayout ll_preat;

    /**
     * Banner image URLs. This list is rebuilt on each successful fetch, and the banner click
     * listener reads the field, so it always sees the latest list.
     */
    private List<String> imgurllist;
    /**
     * Stays null until the details response arrives. The order button, the shop and evaluation
     * entries and the follow action all return early while it is null.
     */
    private MechanicalDetailsBean bean;
    /**
     * id comes from the intent extra "goods_id". nick_name holds the shop name and becomes the
     * chat title. phote holds the shop owner's mobile number for dialing.
     */
    String id, nick_name, phote;
    /**
     * The popup layout is inflated once in handleListView and handed to every popup built in
     * showPopListView, so the chosen quantity stays the same between openings.
     */
    private View contentView;
    private ImageView ivGoodsPic;
    TextView tvGoodsName;
    TextView tvPrice;
    private TextView tvPriceOld, tv_pop_count;
    private ImageView iv_sub;
    /**
     * Stays null until the popup is first shown. The close and order buttons check it before
     * dismissing.
     */
    CustomPopWindow mListPopWindow;
    GoodsInfoAdapter adapter_pop;
    /**
     * Chat target id taken from the response. While it is empty, the chat entry shows an error
     * toast instead of opening a chat.
     */
    String emchat_username;

    @Override
    public int getContentResid() {
        return R.layout.activity_mechanical_details;
    }

    @Override
    protected void initView() {
        // Binding must come before any use of the annotated fields, such as tvTitle below.
        ButterKnife.bind(this);
        tvTitle.setText("出租详情");
        // Precondition: the launcher must pass an extras bundle, because getExtras() returns null
        // when there is none and this line would then throw.
        id = getIntent().getExtras().getString("goods_id");
        // The popup views must exist before the request is sent, because onSuccess writes the item
        // image, name and price into them.
        handleListView();
        getDataFromServer();
    }

    @Override
    protected void loadDatas() {

    }

    /**
     * Builds a new popup each time, anchored to the bottom of ll_preat at full width with a dimmed
     * background. It reuses the same contentView, so no popup state is reset here.
     */
    private void showPopListView() {
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(ll_preat, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Finds the popup's views and wires them up. The goods list is hidden but keeps its space, the
     * storage text is removed, and a deposit label is shown. Quantity is kept only as the text of
     * tv_pop_count.
     */
    private void handleListView() {

        // With a null parent the root's layout params are not applied. The size comes from the
        // popup builder instead.
        contentView = LayoutInflater.from(this).inflate(R.layout.goodsinfo_shoping_pop, null);
        ivGoodsPic = (ImageView) contentView.findViewById(R.id.iv_goods_pic);
        tvGoodsName = (TextView) contentView.findViewById(R.id.tv_goods_name);
        tvPrice = (TextView) contentView.findViewById(R.id.tv_price);
        TextView tv_storage = (TextView) contentView.findViewById(R.id.tv_storage);
        tvPriceOld = (TextView) contentView.findViewById(R.id.tv_price_old);
        tv_pop_count = (TextView) contentView.findViewById(R.id.tv_pop_count);
        ImageView iv_colse = (ImageView) contentView.findViewById(R.id.iv_colse);
        TextView view = (TextView) contentView.findViewById(R.id.goods_count_2);
        iv_sub = (ImageView) contentView.findViewById(R.id.iv_sub);
        ImageView iv_add = (ImageView) contentView.findViewById(R.id.iv_add);
        Button btn_attri_ok = (Button) contentView.findViewById(R.id.btn_attri_ok);
        TextView tv_color=(TextView)contentView.findViewById(R.id.tv_color);

        RecyclerView rv_goods = (RecyclerView) contentView.findViewById(R.id.rv_goods);
        rv_goods.setVisibility(View.INVISIBLE);
        tv_storage.setVisibility(View.GONE);
        tv_color.setText("支付押金");

        // Decrement never goes below zero, and the minus icon switches to its disabled image at
        // zero. For example, with a count of 1 a tap gives 0 and the disabled icon. The text must
        // parse as an integer, or parseInt throws.
        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_pop_count.getText().toString().trim());
                if (count != 0) {
                    count--;
                    tv_pop_count.setText(count + "");
                    if (count == 0) {
                        iv_sub.setImageResource(R.mipmap.shopping_detail_icon_reduce_d);
                    } else {
                        iv_sub.setImageResource(R.mipmap.shopping_detail_icon_reduce_a);
                    }

                }
            }
        });
        // Increment has no upper bound. After a tap the minus icon shows its active image. For
        // example, 0 becomes 1 and the minus button looks enabled again.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_pop_count.getText().toString().trim());
                count++;
                tv_pop_count.setText(count + "");
                if (count == 0) {
                    iv_sub.setImageResource(R.mipmap.shopping_detail_icon_reduce_d);
                } else {
                    iv_sub.setImageResource(R.mipmap.shopping_detail_icon_reduce_a);
                }

            }
        });

        // Closes the popup only if it has been built.
        iv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }

            }
        });


        // Builds the order page's arguments from the loaded item and the current quantity text.
        // The quantity can be "0", because the minus button allows zero.
        btn_attri_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before the details load does nothing, and the popup stays open.
                if (bean == null) return;
                Bundle bundle = new Bundle();

                //商品id
                bundle.putString("goods_id", bean.getId());
                //商品个数
                bundle.putString("number", tv_pop_count.getText().toString().trim());
//商品名称
                bundle.putString("goods_name",bean.getGoods_name());
//服务店铺名称
                bundle.putString("Shop_name",bean.getShop_name());
//商品价格
                bundle.putString("price",bean.getDeposit_price());
                // The phone value is null when the response has no shop info.
                bundle.putString("phone",bean.getShopInfo() != null ? bean.getShopInfo().getUser_mobile() : null);
                bundle.putString("goods_img",bean.getGoods_img());
                gotoActivity(ServiceOrderActivity.class, false, bundle);//跳转到订单确认与填写页
                // The popup is dismissed after the navigation call, so it is closed when the user
                // returns.
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }

            }

        });


    }

    /**
     * One handler covers every bound clickable view and branches on the view id.
     */
    @OnClick({R.id.iv_left, R.id.tv_collect, R.id.ll_shop, R.id.ll_evaluation, R.id.ll_chat, R.id.ll_phone, R.id.tv_add_order})
    public void onViewClicked(View view) {
        // The bundle is created for every click but is filled only by the navigation branches.
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            // The popup can open before the details arrive. Its order button then ignores taps
            // until bean is set.
            case R.id.tv_add_order:
                //加入订单
                showPopListView();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_collect:
                collectServer();
                break;
            case R.id.ll_shop:
                //进入店铺
                if (bean == null) break;
                bundle.putString("shop_id", bean.getShop_id());
                gotoActivity(ServiceShopActivity.class, false, bundle);
                break;
            case R.id.ll_evaluation:
                //查看评价
                if (bean == null) break;
                // The comment list is opened with the fixed type id "5" and the item's shop id.
                bundle.putString("type_id", "5");
                bundle.putString("shop_id", bean.getShop_id());
                gotoActivity(ShopCommentActivity.class, false, bundle);
                break;
            case R.id.ll_chat:
                //进入聊天
                if (!TextUtils.isEmpty(emchat_username)) {
                    RongIM.getInstance().startConversation(MechanicalDetailsActivity.this,
                            Conversation.ConversationType.PRIVATE, emchat_username, nick_name);
                } else
                    ToastUtil.showToast("数据错误");
                break;
            case R.id.ll_phone:
                //拨打电话
                AppUitus.diallPhone(this, phote);
                break;
        }
    }

    /**
     * Posts the token and item id. All UI filling happens in onSuccess, on the main thread as OkGo
     * delivers it.
     */
    private void getDataFromServer() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        // Tagging the request with this activity lets OkGo cancel it by tag.
        OkGo.<LazyResponse<MechanicalDetailsBean>>post("https://app.example/index.php/Api/MachineGoodsApi/machineGoodsDetail")//
                .tag(this)//
                .params(httpParams)//
                .execute(new JsonCallback<LazyResponse<MechanicalDetailsBean>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<MechanicalDetailsBean>> response) {
                        super.onSuccess(response);

                        // The code assumes the response body and its data are non-null. A missing
                        // data object would throw on the next line.
                        bean = response.body().getData();
                        // Appending "" turns a null image path into the text "null" instead of
                        // passing null to the loader.
                        XImage.loadImage(ivGoodsPic, bean.getGoods_img() + "");

                        List<MechanicalDetailsBean.ImgBean> imgBeans = bean.getImg();
                        //第一个轮播的设置
                         imgurllist = new ArrayList<>();
                        // The banner is set up only when the response includes an image list.
                        // Otherwise it stays empty.
                        if (imgBeans != null) {
                            for (int i = 0; i < imgBeans.size(); i++) {
                                imgurllist.add(imgBeans.get(i).getImg_path() + "");
                            }
                            // The pages are built from imgurllist through ImageViewHolder, with a
                            // centered dot indicator.
                            mCb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                                @Override
                                public ImageViewHolder createHolder() {
                                    return new ImageViewHolder();
                                }
                            }, imgurllist)
                                    .setPageIndicator(new int[]{R.drawable.point_select, R.drawable.ponit_normal})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .startTurning(3000)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // Converts every URL into a PhotoEntity whose id is
                                            // its index. bendi is set to 1 only for non-empty
                                            // URLs. For example, with three images, tapping the
                                            // second sends the full list with position 1.
                                            Intent intent = new Intent(MechanicalDetailsActivity.this, LookBigImgActivity.class);
                                            List<PhotoEntity> list = new ArrayList<PhotoEntity>();
                                            for (int i = 0; i < imgurllist.size(); i++) {
                                                PhotoEntity p = new PhotoEntity();
                                                if (!TextUtils.isEmpty(imgurllist.get(i))) {
                                                    p.setImg_url(imgurllist.get(i));
                                                    p.bendi = 1;
                                                }
                                                p.setId(i + "");
                                                list.add(p);
                                            }
                                            // The cast needs the list and its PhotoEntity items to
                                            // be Serializable. ArrayList satisfies this for the
                                            // list.
                                            intent.putExtra("imgBeen", (Serializable) list);
                                            intent.putExtra("position", position);
                                            startActivity(intent);
                                        }
                                    }).setCanLoop(true);
                        }
                        //第一部分
                         emchat_username = bean.getEmchat_username();
                        nick_name = bean.getShop_name();
                        tvGoodsName2.setText(bean.getGoods_name());
                        tvPrice2.setText("¥" + bean.getDeposit_price());
                        tvServiecTime.setText(bean.getAdd_time());

                        //图文的设置
                        wb.loadDataWithBaseURL(null, bean.getGoods_desc(), "text/html", "utf-8", null);

                        phote = bean.getShopInfo() != null ? bean.getShopInfo().getUser_mobile() : null;
                        // The popup header mirrors the item name and deposit price shown on the
                        // page.
                        tvGoodsName.setText(bean.getGoods_name());
                        tvPrice.setText("¥" +bean.getDeposit_price());

                        // The shop block is filled only when shop info is present. Inside it,
                        // getComment_counts() is assumed non-null.
                        MechanicalDetailsBean.ShopInfoBean shopInfoBean = bean.getShopInfo();
                        if (shopInfoBean != null) {
                            tvServiceCount.setText("累计服务" + shopInfoBean.getService_count() + "次");
                            tvShopName.setText(shopInfoBean.getShop_name());
                            tvEvaluation.setText(bean.getShopInfo().getComment_counts().getCommentCount() + "次评论");
                            tvShopAddress.setText(shopInfoBean.getAddress());
                            List<MechanicalDetailsBean.ShopInfoBean.CommentBean> commentBeans = shopInfoBean.getComment();
                            // Only the first comment is displayed. The card is hidden when there
                            // are no comments or when the first one has empty content.
                            if (commentBeans == null || commentBeans.size() == 0) {
                                llGoodcoment.setVisibility(View.GONE);
                            } else {
                                if (TextUtils.isEmpty(commentBeans.get(0).getContent())){
                                    llGoodcoment.setVisibility(View.GONE);
                                }else {
                                    llGoodcoment.setVisibility(View.VISIBLE);
                                    XImage.loadImage(imgHead, commentBeans.get(0).getHead_pic() + "");
                                    tvName.setText(commentBeans.get(0).getUser_name());
                                    tvTime.setText(commentBeans.get(0).getAdd_time());
                                    tvContext.setText(commentBeans.get(0).getContent() + "");
                                }

                            }
                        }
                        // Only 1 counts as followed. Any other value shows the follow state.
                        if (bean.getIs_favorite() == 1) {
                            //已收藏
                            tvCollect.setText("已关注");
                            tvCollect.setTextColor(Color.parseColor("#fa4544"));

                            Drawable top = getResources().getDrawable(R.mipmap.common_icon_followed);
                            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);

                        } else {
                            //收藏
                            tvCollect.setText("关注");
                            tvCollect.setTextColor(Color.parseColor("#b1b3b7"));
                            Drawable top = getResources().getDrawable(R.mipmap.common_icon_follow);
                            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                        }

                    }
                });
    }

    /**
     * 关注
     */
    private void collectServer() {
        // Does nothing before the data loads. The current state is sent as favorite_id, which is 0
        // when the item is not followed and 1 otherwise, together with the fixed item_id 2 and the
        // goods id.
        if (bean == null) return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("item_id", 2);
        if (bean.getIs_favorite() == 0)
            httpParams.put("favorite_id", 0);
        else
            httpParams.put("favorite_id", 1);
        httpParams.put("goods_id", bean.getId());
        OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/UserCenterApi/collectGoods")//
                .tag(this)//
                .params(httpParams)//
                .execute(new JsonCallback<LazyResponse<Void>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // After success the stored state flips locally and the button is restyled
                        // to match, without fetching again. The styling uses the same text, colors
                        // and icons as the initial load.
                        if (bean.getIs_favorite() == 0) {
                            bean.setIs_favorite(1);
                            Drawable top = getResources().getDrawable(R.mipmap.common_icon_followed);
                            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                            tvCollect.setText("已关注");
                            tvCollect.setTextColor(Color.parseColor("#fa4544"));

                        } else {
                            bean.setIs_favorite(0);
                            tvCollect.setText("关注");
                            tvCollect.setTextColor(Color.parseColor("#b1b3b7"));
                            Drawable top = getResources().getDrawable(R.mipmap.common_icon_follow);
                            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);

                        }

                    }
                });

    }
}
