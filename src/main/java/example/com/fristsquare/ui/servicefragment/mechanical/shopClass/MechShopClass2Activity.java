/*
 * Shows one shop's goods for a single category in a two-column grid that can be paged and sorted.
 * initView reads shop_id, cat_id and cat_name from the intent, sets up the grid, builds two sort
 * popups and registers the click and load-more handlers; loadDatas then fetches page one. Every
 * fetch goes through getDataFromService, which reads the shared fields p and sort. Load-more
 * raises p, while a sort choice resets p to 1. The index field tells the shared popup handlers
 * which header opened them.
 */
package example.com.fristsquare.ui.servicefragment.mechanical.shopClass;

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
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.servicefragment.mechanical.details.MechanicalDetailsActivity;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.List;

public class MechShopClass2Activity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.rv_class)
    RecyclerView rvClass;

    @BindView(R.id.tv_sorting)
    TextView tvSorting;

    @BindView(R.id.tv_class)
    TextView tvClass;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Intent extras. When null, the screen closes, and loadDatas checks it again so no request is
     * sent.
     */
    Bundle bundle;
    MechShopClass2Adapter adapter;

    String shop_id;


    String cat_id;
    String cat_name;

    /**
     * Page number sent to the server, starting at 1. A value of 1 also means the response replaces
     * the list instead of being appended.
     */
    int p = 1;
    /**
     * Number of rows the adapter held after the last page with data. It is compared against p * 10
     * to decide whether more pages may exist.
     */
    int mCurrentCounter = 0;
    CustomPopWindow mListPopWindow = null;
    CustomPopWindow mListPopWindowPrice = null;
    /**
     * Sort key sent with each request. It starts as add_time and is changed only by the popup
     * entries.
     */
    String sort = "add_time";
    /**
     * Records which header opened the current popup: 1 for tv_class, 2 for tv_sorting. The shared
     * handlers read it to pick the sort key and the label to update.
     */
    int index = 1;

    @Override
    public int getContentResid() {
        return R.layout.shop_class2_activity;
    }

    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            // Finishing does not stop this method, so the return keeps the code below from binding
            // views and reading extras from a missing bundle.
            return;
        }
        shop_id = bundle.getString("shop_id");
        cat_id = bundle.getString("cat_id");
        cat_name = bundle.getString("cat_name");
        // Views must be bound before the title, grid and popups use them; the popups' dismiss
        // listeners also refer to tvClass and tvSorting.
        ButterKnife.bind(this);
        tvTitle.setText(cat_name);
        adapter = new MechShopClass2Adapter();
        rvClass.setLayoutManager(new GridLayoutManager(this, 2));
        rvClass.addItemDecoration(new SpaceItemDecoration(10));
        rvClass.setAdapter(adapter);
        showPopListView();
        showPopListViewPrice();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the row from the adapter field by position and casts it to get the goods
                // id for the details screen.
                bundle.putString("goods_id", ((MechShopClassBean) MechShopClass2Activity.this.adapter.getData().get(position)).getId());
                gotoActivity(MechanicalDetailsActivity.class, false, bundle);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A page counts as full at 10 items. With p = 2 and 17 rows, 17 < 20, so loading
                // ends. With 20 rows, p becomes 3 and the next page is requested.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    getDataFromService();
                }
            }
        }, rvClass);

    }

    @Override
    protected void loadDatas() {
        if (bundle == null) {
            return;
        }
        getDataFromService();
    }


    /**
     * Posts the shop, category, page and sort with the saved token. The callback then either shows
     * the empty view, ends paging, replaces the list or appends to it.
     */
    private void getDataFromService() {
        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("shop_id", shop_id);
        params.put("cat_id", cat_id);
        params.put("p", p);
        params.put("sort", sort);
        OkGo.<LazyResponse<List<MechShopClassBean>>>post("https://app.market.example/index.php/Api/MachineGoodsApi/getMachineListByCategory")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<MechShopClassBean>>>() {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<MechShopClassBean>>> response) {
                        super.onSuccess(response);

                        List<MechShopClassBean> shopClass2bean = response.body().getData();


                        // Null data on page 1 means there is nothing to show, so the emptyView
                        // field is set; null on a later page means there are no more pages.
                        if (p == 1 && shopClass2bean == null) {
                            adapter.setEmptyView(emptyView);
                        } else if (shopClass2bean == null) {
                            adapter.loadMoreEnd();
                        } else {
                            // Page 1 replaces the existing rows, which matters after a sort change
                            // has reset p; later pages are appended.
                            if (p == 1) {
                                adapter.setNewData(shopClass2bean);
                            } else {
                                adapter.addData(shopClass2bean);
                            }
                            adapter.loadMoreComplete();
                            // Updated only when data arrives, so the next load-more check compares
                            // the real total against p * 10.
                            mCurrentCounter = adapter.getData().size();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.tv_sorting, R.id.tv_class})
    public void onViewClicked(View view) {
        // The up arrow marks the header whose popup is open; each popup's dismiss listener puts
        // the down arrow back.
        Drawable top = getResources().getDrawable(R.mipmap.common_screen_icon_up);
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sorting:


                // index is set before the popup can be tapped, so the shared handler treats the
                // choice as a price sort.
                index = 2;
                mListPopWindow.showAsDropDown(tvClass, 80, 0);
                tvSorting.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

                break;
            case R.id.tv_class:
                index = 1;
                mListPopWindowPrice.showAsDropDown(tvSorting, 80, 0);
                tvClass.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                break;

            default:
                break;
        }
    }


    /**
     * Builds the popup that tv_class opens, from the shop_class_pop layout; dismissing it restores
     * tvClass's down arrow.
     */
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

                        Drawable top = getResources().getDrawable(R.mipmap.common_screen_icon_down);
                        tvClass.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                    }
                })
                .create();
    }

    /**
     * Builds the popup that tv_sorting opens, from the shop_class_pop_2 layout; dismissing it
     * restores tvSorting's down arrow.
     */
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
                        Drawable top = getResources().getDrawable(R.mipmap.common_screen_icon_down);
                        tvSorting.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
                    }
                })
                .create();
    }

    /**
     * Called once for each popup with that popup's own view. tv1 and tv2 therefore belong to one
     * popup, and their colours mark that popup's current choice.
     */
    private void handleListView(View contentView) {
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv_2);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index 1 means the tv_class popup, which sets add_time and updates tvClass;
                // otherwise the price popup sets price_asc and updates tvSorting.
                if (index == 1) {
                    sort = "add_time";
                    tvClass.setText("新品");
                } else {
                    sort = "price_asc";
                    tvSorting.setText("价格升序");
                }

                tv1.setTextColor(Color.parseColor("#fa4544"));
                tv2.setTextColor(Color.parseColor("#333333"));
                // Resetting p to 1 makes the response replace the list rather than append to rows
                // in the old order.
                p = 1;
                getDataFromService();
                // Both popups are dismissed because the handler is shared and does not track which
                // one is open.
                mListPopWindow.dissmiss();
                mListPopWindowPrice.dissmiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same split as tv1: collect for the tv_class popup, price_desc for the price
                // popup.
                if (index == 1) {
                    sort = "collect";
                    tvClass.setText("收藏量");
                } else {
                    sort = "price_desc";
                    tvSorting.setText("价格降序");
                }

                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#fa4544"));
                p = 1;
                getDataFromService();
                mListPopWindow.dissmiss();
                mListPopWindowPrice.dissmiss();
            }
        });
    }
}
