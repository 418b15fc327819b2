/*
 * Shows the details of one item the user published and lets the user cancel, restore, delete or
 * edit it. The item is a demand when index is 1 and a service for any other index. initView reads
 * index and id from the launching intent and sets titles and labels. loadDatas then asks the
 * presenter for the matching detail, and the Succeed callbacks fill the banner and text views and
 * store status, which decides what the two action buttons show. Each button click asks for
 * confirmation in a dialog, then sends operation 1, 2 or 3. On success the screen reloads or
 * finishes and posts two MessageEvents on EventBus.
 */
package example.com.fristsquare.ui.meFragment.myservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.OwnerDemandDetailBean;
import example.com.fristsquare.bean.OwnerServiceDetailBean;
import example.com.fristsquare.holder.ImageViewHolder;
import example.com.fristsquare.ui.LookBigImgActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.servicefragment.pubserivce.PublishServiceDemandActivity;
import example.com.fristsquare.view.picture.PhotoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务需求详情
 */
public class DetailsServiceOrNeedsActivityActivity extends BaseActivity implements DetailsServiceOrNeedsActivityContract.View {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.mCb)
    ConvenientBanner mCb;
    @BindView(R.id.tv_context_1)
    TextView tvContext1;
    @BindView(R.id.tv_sevice)
    TextView tvSevice;
    @BindView(R.id.tv_sevice_name)
    TextView tvSeviceName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_context_2)
    TextView tvContext2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_d)
    TextView tvAddressD;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Created and attached in initView. Every detail load and operate request goes through it, and
     * the Succeed callbacks below take its results.
     */
    DetailsServiceOrNeedsActivityPresenter mPresenter;

    /**
     * index 1 selects demand mode and any other value selects service mode. id is passed to every
     * presenter call, and msg is the noun put into the dialog messages.
     */
    int index;
    String id;
    String msg;

    @Override
    public int getContentResid() {
        return R.layout.details_service_or_needs_activity;
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields and the @OnClick handler before any view is touched below.
        ButterKnife.bind(this);
        mPresenter = new DetailsServiceOrNeedsActivityPresenter(this);
        mPresenter.attachView(this);
        // The launching intent must carry extras with "index" and "id", because loadDatas and
        // every click action depend on both.
        Bundle bundle = this.getIntent().getExtras();
        index = bundle.getInt("index");
        id = bundle.getString("id");
        // Demand mode shows the time row and relabels the type and address captions. Service mode
        // changes only the title and keeps the layout's own captions.
        if (index == 1) {
            tvTime.setVisibility(View.VISIBLE);
            tvTitle.setText("需求详情");
            tvSevice.setText("需求类型");
            tvAddress.setText("联系地址");
            msg = "需求";
        } else {
            msg = "服务";
            tvTitle.setText("服务详情");
        }
        // The right-hand text opens the editor. Both action buttons stay hidden until a detail
        // load succeeds and sets them from status.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("编辑");
        btnComplete.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }

    @Override
    protected void loadDatas() {

        // Uses the same split as initView: 1 loads a demand and anything else loads a service.
        if (index == 1) {
            mPresenter.getDemandDetail(id);
        } else {
            mPresenter.getServetDetail(id);
        }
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

    /**
     * Status from the most recent detail load. It stays null until a load succeeds, which is why
     * both action buttons start hidden.
     */
    private String status;

    @Override
    public void getDemandDetailSucceed(final OwnerDemandDetailBean benas) {
        // The buttons are shown here first and then set again from status at the end of this
        // method.
        btnComplete.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        List<OwnerDemandDetailBean.ImgBean> imgBeans = benas.getImg();
        // The banner is set up only when the response has an image list. Prefixing "" turns a null
        // path into the text "null" rather than a null entry.
        if (imgBeans != null) {
            final List<String> imgurllist = new ArrayList<>();
            for (int j = 0; j < imgBeans.size(); j++) {
                imgurllist.add("" + imgBeans.get(j).getImg_path());
            }
            // Banner pages come from imgurllist. They turn every 3000 ms, loop, and show a centred
            // indicator that uses the selected and normal drawables.
            mCb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                @Override
                public ImageViewHolder createHolder() {
                    return new ImageViewHolder();
                }
            }, imgurllist)

                    .setPageIndicator(new int[]{R.drawable.point_select, R.drawable.ponit_normal})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(3000).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // On a tap, each URL is wrapped in a PhotoEntity whose id is its index. For
                    // example, tapping the second of three images sends ids "0", "1", "2" and
                    // position 1 to LookBigImgActivity.
                    Intent intent = new Intent(DetailsServiceOrNeedsActivityActivity.this, LookBigImgActivity.class);
                    List<PhotoEntity> list = new ArrayList<>();
                    for (int i = 0; i < imgurllist.size(); i++) {
                        PhotoEntity photoEntity = new PhotoEntity();
                        if (!TextUtils.isEmpty(imgurllist.get(i))) {
                            photoEntity.setImg_url(imgurllist.get(i));
                            // bendi is set to 1 only for non-empty URLs. Empty entries still keep
                            // their slot in the list, so positions line up.
                            photoEntity.bendi = 1;
                        }
                        photoEntity.setId("" + i);
                        list.add(photoEntity);

                    }
                    intent.putExtra("imgBeen", (Serializable) list);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }).setCanLoop(true);;
        }

        tvContext1.setText(benas.getDemand_titile());
        // price_type "1" shows the price after a yuan sign, and any other value shows the
        // negotiable label.
        if (benas.getPrice_type().equals("1")) {
            tvPrice.setText("¥" + benas.getPrice());
        } else {
            tvPrice.setText("面议");
        }
        tvTime.setText(benas.getAdd_time()+"  发布");
        tvSeviceName.setText(benas.getCat_name());
        tvPeople.setText(benas.getContacts());
        tvAddressD.setText(benas.getAddress());
        tvContext2.setText(benas.getDemand_desc());
        // With status "1", only btn_complete is shown, offering cancel-publication. Any other
        // status shows both buttons: btn_complete to restore and btn_cancel to delete.
        status = benas.getStatus();
        if (status.equals("1")) {
            btnComplete.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnComplete.setText("取消发布");
            btnComplete.setTextColor(Color.parseColor("#999999"));
            btnComplete.setBackgroundResource(R.drawable.order_text_bg_gray);
        } else {
            btnComplete.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnComplete.setText("恢复需求");
            btnCancel.setText("删除");
            btnComplete.setTextColor(Color.parseColor("#ffffff"));
            btnComplete.setBackgroundResource(R.drawable.button_default);
            btnComplete.setTextColor(Color.parseColor("#999999"));
            btnComplete.setBackgroundResource(R.drawable.order_text_bg_gray);
        }

    }


    @Override
    public void getServetDetailSucceed(OwnerServiceDetailBean benas) {
        btnComplete.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        List<OwnerServiceDetailBean.ImgBean> imgBeans = benas.getImg();
        if (imgBeans != null) {
            final List<String> imgurllist = new ArrayList<>();
            for (int j = 0; j < imgBeans.size(); j++) {
                imgurllist.add("" + imgBeans.get(j).getImg_path());
            }
            mCb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                @Override
                public ImageViewHolder createHolder() {
                    return new ImageViewHolder();
                }
            }, imgurllist)

                    .setPageIndicator(new int[]{R.drawable.point_select, R.drawable.ponit_normal})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(3000).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(DetailsServiceOrNeedsActivityActivity.this, LookBigImgActivity.class);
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
            }).setCanLoop(true);;
        }
        tvContext1.setText(benas.getService_titile());
        if (benas.getPrice_type().equals("1")) {
            tvPrice.setText(benas.getPrice());
        } else {
            tvPrice.setText("面议");
        }
        tvTime.setText(benas.getAdd_time()+"  发布");
        tvSeviceName.setText(benas.getCat_name());
        tvPeople.setText(benas.getContacts());
        tvAddressD.setText(benas.getAddress());
        tvContext2.setText(benas.getService_desc());
        tv_phone.setText(benas.getMobile());
        // Stored for onViewClicked, which picks operation 1 or 2 from this same value.
        status = benas.getStatus();
        if (status.equals("1")) {
            btnComplete.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnComplete.setText("取消发布");
            btnComplete.setTextColor(Color.parseColor("#999999"));
            btnComplete.setBackgroundResource(R.drawable.order_text_bg_gray);
        } else {
            btnComplete.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnComplete.setText("恢复服务");
            btnCancel.setText("删除");
            btnComplete.setTextColor(Color.parseColor("#FFFFFF"));
            btnComplete.setBackgroundResource(R.drawable.button_default);
            btnComplete.setTextColor(Color.parseColor("#999999"));
            btnComplete.setBackgroundResource(R.drawable.order_text_bg_gray);
        }

    }

    /**
     * One handler covers back, both action buttons and the edit text. The action cases read
     * status, which is only set once a load has succeeded.
     */
    @OnClick({R.id.iv_left, R.id.btn_complete, R.id.btn_cancel, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_complete:
                // Status "1" confirms cancel-publication and sends operation 1, and any other
                // status confirms restore and sends operation 2. index decides whether the demand
                // or the service method is called.
                if (status.equals("1")) {
                    new AlertDialog.Builder(this)
                            .setTitle("提醒").setMessage("取消" + msg)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (index == 1) {
                                        mPresenter.operateDemand(id, 1);
                                    } else {
                                        mPresenter.operateService(id, 1);
                                    }


                                }
                            }).create().show();

                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提醒").setMessage("恢复"+msg)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (index == 1) {
                                        mPresenter.operateDemand(id, 2);
                                    } else {
                                        mPresenter.operateService(id, 2);
                                    }
                                }
                            }).create().show();

                }
                break;
            // Delete is operation 3 for both kinds of item.
            case R.id.btn_cancel:
                new AlertDialog.Builder(this)
                        .setTitle("提醒").setMessage("删除"+msg)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (index == 1) {
                                    mPresenter.operateDemand(id, 3);
                                } else {
                                    mPresenter.operateService(id, 3);
                                }

                            }
                        }).create().show();

                break;
            case R.id.tv_right:
                // The editor gets the same index convention (1 demand, 2 service) and the item id
                // under "editor". It is started with request code 20.
                Bundle bundle3 = new Bundle();
                if (index == 1) {
                    bundle3.putInt("index", 1);//服务：2  需求：1
                } else {
                    bundle3.putInt("index", 2);
                }
                bundle3.putString("editor", id);
                Intent intent = new Intent(this, PublishServiceDemandActivity.class);
                intent.putExtras(bundle3);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public void operateServiceSucceed(int type) {
        if (type == 3) {
            finish();
        } else {
            mPresenter.getServetDetail(id);
        }
        EventBus.getDefault().post(new MessageEvent("需求"));
        EventBus.getDefault().post(new MessageEvent("服务"));
    }

    @Override
    public void operateDemandSucceed(int type) {
        if (type == 3) {
            finish();
        } else {
            mPresenter.getDemandDetail(id);
        }
        EventBus.getDefault().post(new MessageEvent("需求"));
        EventBus.getDefault().post(new MessageEvent("服务"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
