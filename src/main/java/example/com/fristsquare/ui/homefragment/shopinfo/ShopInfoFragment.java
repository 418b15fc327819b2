/*
 * Shows one shop's goods in a two-column grid with endless scrolling, loading them from the
 * shop_goods endpoint ten to a page. init binds views, reads shop_id and index from the fragment
 * arguments, wires the load-more and item-click listeners and fetches page 1. The page counter p
 * and the item count mCurrentCounter are shared by the load-more listener and the response
 * handler. The handler updates the count, and the listener compares it with p times 10 to decide
 * whether another page exists. Tapping a product opens GoodsInfoActivity with its goods_id.
 */
package example.com.fristsquare.ui.homefragment.shopinfo;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.bean.ShopGoodsBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoFragment extends BaseFragment {


    @BindView(R.id.rv_shop)
    RecyclerView           rvShop;
    private String         shop_id;
    /**
     * Chooses the sort order sent to the server: 1 sends "new", 2 sends "sales", and any other
     * value sends no sort parameter.
     */
    private int            index;
    Bundle                 bundle;
    ShopGoodsAdapter        adapter;
    int p = 1;

    @Override
    protected int getContentResid() {
        return R.layout.shopinfo_fragment;
    }
    Unbinder unbinder;
    /**
     * Number of goods the adapter holds after the last appended page; it stays 0 until the first
     * non-empty response.
     */
    int mCurrentCounter=0;
    @Override
    protected void init(View view) {
        super.init(view);
        unbinder = ButterKnife.bind(this, view);
        //设置为网格布局
        rvShop.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ShopGoodsAdapter();
        rvShop.setAdapter(adapter);
        bundle = getArguments();
        // The fragment must be created with arguments; a missing index reads as 0, so no sort is
        // sent.
        shop_id = bundle.getString("shop_id");
        index = bundle.getInt("index");
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A page shorter than ten items means the server has no more. With p=2 and 14
                // items loaded, 14 < 20 ends loading; with 20 items, p becomes 3 and the next page
                // is requested.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p = p + 1;
                    getDataFromService();
                }

            }
        }, rvShop);
        getDataFromService();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("goods_id",((ShopGoodsBean.GoodsListBean)adapter.getData().get(position)).getGoods_id());
                gotoActivity(GoodsInfoActivity.class,false,bundle);
            }
        });
    }

    private void getDataFromService() {
        HttpParams httpParams = new HttpParams();
        if (index == 1) {
            httpParams.put("sort", "new");
        } else if (index == 2) {
            httpParams.put("sort", "sales");
        }
        httpParams.put("token",PreferenceUtils.getString("token"));
        httpParams.put("shop_id", shop_id);
        httpParams.put("p",p);
        OkGo.<LazyResponse<ShopGoodsBean>>post("https://api.storefront.example/index.php/Api/ShopApi/shop_goods")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<ShopGoodsBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<ShopGoodsBean>> response) {
                        super.onSuccess(response);
                        List<ShopGoodsBean.GoodsListBean> goodsListBeans=response.body().getData().getGoodsList();
                        // Only an empty first page clears the list and shows the empty view. An
                        // empty later page falls through to addData and leaves the count
                        // unchanged, so the next load-more request ends.
                        if(goodsListBeans.size()==0&&p==1){
                            adapter.loadMoreComplete();
                            adapter.setNewData(new ArrayList<ShopGoodsBean.GoodsListBean>());
                            adapter.setEmptyView(emptyView);
                        }else{
                            adapter.addData(goodsListBeans);
                            mCurrentCounter=adapter.getData().size();
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }


    @Override
    protected void loadDatas() {
        super.loadDatas();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
