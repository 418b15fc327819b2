/*
 * Shows the review page for an item: a summary of comment counts per rating tab and a paged list
 * of reviews that can be filtered by tab, refreshed by swipe and extended by scrolling. Its ids
 * come from the host activity's intent extras. An empty type selects the getShopComment endpoint;
 * otherwise the getDriveShopComment endpoint is used, plus a header filled from getDriveInfo. The
 * page number p, the filter level and the item count mCurrentCounter are shared by the listeners
 * and the network callbacks, and every list callback reads the field p, so p must be set before a
 * request is sent.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.bean.ShopInfoBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EvaluationFragment extends BaseFragment {


    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    EvaluationAdapter adapter;
    @BindView(R.id.rb_rate_mass)
    RatingBar rbRateMass;
    /**
     * Current 1-based page: reset to 1 by refresh and by tab taps, raised by load more, and
     * lowered again when a later page fails.
     */
    int p = 1;
    private String goods_id;
    private String shop_id;
    private String type;
    private String type_id;
    private Bundle bundle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvNmae;
    @BindView(R.id.ll_comment)
    LinearLayout LlComment;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_haopingl)
    TextView tvhaopingl;

    @Override
    protected int getContentResid() {
        return R.layout.goods_evaluation_fragment;
    }

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_com_count)
    TextView tvComCount;
    @BindView(R.id.tv_centre)
    TextView tvCentre;
    @BindView(R.id.tv_bad)
    TextView tvBad;
    @BindView(R.id.tv_img)
    TextView tvImg;
    /**
     * Filter sent as the level parameter, set by the tabs to all, like, med, low or img. It stays
     * null until a tab is tapped; the first load passes "all" directly.
     */
    String level;
    /**
     * Size of the adapter's data after the latest non-empty result; the load-more check compares
     * it with p times 10.
     */
    int mCurrentCounter = 0;

    @Override
    protected void init(View view) {
        super.init(view);
        // The extras come from the activity's intent, not from fragment arguments; without them
        // the activity is closed and the return skips all binding and loading.
        bundle = getActivity().getIntent().getExtras();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        goods_id = bundle.getString("goods_id");
        shop_id = bundle.getString("shop_id");
        type = bundle.getString("type");
        type_id = bundle.getString("type_id");
        // Views are bound here and every line below uses them; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        rvGoods.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new EvaluationAdapter();
        rvGoods.setAdapter(adapter);

        // The counts request runs in both modes; it also turns the refresh spinner on, and the
        // first list response turns it off.
        getDataFromServer();
        if (TextUtils.isEmpty(type)) {
            getCommentFromServer("all", p);
        } else {
            // A non-empty type reveals the shop header row and loads it alongside the comments.
            LlComment.setVisibility(View.VISIBLE);
            getDataFromServer2();
            getCommentFromServer2("all", p);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting p to 1 makes the response replace the list instead of appending to it.
                p = 1;
                if (TextUtils.isEmpty(type)) {
                    getCommentFromServer(level, p);
                } else {
                    getCommentFromServer2(level, p);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages are taken to hold 10 items. For example, if page 1 returns 7 items, 7 < 10
                // and paging ends. If it returns 10 items, 10 is not below 10, so page 2 is
                // requested. If page 2 then returns nothing, the counter stays 10, 10 < 20, and
                // paging ends.
                if (mCurrentCounter < (p * 10)) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    if (TextUtils.isEmpty(type)) {
                        getCommentFromServer(level, p);
                    } else {
                        getCommentFromServer2(level, p);
                    }
                }
            }
        }, rvGoods);
    }

    /**
     * Loads the per-tab comment counts into the five tab labels; when type is set, it also fills
     * the favourable rate, comment total, service score and rating bar.
     */
    public void getDataFromServer() {
        swipeRefreshLayout.setRefreshing(true);
        HttpParams httpParams = new HttpParams();
        // shop_id wins when both ids are present, and goods_id is sent only when shop_id is empty;
        // type_id is sent in either case.
        if (TextUtils.isEmpty(shop_id)) {
            httpParams.put("goods_id", goods_id);
        } else {
            httpParams.put("shop_id", shop_id);
        }

        httpParams.put("type_id", type_id);
        // Requests are tagged with this fragment, so OkGo can find or cancel them by that tag.
        OkGo.<LazyResponse<EvaluationBean>>post("https://api.shop.example/index.php/Api/ShopApi/getCommentCount")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<EvaluationBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<EvaluationBean>> response) {
                        super.onSuccess(response);

                        EvaluationBean bean = response.body().getData();
                        if (!TextUtils.isEmpty(type)) {
                            tvhaopingl.setText(bean.getFavorableRate() + "%");
                            tvComCount.setText(bean.getCommentCount() + "条评论");
                            tvScore.setText(bean.getService_rank());
                            // A service rank that is not a number is only logged and leaves the
                            // bar as it was; the score text above is still set.
                            try {
                                rbRateMass.setRating(Float.parseFloat(bean.getService_rank()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Any exception in these label updates is logged, and the labels after the
                        // one that failed are left unchanged.
                        try {
                            tvAll.setText("全部\n(" + bean.getCommentCount() + ")");
                            tvGood.setText("好评\n(" + bean.getLikeCount() + ")");

                            tvCentre.setText("中评\n(" + bean.getMedCount() + ")");
                            tvBad.setText("差评\n(" + bean.getLowCount() + ")");
                            tvImg.setText("晒图\n(" + bean.getImgCount() + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills the shop header: sends the stored token, with shop_id as drive_id, then shows the
     * returned avatar and name.
     */
    private void getDataFromServer2() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("drive_id", shop_id);
        OkGo.<LazyResponse<ShopInfoBean>>post("https://api.shop.example/index.php/Api/ShopApi/getDriveInfo ")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<ShopInfoBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<ShopInfoBean>> response) {
                        super.onSuccess(response);
                        ShopInfoBean shopInfoBean = response.body().getData();
                        XImage.loadImage(ivHead, shopInfoBean.getHead_pic() + "");
                        tvNmae.setText(shopInfoBean.getDrive_name());
                    }
                });
    }

    /**
     * Requests one page of reviews for level. The parameter p only fills the request; the
     * callbacks read the field p, so callers set the field first and pass the same value.
     */
    public void getCommentFromServer(String level, int p) {
        HttpParams httpParams = new HttpParams();
        if (TextUtils.isEmpty(shop_id)) {
            httpParams.put("goods_id", goods_id);
        } else {
            httpParams.put("shop_id", shop_id);
        }

        httpParams.put("p", p);
        httpParams.put("level", level);
        httpParams.put("type_id", type_id);
        OkGo.<LazyResponse<List<EvaluationBean2>>>post("https://api.shop.example/index.php/Api/ShopApi/getShopComment")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<EvaluationBean2>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<EvaluationBean2>>> response) {
                        super.onSuccess(response);
                        // The load-more and swipe spinners are stopped first, so neither stays
                        // busy whatever the data holds.
                        adapter.loadMoreComplete();
                        // ButterKnife sets bound fields to null on unbind, so this check covers a
                        // response that arrives after onDestroyView.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        List<EvaluationBean2> evaluationBean2 = response.body().getData();
                        // An empty first page clears the list and shows the empty view; an empty
                        // later page appends nothing and leaves the counter as it was.
                        if (EvaluationFragment.this.p == 1 && evaluationBean2.size() == 0) {
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            if (EvaluationFragment.this.p == 1) {
                                adapter.setNewData(evaluationBean2);
                            } else {
                                adapter.addData(evaluationBean2);
                            }
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<EvaluationBean2>>> response) {
                        super.onError(response);
                        // A failed later page gives back its page number, so the next load-more
                        // retries the same page; a failed first page just ends the loading state.
                        if (EvaluationFragment.this.p > 1) {
                            EvaluationFragment.this.p--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                        }

                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        // The empty view is set on every error; the adapter shows it only while
                        // the list has no items.
                        adapter.setEmptyView(emptyView);
                    }
                });
    }

    /**
     * Same paging and result handling as getCommentFromServer, but for the typed mode: the shop id
     * is sent as drive_id to a different endpoint.
     */
    public void getCommentFromServer2(String level, int p) {
        HttpParams httpParams = new HttpParams();
        if (TextUtils.isEmpty(shop_id)) {
            httpParams.put("goods_id", goods_id);
        } else {
            httpParams.put("drive_id", shop_id);
        }

        httpParams.put("p", p);
        httpParams.put("level", level);
        httpParams.put("type_id", type_id);
        OkGo.<LazyResponse<List<EvaluationBean2>>>post("https://api.shop.example/index.php/Api/ShopApi/getDriveShopComment ")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<EvaluationBean2>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<EvaluationBean2>>> response) {
                        super.onSuccess(response);
                        adapter.loadMoreComplete();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        List<EvaluationBean2> evaluationBean2 = response.body().getData();
                        if (EvaluationFragment.this.p == 1 && evaluationBean2.size() == 0) {
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            if (EvaluationFragment.this.p == 1) {
                                adapter.setNewData(evaluationBean2);
                            } else {
                                adapter.addData(evaluationBean2);
                            }
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<EvaluationBean2>>> response) {
                        super.onError(response);
                        if (EvaluationFragment.this.p > 1) {
                            EvaluationFragment.this.p--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                    }
                });
    }

    /**
     * Switches the filter tab: resets all tab colours, highlights the tapped one, records its
     * level and reloads from page 1 with the spinner on.
     */
    @OnClick({R.id.tv_good, R.id.tv_all, R.id.tv_centre, R.id.tv_bad, R.id.tv_img})
    public void onViewClicked(View view) {
        defaultColor();
        p = 1;
        switch (view.getId()) {
            case R.id.tv_all:
                level = "all";
                tvAll.setTextColor(Color.parseColor("#ff7722"));
                break;
            case R.id.tv_good:
                level = "like";
                tvGood.setTextColor(Color.parseColor("#ff7722"));
                break;

            case R.id.tv_centre:
                level = "med";
                tvCentre.setTextColor(Color.parseColor("#ff7722"));
                break;
            case R.id.tv_bad:
                level = "low";
                tvBad.setTextColor(Color.parseColor("#ff7722"));
                break;
            case R.id.tv_img:
                level = "img";
                tvImg.setTextColor(Color.parseColor("#ff7722"));
                break;
        }

        // The spinner is turned on here because this path does not go through getDataFromServer,
        // which would otherwise set it.
        swipeRefreshLayout.setRefreshing(true);
        if (TextUtils.isEmpty(type)) {
            getCommentFromServer(level, p);
        } else {
            getCommentFromServer2(level, p);
        }
    }

    /**
     * Grey is the unselected colour; onViewClicked recolours the tapped tab orange right after
     * this call.
     */
    private void defaultColor() {
        tvAll.setTextColor(Color.parseColor("#333333"));
        tvGood.setTextColor(Color.parseColor("#333333"));
        tvCentre.setTextColor(Color.parseColor("#333333"));
        tvBad.setTextColor(Color.parseColor("#333333"));
        tvImg.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the Unbinder after use keeps a second onDestroyView from unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
