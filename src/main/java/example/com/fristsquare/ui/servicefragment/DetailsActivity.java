/*
 * Shows the details of one listing, either a demand or a service, chosen by the integer "index"
 * extra (1 means demand, anything else means service) together with the item "id" extra. initView
 * reads both extras and relabels the shared layout for demands. loadDatas then posts the id and
 * stored token to the matching detail endpoint, and the success callback fills the image banner,
 * the text views, the phone number and the chat account. The phone number, the chat account and,
 * for services only, infoBean are kept in fields so the click handler can dial, open a private
 * RongIM conversation, or toggle the favourite. loadDatas relies on the index that initView has
 * already read.
 */
package example.com.fristsquare.ui.servicefragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.DemandAetailsBean;
import example.com.fristsquare.bean.ServerAetailsBean;
import example.com.fristsquare.holder.ImageViewHolder;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.LookBigImgActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.picture.PhotoEntity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mCb)
    ConvenientBanner mCb;
    @BindView(R.id.tv_context_1)
    TextView tvContext1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sevice)
    TextView tvSevice;
    @BindView(R.id.tv_sevice_name)
    TextView tvSeviceName;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_d)
    TextView tvAddressD;
    @BindView(R.id.tv_context_2)
    TextView tvContext2;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_s)
    TextView tv_s;
    /**
     * Set to 1 for demand mode; any other value, including 0 when the extra is absent, selects
     * service mode.
     */
    int index;
    String id;
    /**
     * Assigned only by the service request, so it stays null in demand mode and collectServer then
     * returns without sending anything.
     */
    private ServerAetailsBean.InfoBean infoBean;
    /**
     * Filled from the loaded detail and passed as is to the dialer; it is null until a response
     * arrives.
     */
    String phone;
    /**
     * Chat account for the private conversation; when it is null or empty the contact click shows
     * a toast instead of opening a chat.
     */
    String emchat_username;
    String nick_name;


    @Override
    public int getContentResid() {
        return R.layout.details_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        index = bundle.getInt("index");
        id = bundle.getString("id");
        // Demand mode reuses the service layout. It shows the publish time, retitles the screen
        // and the type and address labels, and hides the favourite button and tv_s, because the
        // favourite toggle needs infoBean, which only the service request fills.
        if (index == 1) {//需求
            tvTime.setVisibility(View.VISIBLE);
            tvTitle.setText("需求详情");
            tvSevice.setText("需求类型");
            tvAddress.setText("联系地址");
            tvCollect.setVisibility(View.GONE);
            tv_s.setVisibility(View.GONE);
        } else {//服务
            tvTitle.setText("服务详情");
        }
    }

    @Override
    protected void loadDatas() {
        // Uses the same index rule as initView. Both requests write into the same views but parse
        // different bean types.
        if (index == 1) {//需求
            getDemandDetail();
        } else {
            getServetDetail();
        }

    }

    /**
     * Posts the token and id to the service detail endpoint, with a JsonCallback built from this
     * activity and true. On success it unpacks the images, the info block and the chat block into
     * the banner, the views and the fields. infoBean is kept so collectServer can read its id and
     * favourite state.
     */
    public void getServetDetail() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        OkGo.<LazyResponse<ServerAetailsBean>>post("https://app.square-demo.example/index.php/Api/ServiceApi/getServiceDetail")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<ServerAetailsBean>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ServerAetailsBean>> response) {
                        super.onSuccess(response);
                        ServerAetailsBean demandAetailsBean = response.body().getData();
                        List<ServerAetailsBean.ImgBean> imgBeanList = demandAetailsBean.getImg();
                        List<String> imgurllist = new ArrayList<>();
                        // With no image list the banner is left unconfigured; an empty list still
                        // reaches setPages and produces no pages.
                        if (imgBeanList != null) {
                            for (int i = 0; i < imgBeanList.size(); i++) {

                                // Concatenating with "" turns a null path into the text "null", so
                                // every entry is a non-null string.
                                imgurllist.add("" + imgBeanList.get(i).getImg_path());

                            }
                            // Builds one page per URL with ImageViewHolder. The indicator dots are
                            // centred, pages turn every 3000 ms, looping is enabled, and tapping a
                            // page opens the large image viewer.
                            mCb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                                @Override
                                public ImageViewHolder createHolder() {
                                    return new ImageViewHolder();
                                }
                            }, imgurllist).setPageIndicator(new int[]{R.drawable.point_select, R.drawable.ponit_normal}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .startTurning(3000).setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Rebuilds the PhotoEntity list from the URL list on each tap.
                                    // Every entry gets its list index as id, and entries with a
                                    // non-empty URL also get the URL and bendi set to 1. For
                                    // example, the third page gets id "2". The list is cast to
                                    // Serializable to travel as an extra, and the tapped position
                                    // is sent with it.
                                    Intent intent = new Intent(DetailsActivity.this, LookBigImgActivity.class);
                                    List<PhotoEntity> list = new ArrayList<>();
                                    for (int i = 0; i < imgurllist.size(); i++) {
                                        PhotoEntity photoEntity = new PhotoEntity();
                                        if (!TextUtils.isEmpty(imgurllist.get(i))) {
                                            photoEntity.setImg_url(imgurllist.get(i));
                                            photoEntity.bendi = 1;
                                        }
                                        photoEntity.setId("" + i);
                                        list.add(photoEntity);
                                    }
                                    intent.putExtra("imgBeen", (Serializable) list);
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                            }).setCanLoop(true);
                        }
                        // Stored in the field rather than a local, because collectServer later
                        // reads its id and favorite_id.
                        infoBean = demandAetailsBean.getInfo();
                        if (infoBean != null) {
                            tvContext1.setText(infoBean.getService_titile());
                            // Price type "1" shows the price after a ¥ sign. An empty or any other
                            // type shows the negotiable label instead.
                            if (!TextUtils.isEmpty(infoBean.getPrice_type()) && infoBean.getPrice_type().equals("1"))
                                tvPrice.setText("¥" + infoBean.getPrice());
                            else
                                tvPrice.setText("面议");
                            // The chat block is read inside try, so a missing chat object only
                            // leaves the chat fields unset while the remaining views are still
                            // filled.
                            try {
                                emchat_username = demandAetailsBean.getEmchat().getEmchat_username();
                                nick_name = demandAetailsBean.getEmchat().getNickname();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tvTime.setText(infoBean.getAdd_time() + "  发布");
                            tvSeviceName.setText(infoBean.getCat_name());
                            tvPeople.setText(infoBean.getContacts());
                            // Joins the two address parts with no separator between them.
                            tvAddressD.setText(infoBean.getTrue_address() + infoBean.getAddress());
                            phone = infoBean.getMobile();
                            tv_phone.setText(phone);
                            tvContext2.setText(infoBean.getService_desc());
                            // A favorite_id that is non-empty and not "0" counts as already saved
                            // and gets the followed icon and label. Any other value gets the plain
                            // icon. collectServer flips this same field.
                            if (!TextUtils.isEmpty(infoBean.getFavorite_id()) && !infoBean.getFavorite_id().equals("0")) {
                                Drawable top = getResources().getDrawable(R.mipmap.common_icon_followed);
                                tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                tvCollect.setText("已收藏");
                            } else {
                                tvCollect.setText("收藏");
                                Drawable top = getResources().getDrawable(R.mipmap.common_icon_follow);
                                tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as the service request, but against the demand endpoint and with demand field
     * names. Its info bean is a local that shadows the field, so infoBean stays null and the
     * favourite toggle does nothing in demand mode.
     */
    public void getDemandDetail() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", id);
        OkGo.<LazyResponse<DemandAetailsBean>>post("https://app.square-demo.example/index.php/Api/DemandApi/getDemandDetail")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<DemandAetailsBean>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<DemandAetailsBean>> response) {
                        super.onSuccess(response);
                        DemandAetailsBean demandAetailsBean = response.body().getData();
                        // Here the chat block is null-checked instead of wrapped in try, and the
                        // account comes from getEmchat rather than getEmchat_username.
                        if (demandAetailsBean.getEmchat() != null) {
                            emchat_username = demandAetailsBean.getEmchat().getEmchat();
                            nick_name = demandAetailsBean.getEmchat().getNickname();
                        }
                        List<DemandAetailsBean.ImgBean> imgBeanList = demandAetailsBean.getImg();
                        // Declared final because the banner click listener below captures it.
                        final List<String> imgurllist = new ArrayList<>();
                        if (imgBeanList != null) {
                            for (int i = 0; i < imgBeanList.size(); i++) {
                                imgurllist.add("" + imgBeanList.get(i).getImg_path());

                            }
                            mCb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                                @Override
                                public ImageViewHolder createHolder() {
                                    return new ImageViewHolder();
                                }
                            }, imgurllist).setPageIndicator(new int[]{R.drawable.point_select, R.drawable.ponit_normal}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .startTurning(3000).setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent(DetailsActivity.this, LookBigImgActivity.class);
                                    List<PhotoEntity> list = new ArrayList<>();
                                    for (int i = 0; i < imgurllist.size(); i++) {
                                        PhotoEntity photoEntity = new PhotoEntity();
                                        if (!TextUtils.isEmpty(imgurllist.get(i))) {
                                            photoEntity.setImg_url(imgurllist.get(i));
                                            photoEntity.bendi = 1;
                                        }
                                        photoEntity.setId("" + i);
                                        list.add(photoEntity);
                                    }
                                    intent.putExtra("imgBeen", (Serializable) list);
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                            }).setCanLoop(true);
                        }
                        DemandAetailsBean.InfoBean infoBean = demandAetailsBean.getInfo();
                        if (infoBean != null) {
                            tvContext1.setText(infoBean.getDemand_titile());
                            if (!TextUtils.isEmpty(infoBean.getPrice_type()) && infoBean.getPrice_type().equals("1"))
                                tvPrice.setText("¥" + infoBean.getPrice());
                            else
                                tvPrice.setText("面议");
                            tvTime.setText(infoBean.getAdd_time() + "  发布");
                            tvSeviceName.setText(infoBean.getCat_name());
                            tvPeople.setText(infoBean.getContacts());
                            tvAddressD.setText(infoBean.getTrue_address() + infoBean.getAddress());
                            phone = infoBean.getMobile();
                            tv_phone.setText(phone);
                            tvContext2.setText(infoBean.getDemand_desc());
                        }
                    }
                });
    }

    /**
     * Routes taps by view id. Back closes the screen, the favourite button calls collectServer,
     * and the phone row dials the loaded number. The contact row opens a private RongIM
     * conversation with the publisher's chat account, passing the nickname along.
     */
    @OnClick({2131755451, 2131755710, 2131755711, 2131755712, 2131755464, 2131755265})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_collect:
                collectServer();
                break;
            case R.id.ll_phone:
                AppUitus.diallPhone(this, phone);
                break;
            case R.id.ll_contact://与发布人私聊
                // When no chat account was loaded, a toast says there is none instead.
                if (!TextUtils.isEmpty(emchat_username))
                    RongIM.getInstance().startConversation(this,
                            Conversation.ConversationType.PRIVATE,
                            emchat_username, nick_name);
                else ToastUtil.showToast("没有聊天账号");
                break;
        }
    }

    /**
     * Toggles the favourite for a loaded service and returns at once while infoBean is null. It
     * sends type_id 1, the item id, and favorite_id 0 when the item is currently unsaved or 1 when
     * it is saved. The local state and the button change only in the success callback.
     */
    private void collectServer() {
        if (infoBean == null)
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("type_id", 1);
        // Example: a favorite_id of "" or "0" sends 0, and "15" sends 1.
        if (TextUtils.isEmpty(infoBean.getFavorite_id()) || infoBean.getFavorite_id().equals("0"))
            httpParams.put("favorite_id", 0);
        else
            httpParams.put("favorite_id", 1);
        httpParams.put("item_id", infoBean.getId());
        OkGo.<LazyResponse<Void>>post("https://app.square-demo.example/index.php/Api/ServiceApi/collectService")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Flips the state that the request was based on. An unsaved item becomes
                        // "1" with the followed icon, and a saved one becomes "0" with the plain
                        // icon. The value set here decides what the next tap sends.
                        if (TextUtils.isEmpty(infoBean.getFavorite_id()) || infoBean.getFavorite_id().equals("0")) {
                            infoBean.setFavorite_id("1");
                            Drawable top = getResources().getDrawable(R.mipmap.common_icon_followed);
                            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                            tvCollect.setText("已收藏");
                        } else {
                            infoBean.setFavorite_id("0");
                            tvCollect.setText("收藏");
                            Drawable top = getResources().getDrawable(R.mipmap.common_icon_follow);
                            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                        }
                    }
                });
    }


}
