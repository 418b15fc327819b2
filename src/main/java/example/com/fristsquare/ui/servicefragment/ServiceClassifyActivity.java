/*
 * Lists the items of one category in a paged, searchable, pull-to-refresh list. The "type" extra
 * picks the request's type_id (6 gives 1, 7 gives 2, others give 3) and "parent_id" picks the
 * category. keyword and the page number p are shared fields that the search key, refresh and
 * load-more listeners set before calling getServerData. Results replace the adapter rows on page 1
 * and are appended on later pages. Tapping a row opens DetailsActivity with the same extras plus
 * the row's id, and tapping its phone icon dials the row's number.
 */
package example.com.fristsquare.ui.servicefragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.ServiceClassifyBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

//服务分类
public class ServiceClassifyActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.et_seach)
    EditText etSeach;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_service_classlfy)
    RecyclerView rvServiceClasslfy;
    ServiceClassifyAdapter adapter;
    /**
     * Row count held by the adapter after the last non-empty load. Load-more compares it with p *
     * 10 to tell whether the server may have more.
     */
    private int mCurrentCounter = 0;
    private int type;
    /**
     * Page number starting at 1. Search and refresh reset it to 1, load-more raises it, and a
     * failed later page lowers it again.
     */
    private int p = 1;
    private String keyword = "";
    /**
     * Kept from the intent and reused as the extras for DetailsActivity. Each row tap overwrites
     * "id" in this same Bundle, while type and parent_id travel along unchanged.
     */
    private Bundle bundle;
    private String parent_id = "";

    @Override
    public int getContentResid() {
        return R.layout.service_classify_activity;
    }

    @Override
    protected void initView() {
        // Without extras there is no type or category to query, so the screen closes. loadDatas
        // returns early on the same null check.
        bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        type = bundle.getInt("type");
        parent_id = bundle.getString("parent_id");
        ButterKnife.bind(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        adapter = new ServiceClassifyAdapter();
        rvServiceClasslfy.setLayoutManager(new LinearLayoutManager(this));
        rvServiceClasslfy.setAdapter(adapter);
        etSeach.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 66 is KeyEvent.KEYCODE_ENTER. Enter restarts the search from page 1 with the
                // trimmed text, and returning false lets the EditText still receive the key.
                if (keyCode == 66) {
                    keyword = etSeach.getText().toString().trim();
                    p = 1;
                    getServerData(keyword);
                }
                return false;
            }
        });
    }

    @Override
    protected void loadDatas() {
        if (bundle == null) return;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                p = 1;
                getServerData(keyword);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppUitus.diallPhone(ServiceClassifyActivity.this, ((ServiceClassifyBean) adapter.getData().get(position)).getMobile());
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the intent's own bundle on, so DetailsActivity also sees the type and
                // parent_id extras.
                bundle.putString("id", ((ServiceClassifyBean) adapter.getData().get(position)).getId());
                gotoActivity(DetailsActivity.class, false, bundle);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A full page holds 10 rows, so fewer than p * 10 rows means the last page came
                // back short. Example: with p = 2, 17 rows ends loading, while 20 rows moves p to
                // 3 and requests that page.
                if (mCurrentCounter < p * 10) {
                    //没有更多数据
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getServerData(keyword);
                }
            }
        }, rvServiceClasslfy);
        getServerData(keyword);
    }

    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Requests page p for the current type, keyword and category. The refresh spinner shows for
     * every page and is cleared in both callbacks.
     */
    private void getServerData(String keyword) {
        HttpParams httpParams = new HttpParams();
        if (type == 6) {
            httpParams.put("type_id", 1);
        } else
            if (type == 7) {
                httpParams.put("type_id", 2);
            } else
                httpParams.put("type_id", 3);
        httpParams.put("token", PreferenceUtils.getString("token"));
        // Appending "" makes a null keyword or parent_id go out as the text "null" rather than as
        // a null value.
        httpParams.put("keyword", keyword + "");
        httpParams.put("p", p);
        httpParams.put("category_id", parent_id + "");
        swipeRefreshLayout.setRefreshing(true);
        OkGo.<LazyResponse<List<ServiceClassifyBean>>>post("https://app.square-demo.example/index.php/Api/ServiceApi/index")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ServiceClassifyBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ServiceClassifyBean>>> response) {
                        super.onSuccess(response);
                        List<ServiceClassifyBean> serviceBean = response.body().getData();
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        // An empty first page clears any old rows and shows the inherited
                        // emptyView. An empty later page appends nothing, so the next load-more
                        // check finds fewer than p * 10 rows and ends loading.
                        if (p == 1 && serviceBean.size() == 0) {
                            adapter.setNewData(new ArrayList<ServiceClassifyBean>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            if (p == 1)
                                adapter.setNewData(serviceBean);
                            else
                                adapter.addData(serviceBean);
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<ServiceClassifyBean>>> response) {
                        super.onError(response);
                        // A failed later page undoes the increment from load-more so the retry
                        // asks for the same page. A failed first page keeps p at 1.
                        if (p > 1) {
                            p--;
                            adapter.loadMoreFail();
                        }
                        adapter.setEmptyView(emptyView);
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
