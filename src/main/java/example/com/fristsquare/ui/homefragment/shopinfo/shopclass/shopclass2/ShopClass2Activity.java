/*
 * Shows the goods of one shop category in a two-column grid with paging and two sort menus.
 * initView needs intent extras carrying shop_id, cat_id and cat_name; it builds the grid, creates
 * both popup menus and installs the click and load-more listeners, and loadDatas then requests the
 * first page. Every request posts token, shop_id, cat_id, page p and the current sort to
 * getShopGoodsList. Page 1 replaces the list and later pages append to it. Choosing a menu entry
 * rewrites sort from index, resets p to 1 and reloads, so paging restarts under the new order.
 */
package example.com.fristsquare.ui.homefragment.shopinfo.shopclass.shopclass2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.ShopClass2bean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.List;

public class ShopClass2Activity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView        ivLeft;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.iv_right)
    ImageView        ivRight;
    @BindView(R.id.tv_class)
    TextView         tvClass;
    @BindView(R.id.tv_sorting)
    TextView         tvSorting;
    @BindView(R.id.tv_right)
    TextView         tvRight;
    @BindView(R.id.rv_class)
    RecyclerView     rvClass;
    ShopClass2Adapter adapter;
    /**
     * Page number sent with each request; it is set back to 1 whenever the sort changes.
     */
    int p=1;
    String            cat_id;
    String            cat_name;
    Bundle bundle;
    /**
     * Popup opened by the tv_class tab, built from shop_class_pop.
     */
    CustomPopWindow   mListPopWindowPrice;
    /**
     * Popup opened by the tv_sorting tab, built from shop_class_pop_2.
     */
    CustomPopWindow   mListPopWindow;
    String shop_id;
    /**
     * Items the adapter holds after the last response; the load-more check compares it with p*10.
     */
    int mCurrentCounter=0;
    //排序方式：add_time、collect、price_asc、price_desc
    String sort="add_time";
    //index=1 time  index=2 price
    int index=1;

    //加载布局文件
    @Override
    public int getContentResid() {
        return R.layout.shop_class2_activity;
    }

    //设置布局信息
    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        // Without extras the screen closes before binding views, and loadDatas checks the same
        // bundle, so no request is made.
        if(bundle==null){
            finish();
            return;
        }
        shop_id = bundle.getString("shop_id");
        cat_id = bundle.getString("cat_id");
        cat_name = bundle.getString("cat_name");
        //绑定控件
        ButterKnife.bind(this);
        //设置标题
        tvTitle.setText(cat_name);
        adapter = new ShopClass2Adapter();
        rvClass.setLayoutManager(new GridLayoutManager(this,2));
        rvClass.addItemDecoration(new SpaceItemDecoration(10));
        rvClass.setAdapter(adapter);
        // Both popups must exist before any menu entry is tapped, because each entry dismisses
        // both of them.
        showPopListView();
        showPopListViewPrice();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("goods_id",adapter.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class,false,bundle);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fewer than p*10 items means the last page was short. If page 1 returns 7 items,
                // 7 < 10 ends loading; after a full 10, p becomes 2 and page 2 is fetched.
                if(mCurrentCounter<p*10){
                    adapter.loadMoreEnd();
                }else{
                    p=p+1;
                    getDataFromService();
                }

            }
        },rvClass);
    }

    @Override
    protected void loadDatas() {
        if(bundle==null){
            return;
        }
        // Requests page p with the current sort; on first entry that is page 1 sorted by add_time.
        getDataFromService();
    }

    private void getDataFromService() {
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("shop_id",shop_id);
        httpParams.put("cat_id",cat_id);
        httpParams.put("p",p);
        httpParams.put("sort",sort);
        OkGo.<LazyResponse<List<ShopClass2bean>>>post("https://api.storefront.example/index.php/Api/ShopApi/getShopGoodsList ")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ShopClass2bean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ShopClass2bean>>> response) {
                        super.onSuccess(response);
                        List<ShopClass2bean> shopClass2bean=response.body().getData();
                        if(shopClass2bean==null||shopClass2bean.size()==0){
                            // An empty first page clears the grid, shows the empty view and zeroes
                            // the count; an empty later page only ends load-more.
                            if(p==1) {
                                adapter.setNewData(shopClass2bean);
                                adapter.setEmptyView(emptyView);
                                mCurrentCounter=0;
                            }else{
                                adapter.loadMoreEnd();
                            }
                        }else{
                            // Page 1 replaces the list, which matters once a sort change resets p,
                            // and later pages append. The count is taken after the change, so the
                            // next load-more check sees the full total.
                            if(p==1) {
                                adapter.setNewData(shopClass2bean);
                            }else{
                                adapter.addData(shopClass2bean);
                            }
                            adapter.loadMoreComplete();
                            mCurrentCounter=adapter.getData().size();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.tv_class, R.id.tv_sorting})
    public void onViewClicked(View view) {
        // The up arrow marks the open tab; each popup's dismiss listener swaps it back to the down
        // arrow.
        Drawable drawable = getResources().getDrawable(R.mipmap.common_screen_icon_up);
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // The tv_class tab sets index 1, so its popup's entries choose between add_time and
            // collect. It opens the popup built in showPopListView below tvSorting, shifted 80
            // pixels right.
            case R.id.tv_class:
                index=1;
                mListPopWindowPrice.showAsDropDown(tvSorting, 80, 0);
                tvClass.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                break;
            case R.id.tv_sorting:
                // The tv_sorting tab sets index 2, so the entries choose between price_asc and
                // price_desc; it opens the popup built in showPopListViewPrice below tvClass.
                index=2;
                mListPopWindow.showAsDropDown(tvClass, 80, 0);
                tvSorting.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                break;
        }
    }

    //时间list
    private void showPopListView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.shop_class_pop, null);
        // 处理popWindow 显示内容
        handleListView(contentView);
        //创建popWindow
        mListPopWindowPrice = new CustomPopWindow.PopupWindowBuilder(this)
        .setView(contentView)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .enableBackgroundDark(false)
        .setBgDarkAlpha(0.7f)
        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                     // Restores the down arrow on tvClass whenever this popup closes, including
                     // after a menu choice dismisses it.
                     Drawable drawable = getResources().getDrawable(R.mipmap.common_screen_icon_down);
                 tvClass.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            }
        })
        .create();
    }

    //价格list
    private void showPopListViewPrice() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.shop_class_pop_2, null);
        // 处理popWindow 显示内容
        handleListView(contentView);
        //创建popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Applies the same arrow reset to tvSorting when its popup closes.
                Drawable drawable = getResources().getDrawable(R.mipmap.common_screen_icon_down);
                tvSorting.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            }
        })
                .create();
    }
    /**
     * Wires the two entries of one popup's content. It is called once per popup, so each popup has
     * its own tv1 and tv2. The listeners read index when tapped, not when wired, so the same entry
     * maps to a different sort depending on which tab was opened last.
     */
    private void handleListView(View contentView) {
        final TextView tv1= (TextView) contentView.findViewById(R.id.tv_1);
        final TextView tv2= (TextView) contentView.findViewById(R.id.tv_2);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With index 1, the time tab, the first entry selects add_time; with index 2, the
                // price tab, it selects price_asc.
                if(index==1) {
                    sort = "add_time";
                }else{
                    sort = "price_asc";
                }
                // Highlights the chosen entry and resets the other. Colours are set per popup, so
                // the other popup keeps its previous highlight.
                tv1.setTextColor(Color.parseColor("#fa4544"));
                tv2.setTextColor(Color.parseColor("#333333"));
                // Resetting p before the request makes the response replace the list instead of
                // appending to it.
                p=1;
                getDataFromService();
                // Both popups are dismissed because the handler does not track which one is
                // showing.
                mListPopWindow.dissmiss();
                mListPopWindowPrice.dissmiss();

            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second entry selects collect for the time tab and price_desc for the price
                // tab.
                if(index==1) {
                    sort = "collect";
                }else{
                    sort = "price_desc";
                }
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#fa4544"));
                p=1;
                getDataFromService();
                mListPopWindow.dissmiss();
                mListPopWindowPrice.dissmiss();

            }
        });
    }



}
