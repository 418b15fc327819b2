/*
 * Lists the user's favorited services in a vertical list, fetched page by page and appended to the
 * adapter. A tap on a row opens a details screen chosen by the item's type. The phone icon dials
 * the contact, and in edit mode the check area toggles selection. A second tap on the right text
 * asks for confirmation, joins the checked favorite ids and posts them for removal, then resets
 * paging and reloads. recovery leaves edit mode and re-enables the delete text after either
 * outcome.
 */
package example.com.fristsquare.ui.meFragment.colletctservice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.lzy.okgo.request.PostRequest;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.servicefragment.DetailsActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.details.MechanicalDetailsActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ColletctServiceActivity extends BaseActivity {
    List<CollectServiceBean> lists = new ArrayList<>();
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
    CollectServiceAdapter adapter;
    /**
     * Page number sent with each request; load-more raises it and a failed later page lowers it.
     */
    int p = 1;
    /**
     * Number of items held after the last successful page, compared with p * 10 to detect the last
     * page.
     */
    int mCurrentCounter = 0;
    /**
     * 0 for browsing and 1 for edit mode; it switches what a tap on tvRight does.
     */
    int index = 0;

    @Override
    public int getContentResid() {
        return R.layout.colletct_service_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("收藏的服务");
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        adapter = new CollectServiceAdapter();
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.addItemDecoration(new SpaceItemDecoration(10));
        rvGoods.setAdapter(adapter);


    }

    @Override
    protected void loadDatas() {

        // Listeners are attached here, not in initView, so this relies on initView having already
        // created the adapter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // A type_id of "3" opens the mechanical details screen with item_id passed as
                // goods_id. Every other type opens DetailsActivity with index 2 and item_id passed
                // as id.
                if (adapter.getData().get(position).getType_id().equals("3")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", adapter.getData().get(position).getItem_id());
                    gotoActivity(MechanicalDetailsActivity.class, false, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 2);
                    bundle.putString("id", adapter.getData().get(position).getItem_id());
                    gotoActivity(DetailsActivity.class, false, bundle);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_check:
                        // Selection is stored on the bean, so it survives scrolling and rebinding.
                        if (adapter.getData().get(position).getIscheck()) {
                            adapter.getData().get(position).setIscheck(false);

                        } else {
                            adapter.getData().get(position).setIscheck(true);

                        }
                        break;
                    case R.id.iv_phoen:
                        // Dials the mobile number of the row that was tapped.
                        AppUitus.diallPhone(ColletctServiceActivity.this, adapter.getData().get(position).getMobile());
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same ten-per-page rule as the goods list. With 10 items loaded on page 1, page 2
                // is requested; if page 2 returns 6, the total of 16 is below 20 and loading ends.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getDataFromServer();
                }

            }
        }, rvGoods);


        // The first fetch runs only after all listeners are in place, with p still 1.
        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("p", p);
        ((PostRequest) OkGo.<LazyResponse<List<CollectServiceBean>>>post("https://api.shop.example/index.php/Api/ServiceApi/collectedServiceList").tag(this)
                .params(httpParams))
                .execute(new JsonCallback<LazyResponse<List<CollectServiceBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CollectServiceBean>>> response) {
                        super.onSuccess(response);
                        adapter.loadMoreComplete();

                        // The empty view appears only for an empty first page; later pages are
                        // always appended.
                        if (p == 1 && response.body().getData().size() == 0) {
                            adapter.setNewData(new ArrayList<CollectServiceBean>());
                            adapter.setEmptyView(emptyView);

                        } else {
                            adapter.addData(response.body().getData());
                            mCurrentCounter = adapter.getData().size();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<CollectServiceBean>>> response) {
                        super.onError(response);
                        // Only a failed later page rolls p back and marks the footer as failed. A
                        // failed first page leaves the load-more state untouched.
                        if (p > 1) {
                            p--;
                            adapter.loadMoreFail();
                        }
                    }
                });


    }

    private void deleteData(String id) {
        // Disabled until recovery runs in either callback, which turns clicking back on.
        tvRight.setClickable(false);

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("ids", id);
        ((PostRequest) OkGo.<LazyResponse<Void>>post("https://api.shop.example/index.php/Api/ServiceApi/cancelCollectedServices").tag(this)
                .params(httpParams))
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        recovery();

                        // Clears the list and reloads from page 1 so the removed services
                        // disappear and the counter starts over.
                        p = 1;
                        adapter.setNewData(null);
                        getDataFromServer();

                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        recovery();

                    }
                });


    }

    /**
     * Ends edit mode and also restores clickability of the delete text, which deleteData turns off
     * before its request.
     */
    public void recovery() {
        index = 0;
        tvRight.setClickable(true);
        adapter.setIndex(false);
        adapter.notifyDataSetChanged();
        tvRight.setText("编辑");
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvLeft.setVisibility(View.GONE);
        ivLeft.setVisibility(View.VISIBLE);
    }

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
                    //删除
                    new AlertDialog.Builder(this).setTitle("提醒")
                            .setMessage("删除服务！")

                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Joins the checked favorite ids with commas, with no comma
                                    // before the first; for example, ids 5 and 9 give "5,9".
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < adapter.getData().size(); i++) {
                                        if (adapter.getData().get(i).getIscheck()) {
                                            if (sb.length() != 0) {
                                                sb.append(",");
                                            }
                                            sb.append(adapter.getData().get(i).getFavorite_id());
                                        }
                                    }
                                    String id = sb.toString();
                                    // An empty selection sends no request and shows a prompt
                                    // instead, and edit mode stays on.
                                    if (!TextUtils.isEmpty(id))
                                        deleteData(id);
                                    else {
                                        ToastUtil.showToast("请选择服务");

                                    }
                                }
                            }).create().show(); //创建AlertDialog对象并显示

                }


                break;
            case R.id.tv_left:
                recovery();
                break;
        }
    }
}
