package example.com.fristsquare.ui.homefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import example.com.fristsquare.R;
import example.com.fristsquare.adapter.AdapterViewpager;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.bean.GoodsListTypeBean;
import example.com.fristsquare.bean.HomeDataBean;
import example.com.fristsquare.holder.ImageViewHolder;
import example.com.fristsquare.ui.Web2Activity;
import example.com.fristsquare.ui.classfragment.class2.Classify2Activity;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.ui.homefragment.selfclass.SelfClassfyActivity;
import example.com.fristsquare.ui.homefragment.shopinfo.ShopInfoActivity;
import example.com.fristsquare.ui.homefragment.timelinit.TimeGoodsActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.order.OrderActivity;
import example.com.fristsquare.ui.rong.message.SystemNotificationActivity;
import example.com.fristsquare.ui.servicefragment.ClassActivity;
import example.com.fristsquare.ui.servicefragment.pubserivce.CallVehicleActivity;
import example.com.fristsquare.ui.servicefragment.pubserivce.LogisticsActivity;
import example.com.fristsquare.utils.CountDownUtil;
import example.com.fristsquare.view.AutoVerticalScrollTextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements HomeContract.View {

    private HomePresenter mPresenter;
    private RecyclerView rvNew;
    TextView tvSeach;
    TextView tv_count_1;
    ImageView ivCmessage;
    ImageView ivUp;
    SwipeRefreshLayout swipeRefreshLayout;
    private View headView;
    @BindView(R.id.mCb)
    ConvenientBanner mCb;
    @BindView(R.id.id_recyclerview_horizontal)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_index_1)
    TextView tvIndex1;
    @BindView(R.id.tv_index_2)
    TextView tvIndex2;
    @BindView(R.id.tv_time_h)
    TextView tvTimeH;
    @BindView(R.id.tv_time_m)
    TextView tvTimeM;
    @BindView(R.id.tv_time_s)
    TextView tvTimeS;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_notice)
    AutoVerticalScrollTextView tv_notice;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    private GalleryAdapter mAdapter_gallery;
    private GoodsAdapter mAdapter_goods;
    private GoodsNewAdapter mAdapter_goods_new;
    private List<String> imgurllist;
    private View pagerView;
    private GridView vr;
    private List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
    Unbinder unbinder;
    Unbinder unbinder2;
    private List<HomeDataBean.ArticleListBean> articleListBean;
    int p = 1;
    int mCurrentCounter = 1;
    private List<GoodsListTypeBean> bean;
    private long time;
    private CountDownUtil cdu, cdu2, cdu3;
    HomeDataBean beanss;
    HomeNavAdapter havAdapter;
    private boolean mShouldScroll;
    private int mToPosition;


    @Override
    public int getContentResid() {
        return R.layout.home_fragment;
    }

    @Override
    protected void init(View view) {
        EventBus.getDefault().register(this);
        mPresenter = new HomePresenter(this, getActivity());
        rvNew = (RecyclerView) view.findViewById(R.id.rv_new);
        tvSeach = (TextView) view.findViewById(R.id.tv_seach);
        ivCmessage = (ImageView) view.findViewById(R.id.iv_cmessage);
        tv_count_1 = (TextView) view.findViewById(R.id.tv_count_1);
        ivUp = (ImageView) view.findViewById(R.id.iv_up);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        initHeadView();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                p = 1;
                mPresenter.getDataFromServer(p);
                mPresenter.getHomeNav();
            }
        });
        ivCmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动会话列表
                Map<String, Boolean> supportedConversation = new HashMap<>();
                supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
                RongIM.getInstance().startConversationList(getActivity(), supportedConversation);
            }
        });
        tvSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(SearchActivity.class);
            }
        });

        ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvNew.scrollToPosition(0);
            }
        });
    }


    private void initHeadView() {
        headView = View.inflate(getContext(), R.layout.home_head_rcyclerview, null);
        unbinder = ButterKnife.bind(this, headView);


        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(SystemNotificationActivity.class);
            }
        });
    }

    @Override
    protected void loadDatas() {
        mPresenter.getDataFromServer(p);
        progressDialog.show();
        mPresenter.getHomeNav();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        bean = new ArrayList<GoodsListTypeBean>();
        mAdapter_gallery = new GalleryAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter_gallery);
        pagerView = View.inflate(getActivity(), R.layout.home_item_pageview, null);
        vr = (GridView) pagerView.findViewById(R.id.home_pager_gv);

        rvHot.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter_goods = new GoodsAdapter();
        rvHot.setAdapter(mAdapter_goods);
        rvNew.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter_goods_new = new GoodsNewAdapter();
        mAdapter_goods_new.addHeaderView(headView);
        rvNew.setAdapter(mAdapter_goods_new);
        rvNew.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        vr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        gotoActivity(SelfClassfyActivity.class);
                        break;
                    case 6:
                        gotoActivity(LogisticsActivity.class);
                        break;
                    case 7:
                        gotoActivity(CallVehicleActivity.class);
                        break;
                    case 8:
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("type", 16);
                        bundle2.putString("title", "选择分类");
                        bundle2.putString("class2", "class");
                        gotoActivity(ClassActivity.class, false, bundle2);
                        break;
                    case 9:
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("type", 1);
                        gotoActivity(OrderActivity.class, false, bundle3);
                        break;
                    default:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("class_id", beanss.getNavList().get(position).getCategory_id());
                        gotoActivity(Classify2Activity.class, false, bundle1);
                        break;
                }
            }
        });

        mAdapter_gallery.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", mAdapter_gallery.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class, false, bundle);
            }
        });

        //底部推荐列表点击
        mAdapter_goods.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", mAdapter_goods.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class, false, bundle);
            }
        });

        mAdapter_goods_new.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", mAdapter_goods_new.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class, false, bundle);
            }
        });

        //底部加载更多
        mAdapter_goods_new.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mCurrentCounter < p * 10) {
                    mAdapter_goods_new.loadMoreEnd();

                } else {
                    p++;
                    mPresenter.getDataFromServer(p);
                }
            }
        }, rvNew);

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(TimeGoodsActivity.class);

            }
        });

        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                if (i == 0) {
                    tv_count_1.setVisibility(View.GONE);
                } else {
                    tv_count_1.setVisibility(View.VISIBLE);
                    tv_count_1.setText(i + "");
                }
            }
        }, Conversation.ConversationType.PRIVATE);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        swipeRefreshLayout.setRefreshing(false);
        if (p > 1) {
            p--;
            mAdapter_goods_new.loadMoreFail();
        }
    }

    @Override
    public void loadingData(List<GoodsListTypeBean> beans) {
        swipeRefreshLayout.setRefreshing(false);
        mAdapter_goods_new.loadMoreComplete();
        if (beans != null) {
            if (p == 1) {
                mAdapter_goods_new.setNewData(beans);
            } else {
                mAdapter_goods_new.addData(beans);
            }
            mCurrentCounter = mAdapter_goods_new.getItemCount();
        }
    }

    @Override
    public void getHomeNavSucceed(final HomeDataBean beanss) {
        progressDialog.dismiss();
        this.beanss = beanss;
        mAdapter_goods_new.loadMoreComplete();
        imgurllist = new ArrayList<>();
        final List<HomeDataBean.BannerListBean> bannerListBean = beanss.getBannerList();
        if (bannerListBean != null) {
            for (int j = 0; j < bannerListBean.size(); j++) {
                imgurllist.add(bannerListBean.get(j).getContent());
            }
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
                            if (bannerListBean.get(position).getType().equals("0")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bannerListBean.get(position).getTitle());
                                bundle.putString("url", bannerListBean.get(position).getLink_url());
                                gotoActivity(Web2Activity.class, false, bundle);
                            } else if (bannerListBean.get(position).getType().equals("5")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("shop_id", bannerListBean.get(position).getItem_id());
                                gotoActivity(ShopInfoActivity.class, false, bundle);
                            } else if (bannerListBean.get(position).getType().equals("6")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("goods_id", bannerListBean.get(position).getItem_id());
                                gotoActivity(GoodsInfoActivity.class, false, bundle);
                            }
                        }
                    })
                    .setCanLoop(true);

            havAdapter = new HomeNavAdapter(getActivity(), beanss.getNavList());
            vr.setAdapter(havAdapter);

            List<View> listView = new ArrayList<View>();
            listView.add(pagerView);
            mViewPager.setAdapter(new AdapterViewpager(listView));
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (i == 1) {
                        tvIndex1.setBackgroundResource(R.drawable.home_pager_index_selector);
                        tvIndex2.setBackgroundResource(R.drawable.home_pager_index_normal);
                    } else {
                        tvIndex2.setBackgroundResource(R.drawable.home_pager_index_selector);
                        tvIndex1.setBackgroundResource(R.drawable.home_pager_index_normal);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            articleListBean = beanss.getArticleList();
            if (articleListBean != null) {
                MyTimerTask timerTask = new MyTimerTask();
                Timer timer = new Timer(true);
                timer.schedule(timerTask, 0, 4000);
                try {
                    String str = articleListBean.get(i).getTitle();
                    tv_notice.setText(str);

                } catch (Exception e) {

                }
                i++;

            }

            HomeDataBean.ActivityListBean activityListBean = beanss.getActivityList();
            if (activityListBean != null) {
                HomeDataBean.ActivityListBean.InfoBean infobean = activityListBean.getInfo();
                if (infobean != null) {
                    time = Long.parseLong(infobean.getEnd_time()) * 1000 - System.currentTimeMillis();

                    cancelCountDowns();
                    cdu = new CountDownUtil(time, 3600000, tvTimeH, 1);
                    cdu.start();
                    cdu2 = new CountDownUtil(time, 60000, tvTimeM, 2);
                    cdu2.start();
                    cdu3 = new CountDownUtil(time, 1000, tvTimeS, 3);
                    cdu3.start();
                }
                mAdapter_gallery.setNewData(beanss.getActivityList().getGoods_list());
            }
            try {
                mAdapter_goods.setNewData(beanss.getRecommendList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    int i = 0;
    // Rotates the notice text each time the timer fires
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (i < 5) {
                i++;
            } else {
                i = 0;
            }
            try {
                String str = articleListBean.get(i).getIntroduce();
                tv_notice.setText(str);

            } catch (Exception e) {

            }

            super.handleMessage(msg);
        }


    };

    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            myHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        cancelCountDowns();
    }

    private void cancelCountDowns() {
        if (cdu != null) cdu.cancel();
        if (cdu2 != null) cdu2.cancel();
        if (cdu3 != null) cdu3.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if (message.equals("登录") || message.equals("退出登录")) {
            p=1;
            mPresenter.getDataFromServer(p);
            mPresenter.getHomeNav();


        }

    }

}
