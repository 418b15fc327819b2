/*
 * Shows the user's favorited goods in a two-column grid, fetching them page by page and appending
 * each page to the adapter. Tapping the right title text enters an edit mode in which cells show
 * checkboxes. Tapping it again joins the checked items' favorite ids and posts them for removal;
 * on success the list is cleared and refetched from page one. Edit mode ends through the left text
 * or when the delete request returns, whether it succeeded or failed.
 */
package example.com.fristsquare.ui.meFragment.collectgoods;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.ui.meFragment.footprint.FootBean2;
import example.com.fristsquare.ui.servicefragment.mechanical.details.MechanicalDetailsActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ColletctGoodsActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    CollectGoodsAdapter adapter;
    /**
     * Page number sent to the server, starting at 1; load-more raises it and a failed later page
     * lowers it again.
     */
    int p = 1;
    /**
     * Total items held by the adapter after the last successful page; load-more compares it with p
     * * 10 to decide whether another page may exist.
     */
    int mCurrentCounter = 0;

    /**
     * 0 means normal browsing and 1 means edit mode; it decides what a tap on tvRight does.
     */
    int index = 0;

    @Override
    public int getContentResid() {
        return R.layout.collect_goods_activity;

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("收藏的商品");
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        adapter = new CollectGoodsAdapter();
        rvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        rvGoods.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_check:
                        // Flips the checked flag on the bean itself, so the selection lives in the
                        // data list and survives rebinding.
                        adapter.getData().get(position).setIscheck(!adapter.getData().get(position).getIscheck());
                        break;
                }
                // Rebinds all rows so the checkbox reflects the flag just changed.
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Assumes full pages of 10. Example: page 1 returned 10 items, so the counter is
                // 10, which is not below 1 * 10, so p becomes 2 and page 2 is fetched. If page 2
                // returns only 4, the counter is 14, below 20, and the next request ends loading.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getDataFromServer();
                }
            }
        }, rvGoods);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // An item_id of "1" opens the goods detail screen, and any other value opens the
                // mechanical details screen; both receive goods_id.
                if (adapter.getData().get(position).getItem_id().equals("1")) {
                    //商品
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", adapter.getData().get(position).getGoods_id());
                    gotoActivity(GoodsInfoActivity.class, false, bundle);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", adapter.getData().get(position).getGoods_id());
                    gotoActivity(MechanicalDetailsActivity.class, false, bundle);
                }
            }
        });
    }


    @Override
    protected void loadDatas() {
        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));

        // Requests the page held in p; a delete resets p to 1 before refetching.
        httpParams.put("p", p);
        ((PostRequest) OkGo.<LazyResponse<List<CollectGoodsBean>>>post("https://api.shop.example/index.php/Api/UserCenterApi/getFavoriteGoodsList").tag(this)
                .params(httpParams))
                .execute(new JsonCallback<LazyResponse<List<CollectGoodsBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CollectGoodsBean>>> response) {
                        super.onSuccess(response);
                        // Clears the load-more footer's loading state before the new data is
                        // applied.
                        adapter.loadMoreComplete();

                        // Only an empty first page shows the empty view; an empty later page is
                        // appended as nothing and leaves the counter below p * 10, so the next
                        // load-more ends.
                        if (p == 1 && response.body().getData().size() == 0) {
                            adapter.setNewData(new ArrayList<CollectGoodsBean>());
                            adapter.setEmptyView(emptyView);

                        } else {
                            // Appends rather than replaces, so the counter becomes the running
                            // total across all pages loaded so far.
                            adapter.addData(response.body().getData());
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<CollectGoodsBean>>> response) {
                        super.onError(response);
                        // Rolls back the page raised by load-more so the retry asks for the same
                        // page again; page 1 is never lowered.
                        if (p > 1) {
                            p--;
                        }
                        adapter.loadMoreFail();
                    }
                });


    }

    private void deldetGoods(String id) {
        // Blocks further taps on the delete text while the request is in flight; both callbacks
        // turn it back on.
        tvRight.setClickable(false);
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("ids", id);
        ((PostRequest) OkGo.<LazyResponse<List<FootBean2>>>post("https://api.shop.example/index.php/Api/UserCenterApi/cancelGoodsFavorite").tag(this)
                .params(httpParams))
                .execute(new JsonCallback<LazyResponse<List<FootBean2>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<FootBean2>>> response) {
                        super.onSuccess(response);
                        recovery();
                        tvRight.setClickable(true);


                        // Restarts paging: resets the page, empties the adapter and fetches page 1
                        // again, so removed favorites disappear and the counter is rebuilt from
                        // scratch.
                        p = 1;
                        adapter.setNewData(null);
                        getDataFromServer();

                    }

                    @Override
                    public void onError(Response<LazyResponse<List<FootBean2>>> response) {
                        super.onError(response);
                        recovery();
                        tvRight.setClickable(true);

                    }
                });


    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // The first tap enters edit mode; the next tap, while index is 1, performs the
                // delete.
                if (index == 0) {
                    index = 1;
                    adapter.setIndex(true);
                    adapter.notifyDataSetChanged();
                    tvRight.setText("删除");
                    tvRight.setTextColor(Color.parseColor("#fa4544"));
                    tvLeft.setVisibility(View.VISIBLE);
                    ivLeft.setVisibility(View.GONE);
                    tvLeft.setText("完成");

                } else {
                    //删除
                    StringBuffer sb = new StringBuffer();
                    // Builds a comma-separated list of the checked items' favorite ids, adding a
                    // comma before every id except the first. For example, checked ids 3 and 8
                    // give "3,8".
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getIscheck()) {
                            if (sb.length() != 0) {
                                sb.append(",");
                            }
                            sb.append(adapter.getData().get(i).getFavorite_id());
                        }
                    }
                    String id = sb.toString();
                    // With nothing checked the string stays empty, so no request is sent and the
                    // user is prompted to pick goods.
                    if (!TextUtils.isEmpty(id))
                        deldetGoods(id);
                    else {
                        ToastUtil.showToast("请选择商品");

                    }
                }
                break;
            case R.id.tv_left:
                recovery();
                break;
        }
    }

    /**
     * Leaves edit mode: hides the checkboxes and restores the "编辑" label, its color and the back
     * icon. The items' checked flags are not changed here.
     */
    public void recovery() {
        index = 0;
        adapter.setIndex(false);
        adapter.notifyDataSetChanged();
        tvRight.setText("编辑");
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvLeft.setVisibility(View.GONE);
        ivLeft.setVisibility(View.VISIBLE);
    }
}
