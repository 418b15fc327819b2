/*
 * Shows the user's browsing history in a two-column grid, with date headers above the goods seen
 * on that date, and lets them select and delete goods in an edit mode. getDataFromServer fetches
 * page p, and parseData turns each returned date group into a header row followed by one row per
 * goods item. Those rows go into the shared lists, which is then set as the adapter's data. The
 * click handlers and the delete step read lists by adapter position, so they depend on the adapter
 * showing lists in the same order. Edit state is kept in index and mirrored into the adapter with
 * setIndex.
 */
package example.com.fristsquare.ui.meFragment.footprint;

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
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FootPrintActivity extends BaseActivity {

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
     * Flattened rows of header and goods beans. It is cleared for page 1 and appended to for later
     * pages.
     */
    List<FootPrintBean> lists = new ArrayList<>();
    /**
     * Counts goods rows only, not date headers, so the page-size check in the load-more listener
     * ignores headers.
     */
    int mCurrentCounter = 0;
    int p = 1;
    FootPrintAdapter adapter;

    @Override
    public int getContentResid() {
        return R.layout.foot_print_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("我的足迹");
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);

        // Receives lists as its initial data. parseData later passes the same list to setNewData.
        adapter = new FootPrintAdapter(lists, this);
        rvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns, matching the span sizes the adapter returns: 1 for goods and 2 for headers.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.padding_middle), true);
        rvGoods.addItemDecoration(decoration);
        rvGoods.setAdapter(adapter);
    }

    @Override
    protected void loadDatas() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_check:
                        // Toggles the flag on the row at this adapter position. This works only
                        // while lists matches the adapter's order.
                        if (lists.get(position).getIscheck()) {
                            lists.get(position).setIscheck(false);
                        } else {
                            lists.get(position).setIscheck(true);

                        }
                        break;
                }

                adapter.notifyDataSetChanged();
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Date headers have no goods, so a tap on one is ignored.
                if (FootPrintActivity.this.adapter.getData().get(position).getItemType() != 2) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", FootPrintActivity.this.adapter.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class, false, bundle);


            }
        });


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pages hold 10 goods; fewer than that means the last page was reached
                if (mCurrentCounter < (p * 10)) {
                    // Goods count is compared, not rows. For example, page 1 with dates of 6 and 4
                    // goods gives 12 rows but a count of 10, which is not less than 10, so page 2
                    // is requested.
                    adapter.loadMoreEnd();
                } else {
                    // As with favourites, p moves forward before the call and back in onError.
                    p++;
                    getDataFromServer();
                }
            }
        }, rvGoods);
        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("p", p);
        OkGo.<LazyResponse<List<FootBean2>>>post("https://app.shop.example/index.php/Api/UserCenterApi/getBrowseList")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<FootBean2>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<FootBean2>>> response) {
                        super.onSuccess(response);
                        adapter.loadMoreComplete();
                        List<FootBean2> lists2 = response.body().getData();
                        // The flattening and the paging count both happen in parseData.
                        parseData(lists2);

                    }

                    @Override
                    public void onError(Response<LazyResponse<List<FootBean2>>> response) {
                        super.onError(response);
                        // The empty view is set on any failure, including a failed load-more.
                        adapter.setEmptyView(emptyView);
                        // A failed later page is moved back and marked failed so it can be
                        // retried. A failed first page just stops the spinner.
                        if (p > 1) {
                            p--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });

    }

    // flattens the per-date groups into date headers (type 1) followed by their goods (type 2)
    private void parseData(List<FootBean2> footlists) {
        // A null data list shows the empty view. In this case lists is not cleared.
        if (footlists == null) {
            adapter.setNewData(new ArrayList<>());
            adapter.setEmptyView(emptyView);

        } else {
            // A fresh first load replaces everything. Later pages keep the rows already in lists
            // and add to them.
            if (p == 1) {
                lists.clear();
            }

            for (int i = 0; i < footlists.size(); i++) {
                FootPrintBean beans = new FootPrintBean();
                // Each date group starts with a header row carrying only the date.
                beans.setItemType(1);
                beans.setDate(footlists.get(i).getDate());
                lists.add(beans);
                List<FootBean2.GoodsListBean> goodsList = footlists.get(i).getGoods_list();
                for (int j = 0; j < goodsList.size(); j++) {
                    FootPrintBean beans2 = new FootPrintBean();
                    beans2.setGoods_id(goodsList.get(j).getGoods_id());
                    beans2.setGoods_img(goodsList.get(j).getGoods_img());
                    beans2.setItemType(2);
                    beans2.setGoods_name(goodsList.get(j).getGoods_name());
                    beans2.setShop_price(goodsList.get(j).getShop_price());

                    lists.add(beans2);

                }
            }
            // The whole accumulated list is set each time, not only the new page.
            adapter.setNewData(lists);

            int in = 0;

            // Counts only goods rows across all loaded pages. For example, headers plus 10 goods
            // on page 1 and 3 on page 2 give 13.
            for(int i = 0;i < adapter.getData().size();i++){
                if(adapter.getData().get(i).getItemType() == 2){
                    in = in + 1;
                }

            }
            mCurrentCounter = in;
        }


    }

    private void deleteData(String id) {
        // Edit mode is marked off before the request. recovery then completes the switch in either
        // callback.
        index = 0;
        tvRight.setClickable(false);
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        // Comma-separated goods ids built in onViewClicked.
        params.put("goods_id", id);
        OkGo.<LazyResponse<List<FootBean2>>>post("https://app.shop.example/index.php/Api/UserCenterApi/delUserBrowse")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<FootBean2>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<FootBean2>>> response) {
                        super.onSuccess(response);
                        recovery();
                        tvRight.setClickable(true);
                        p = 1;
                        // Reloads from page 1 so the deleted goods disappear.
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

    // 0: browsing, 1: edit mode
    int index = 0;

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_right:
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
                    StringBuffer sb = new StringBuffer();

                    // Only goods rows can be selected. Date headers are skipped because they carry
                    // no goods id.
                    for (int i = 0; i < lists.size(); i++) {

                        if (lists.get(i).getItemType() == 2) {
                            if (lists.get(i).getIscheck()) {
                                if (sb.length() != 0) {
                                    sb.append(",");
                                }
                                sb.append(lists.get(i).getGoods_id());
                            }
                        }

                    }
                    String id = sb.toString();
                    // With nothing checked, a toast is shown instead of a request.
                    if (!TextUtils.isEmpty(id)) {
                        deleteData(id);
                    } else {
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
     * Restores browse mode and the title bar. The goods' check flags are left as they are.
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
