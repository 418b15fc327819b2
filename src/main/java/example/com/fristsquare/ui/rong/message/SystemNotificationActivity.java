/*
 * Lists system messages page by page; tapping one opens SystemActivity with that item's
 * article_id. The paging state p and mCurrentCounter works as in the order notification list.
 * loadDatas fetches page 1, the load-more listener advances p only when the last page was full,
 * and onError rolls p back after a failed later page. Every request also carries a fixed cat_id of
 * 2 along with the token.
 */
package example.com.fristsquare.ui.rong.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.rong.ConversationBean;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SystemNotificationActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    SystemNotificationAdapter adapter;
    /**
     * The next page to request, starting at 1 and sent as p.
     */
    int p = 1;
    /**
     * Rows held so far; compared with p * 10, this detects a short final page.
     */
    int mCurrentCounter = 0;

    @Override
    public int getContentResid() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("系统消息");

        adapter = new SystemNotificationAdapter();
        rvGoods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The field adapter is reached through the outer instance because the listener's
                // parameter of the same name shadows it. SystemActivity reads this key from its
                // extras.
                bundle.putString("article_id",((ConversationBean)SystemNotificationActivity.this.adapter.getData().get(position)).getArticle_id());
                gotoActivity(SystemActivity.class,false,bundle);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If page 1 returns 7 rows, 7 < 10 ends loading at once. Ten rows would instead
                // raise p to 2 and fetch again.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getDataFromServer();
                }
            }
        }, rvGoods);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadDatas() {
        getDataFromServer();
    }


    private void getDataFromServer() {

        HttpParams httpParams = new HttpParams();
        // A fixed category sent with every page request.
        httpParams.put("cat_id", 2);
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("p", p);

        OkGo.<LazyResponse<List<ConversationBean>>>post("https://app.shopdemo.example/index.php/Api/ArticleApi/articleList")

                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ConversationBean>>>(SystemNotificationActivity.this, true) {


                    @Override
                    public void onSuccess(Response<LazyResponse<List<ConversationBean>>> response) {
                        super.onSuccess(response);
                        // Stops the load-more spinner before the rows change.
                        adapter.loadMoreComplete();
                        // An empty first page shows emptyView and leaves mCurrentCounter
                        // unchanged, so at 0 the next load-more check ends paging.
                        if (p == 1&&response.body().getData().size() == 0) {
                            adapter.setNewData(new ArrayList<ConversationBean>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            // Page 1 replaces the rows and later pages append. The resulting total
                            // is recorded for the next load-more check.
                            if (p == 1) {
                                adapter.setNewData(response.body().getData());
                            } else {
                                adapter.addData(response.body().getData());
                            }
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<ConversationBean>>> response) {
                        super.onError(response);
                        // Rolling p back after a failed later page means the retry fetches that
                        // page again. loadMoreFail puts the adapter's footer into its failed
                        // state.
                        if (p > 1) {
                            p--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

}
