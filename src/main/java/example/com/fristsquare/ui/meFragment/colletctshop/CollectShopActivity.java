/*
 * Shows the signed-in user's favourite shops as a paged list and lets them select and remove
 * favourites in an edit mode. getDataFromServer fetches page p with the stored token; the first
 * page replaces the adapter data and later pages are appended. Paging state is kept in p and
 * mCurrentCounter, and the load-more listener reads both. Edit state is kept in index here and
 * mirrored into the adapter with setIndex. A successful delete calls recovery to leave edit mode,
 * then resets p to 1 and reloads the first page.
 */
package example.com.fristsquare.ui.meFragment.colletctshop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.shopinfo.ShopInfoActivity;
import example.com.fristsquare.ui.meFragment.footprint.FootBean2;
import example.com.fristsquare.ui.servicefragment.serviceshop.ServiceShopActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectShopActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    /**
     * Created in initView. loadDatas attaches listeners to it, so initView must run first.
     */
    CollectShopAdapter adapter;
    /**
     * Page to request, starting at 1. It is advanced before a load-more request, moved back by
     * onError, and reset to 1 after a delete.
     */
    int p = 1;
    /**
     * Number of rows the adapter held after the last non-empty load. The load-more check compares
     * it with p * 10.
     */
    int mCurrentCounter = 0;

    @Override
    public int getContentResid() {
        return R.layout.collect_shop_activity;
    }

    @Override
    protected void initView() {
        // Must run before any @BindView field below is used, or those fields are still null.
        ButterKnife.bind(this);
        tvTitle.setText("收藏的店铺");
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        adapter = new CollectShopAdapter();
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.addItemDecoration(new SpaceItemDecoration(10));
        rvGoods.setAdapter(adapter);
    }

    @Override
    protected void loadDatas() {
        // Tapping a row's check box only flips the bean's flag. The box is redrawn from that flag
        // when convert runs after notifyDataSetChanged.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_check:
                        if (((CollectShopBean) CollectShopActivity.this.adapter.getData().get(position)).getIscheck()) {
                            ((CollectShopBean) CollectShopActivity.this.adapter.getData().get(position)).setIscheck(false);
                        } else {
                            ((CollectShopBean) CollectShopActivity.this.adapter.getData().get(position)).setIscheck(true);

                        }
                        break;
                }

                // Runs for any child click, not only the check box. A full refresh rebinds every
                // row so each box matches its bean.
                CollectShopActivity.this.adapter.notifyDataSetChanged();
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Both target screens receive the same shop_id key. Only the shop_type value
                // decides which one opens.
                bundle.putString("shop_id", ((CollectShopBean) CollectShopActivity.this.adapter.getData().get(position)).getShop_info().getShop_id());
                // Type "1" opens ShopInfoActivity. Any other value, including null, opens
                // ServiceShopActivity.
                if ("1".equals(((CollectShopBean) CollectShopActivity.this.adapter.getData().get(position)).getShop_info().getShop_type())) {
                    gotoActivity(ShopInfoActivity.class, false, bundle);
                } else {
                    gotoActivity(ServiceShopActivity.class, false, bundle);

                }


            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pages hold 10 items; fewer than that means the last page was reached
                if (mCurrentCounter < (p * 10)) {
                    // For example, page 1 fills 10 rows (10 is not less than 1 * 10), so page 2 is
                    // requested. If page 2 adds 4 rows, the count is 14, which is less than 20, so
                    // loading stops.
                    adapter.loadMoreEnd();
                } else {
                    // p is advanced before the request. If the request fails, onError moves it
                    // back so the next attempt asks for the same page.
                    p++;
                    getDataFromServer();
                }
            }
        }, rvGoods);
        // Loads the first page once the listeners are in place.
        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        // Page number for the server, taken from p at the moment of the call.
        params.put("p", p);
        OkGo.<LazyResponse<List<CollectShopBean>>>post("https://app.shop.example/index.php/Api/UserCenterApi/getFavoriteShopList")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<CollectShopBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CollectShopBean>>> response) {
                        super.onSuccess(response);
                        // Clears the load-more spinner before the data is applied, whichever
                        // branch runs next.
                        adapter.loadMoreComplete();
                        // An empty first page clears the list and shows the inherited emptyView.
                        // In this branch mCurrentCounter is left unchanged.
                        if (p == 1 && response.body().getData().size() == 0) {
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            if (p == 1) {
                                adapter.setNewData(response.body().getData());
                            } else {
                                // Later pages are appended, so earlier rows and their check flags
                                // stay in place.
                                adapter.addData(response.body().getData());
                            }
                            // Total row count across all pages loaded so far, not just this page.
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<CollectShopBean>>> response) {
                        super.onError(response);
                        // Moves back only a load-more page. The first page stays at 1.
                        if (p > 1) {
                            p--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    private void deleteData(String id) {
        // Blocks a second delete tap while this request is in flight. Both callbacks enable the
        // button again.
        tvRight.setClickable(false);
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        // Comma-separated favourite ids built in onViewClicked, for example "7,9".
        params.put("ids", id);
        OkGo.<LazyResponse<List<FootBean2>>>post("https://app.shop.example/index.php/Api/UserCenterApi/cancelShopFavorite")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<FootBean2>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<FootBean2>>> response) {
                        super.onSuccess(response);
                        recovery();
                        tvRight.setClickable(true);
                        // Starts again from page 1 so the list reflects the removal.
                        p = 1;
                        getDataFromServer();
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<FootBean2>>> response) {
                        super.onError(response);
                        // On failure the list is not reloaded, so the rows keep their check flags
                        // for another try.
                        recovery();
                        tvRight.setClickable(true);
                    }
                });
    }

    /**
     * Leaves edit mode: hides the check boxes and restores the title bar. The beans' check flags
     * are not cleared.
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

    // 0: browsing, 1: edit mode
    int index = 0;

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_left:
                recovery();
                break;

            case R.id.tv_right:
                // The first tap enters edit mode. Any later tap, while index is 1, deletes the
                // checked shops.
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
                    // Collects the fav_id of every checked row, separated by commas. For example,
                    // rows 0 and 2 checked with ids 7 and 9 give "7,9".
                    StringBuffer sb = new StringBuffer();

                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getIscheck()) {
                            if (sb.length() != 0) {
                                sb.append(",");
                            }
                            sb.append(adapter.getData().get(i).getFav_id());
                        }

                    }

                    String id = sb.toString();
                    // With nothing checked, no request is sent and a toast is shown instead.
                    if (!TextUtils.isEmpty(id)) {
                        deleteData(id);
                    } else {
                        ToastUtil.showToast("请选择店铺");


                    }
                }
                break;

        }

    }
}
