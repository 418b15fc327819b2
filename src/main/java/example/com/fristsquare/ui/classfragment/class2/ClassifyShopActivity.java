/*
 * Shows a paged list of shops that match a search keyword, with pull-to-refresh and load-more, and
 * opens a shop's detail screen when a row is tapped. initView binds the views, installs the
 * adapter and takes the starting keyword from the intent extras. loadDatas wires the keyboard
 * search action, the refresh gesture and the load-more callback, then starts the first request.
 * Every path ends in getDataFromServer, which posts the shared keyword and page number p. Its
 * callback replaces the rows when p is 1 and appends them otherwise, and records the new row count
 * in mCurrentCounter so that load-more can tell whether another page exists.
 */
package example.com.fristsquare.ui.classfragment.class2;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.shopinfo.ShopInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 店铺搜索
 *
 * */

public class ClassifyShopActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.pullLoadMoreRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_seach)
    EditText tvSeach;
    @BindView(R.id.iv_stite)
    TextView ivStite;
    @BindView(R.id.img_back)
    ImageView img_back;

    /**
     * 1-based page number sent to the server. Search and refresh reset it to 1, load-more advances
     * it, and a failed later page steps it back.
     */
    int p=1;
    /**
     * Number of rows the adapter held after the last successful response. Load-more compares it
     * with p * 10 to tell whether the last page came back full.
     */
    int mCurrentCounter=0;
    String keyword;
    ClassifyShopAdapter adapter;

    @Override
    public int getContentResid() {
        return R.layout.activity_classify_shop;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ClassifyShopAdapter();
        mRecyclerView.setAdapter(adapter);
        // Starting keyword, passed in under the extra "keywords". Each later search overwrites it
        // with the text typed into the search box.
        keyword=getIntent().getExtras().getString("keywords");
        tvSeach.setText(""+keyword);
        ivStite.setText("取消");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadDatas() {
        tvSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new query. Returning false leaves the
                // event unconsumed, so the editor's default handling still runs.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    // The page is reset before the request, so the callback replaces the list
                    // instead of appending to the old results.
                    p=1;
                    keyword=tvSeach.getText().toString();
                    getDataFromServer();
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The outer field is used instead of the callback's untyped adapter, so getData()
                // yields ClassShopBean rows; position indexes that list.
                bundle.putString("shop_id",ClassifyShopActivity.this.adapter.getData().get(position).getShop_id());
                gotoActivity(ShopInfoActivity.class,false,bundle);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 for the current keyword, which replaces all rows.
                p = 1;
                getDataFromServer();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With ten rows per page, a full last page means more may follow. With p = 2 and
                // 17 rows, 17 < 20, so the end footer is shown. With 20 rows, p becomes 3 and the
                // next page is requested.
                if (mCurrentCounter < p * 10) {
                    //数据全部加载完毕
                    adapter.loadMoreEnd();
                } else {
                    p += 1;
                    getDataFromServer();
                }
            }

        },mRecyclerView);
        // setRefreshing only shows the spinner; it does not fire onRefresh, so the first request
        // is started on the next line.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("keyword",""+keyword);
        // The current page goes with the keyword. Both fields are read when the request is built,
        // so changes made after this point affect only the next request.
        httpParams.put("p",p);
        ((PostRequest)OkGo.post("https://app.example/index.php/Api/ShopApi/seachShopName ")
                .tag(this)
                .params(httpParams))
                .execute(new JsonCallback<LazyResponse<List<ClassShopBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ClassShopBean>>> response) {
                        super.onSuccess(response);
                        // Closes the load-more state that is pending before the rows are handled.
                        adapter.loadMoreComplete();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        List<ClassShopBean> beans=response.body().getData();
                        // When a later page comes back with no rows, the rows already shown stay
                        // and the load-more footer shows the end.
                        if (p!=1&&beans.size()==0){
                            adapter.loadMoreEnd();
                        }else {
                            // Page 1 means a new search or a refresh, so its rows replace the
                            // list. Later pages are appended after the rows already shown.
                            if (p == 1) {
                                adapter.setNewData(beans);
                            } else {
                                adapter.addData(beans);
                            }
                            adapter.loadMoreComplete();
                            // The count is updated only when rows were applied, so an empty later
                            // page leaves it as it was.
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<ClassShopBean>>> response) {
                        super.onError(response);
                        // The adapter shows this view when it has no rows, for example when the
                        // first page fails.
                        adapter.setEmptyView(emptyView);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Stepping p back lets the retry from the load-more footer ask for the
                        // same page. If page 3 fails with 20 rows shown, p returns to 2; a retry
                        // finds 20 is not below 20, raises p to 3 and asks again.
                        if (p > 1) {
                            p -= 1;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }
}
