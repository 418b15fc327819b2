/*
 * Lists the quotations received for one demand, with pull-to-refresh and load-more, and routes
 * each row to the matching detail screen. The int extra "type" selects the flavour: 9, 14 and 13
 * each map to a request type, a detail activity, a comment type_id and an event label, while other
 * values get none of these. The page counter p and mCurrentCounter are shared by the refresh,
 * load-more and response callbacks. Refresh resets p to 1, load-more raises it only when the
 * current row count fills every page of ten, and a failed load-more lowers it again.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import example.com.fristsquare.bean.QuotationBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.shopinfo.shopcomment.ShopCommentActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.ladndemand.LandOfferActivity;
import example.com.fristsquare.ui.meFragment.seaDemand.SeaOfferActivity;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*报价列表
 * */
public class QuotationListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_quotation)
    RecyclerView rvQuotation;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Extras of the launching intent; they are read in initView and also reused as the bundle
     * passed to the detail screens.
     */
    private Bundle bundle;
    QuotationAdapter adapter;
    /**
     * Number of rows the adapter held after the last non-empty response; load-more compares it
     * against p * 10.
     */
    int mCurrentCounter = 0;
    /**
     * Page counter; a value of 1 makes a response replace the list, and a higher value makes it
     * append.
     */
    int p = 1;
    String id ;
     int type;
    @Override
    public int getContentResid() {
        return R.layout.quotation_list_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("报价列表");
        bundle=getIntent().getExtras();
        id=bundle.getString("id");
        type=bundle.getInt("type");
        adapter = new QuotationAdapter();
        rvQuotation.setLayoutManager(new LinearLayoutManager(this));
        rvQuotation.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Writing car_id into the extras bundle means the detail screen also receives this
                // screen's "id" and "type" extras; each click overwrites car_id with the clicked
                // row's id.
                bundle.putString("car_id",adapter.getData().get(position).getId());
                // A type other than 9, 14 or 13 opens nothing.
                if(type==9){
                    gotoActivity(QuotationDetailsActivity.class, false, bundle);
                }else if(type==14){
                    gotoActivity(LandOfferActivity.class, false, bundle);
                }else if(type==13){
                    gotoActivity(SeaOfferActivity.class, false, bundle);
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
              switch (view.getId()){
                  case R.id.img_head:
                      // A local Bundle shadows the field, so only these keys reach
                      // ShopCommentActivity; for an unmatched type no type_id is put.
                      Bundle bundle=new Bundle();
                      bundle.putString("type","service");
                      if(type==9){
                          bundle.putString("type_id","2");
                      }else if(type==14){
                          bundle.putString("type_id","3");
                      }else if(type==13){
                          bundle.putString("type_id","4");
                      }
                      bundle.putString("shop_id",adapter.getData().get(position).getDrive_id());
                      gotoActivity(ShopCommentActivity.class,false,bundle);
                      break;
                  case R.id.tv_one:
                      new AlertDialog.Builder(QuotationListActivity.this).setTitle("提醒").setMessage("确定接受报价吗?")
                              .setNegativeButton("取消", null)
                              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog, int which) {
                                    // Accepts the offer of the clicked row, using that row's id
                                    // rather than the demand id held in the field.
                                    acceptOffer(adapter.getData().get(position).getId());
                                  }
                              }).create().show();
                      break;
                  case R.id.tv_two:
                      AppUitus.diallPhone(QuotationListActivity.this, adapter.getData().get(position).getMobile());
                      break;
              }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With ten rows per page, page 1 returning 10 rows gives a counter of 10, which is
                // not below 1 * 10, so p becomes 2 and the list is fetched again; if page 1
                // returned 7 rows, 7 < 10 and the footer shows that there is no more data.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                    return;
                } else {
                    p = p + 1;
                    getDataFromServer();
                }
            }
        }, rvQuotation);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting p before the fetch makes the response replace the list rather than
                // append to it.
                p = 1;
                getDataFromServer();

            }
        });
    }

    @Override
    protected void loadDatas() {
        // Shows the refresh spinner for the first load; the response callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        getDataFromServer();
    }

    public void acceptOffer(String price_id){
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id",price_id);
        OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/DemandCarApi/acceptDemandCarOffer").tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                       // The event label depends on type, so the screen that owns that demand kind
                       // can react; finish runs even when no label matches.
                       if(type==9){
                           EventBus.getDefault().post(new MessageEvent("呼车需求"));
                       }else if(type==14){
                           EventBus.getDefault().post(new MessageEvent("陆运需求"));
                       }else if(type==13){
                           EventBus.getDefault().post(new MessageEvent("海运需求"));
                       }

                        finish();
                    }
                });

    }

    /**
     * The demand id and token are always sent, and type adds a request type: 9 sends 1, 14 sends
     * 3, and 13 sends 2.
     */
    public void getDataFromServer() {
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
         httpParams.put("id",id);
         if(type==9){
             httpParams.put("type",1);
         }else if(type==14){
             httpParams.put("type",3);
         }else if(type==13){
             httpParams.put("type",2);
         }
        OkGo.<LazyResponse<List<QuotationBean>>>post("https://app.example/index.php/Api/DemandCarApi/getDemandOfferList").tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<QuotationBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<QuotationBean>>> response) {
                        super.onSuccess(response);
                       // Resets the load-more footer before the list changes, whatever the request
                       // was for.
                       adapter.loadMoreComplete();
                       List<QuotationBean>  beans=response.body().getData();
                        // Guards against the view no longer being bound when the response arrives.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // An empty first page clears the list and shows the empty view, and leaves
                        // mCurrentCounter unchanged.
                        if (p == 1 && beans.size() == 0) {
                            adapter.setNewData(new ArrayList<QuotationBean>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            if (p == 1) {
                                adapter.setNewData(beans);
                            } else {
                                adapter.addData(beans);
                            }
                            // The counter includes the rows of every page loaded so far, for
                            // example 20 after two full pages, which matches the p * 10 test.
                            mCurrentCounter = adapter.getData().size();
                        }
                    }
                    @Override
                    public void onError(Response<LazyResponse<List<QuotationBean>>> response) {
                        super.onError(response);

                        adapter.loadMoreComplete();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed load-more undoes the page increment, so a retry asks for the
                        // same page again, and the footer shows the failure.
                        if (p > 1) {
                            p = p - 1;
                            adapter.loadMoreFail();
                            return;
                        }
                        // A failed first load or refresh clears the list and shows the empty view.
                        adapter.setNewData(new ArrayList<QuotationBean>());
                        adapter.setEmptyView(emptyView);

                    }
                });

    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
