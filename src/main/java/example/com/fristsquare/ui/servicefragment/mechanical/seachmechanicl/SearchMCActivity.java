/*
 * Searches and filters mechanical listings and shows the results in a two-column grid or a
 * one-column list, switched with a toggle. Both adapters receive every page, so either view is
 * ready when it is shown. Every query goes through mPresenter.getDataFromServer using the shared
 * fields class_id, province, city, county, keywords, sort and page p, and results return through
 * loadingData. Each change of filter, search or sort resets p to 1 so the results are replaced
 * rather than appended. Two sort popups share one click handler that reads type. A right-side
 * drawer picks province, then city, then county, fetching each level with getReginoList.
 */
package example.com.fristsquare.ui.servicefragment.mechanical.seachmechanicl;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.ProvinceBean;
import example.com.fristsquare.bean.ReginoBean;
import example.com.fristsquare.ui.servicefragment.mechanical.details.MechanicalDetailsActivity;
import example.com.fristsquare.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchMCActivity extends BaseActivity implements SearchMCContract.View {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_stite)
    ImageView ivStite;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_sorting)
    TextView tvSorting;
    @BindView(R.id.tv_attri)
    TextView tvAttri;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    SearchMCPresenter mPresenter;
    SearchMCAdapter adapter;
    SearchlineAdapter adapterline;
    CustomPopWindow mPopWindow;
    CustomPopWindow mPopWindowPrice;
    //抽屉 Drawerlayout
    @BindView(R.id.mDrawerlayout)
    DrawerLayout mDrawerlayout;
    @BindView(R.id.id_drawer)
    RelativeLayout idDrawer;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_county)
    TextView tvCounty;


    /**
     * Sort key sent to the server: "sort", "add_time", "shop_price", "shop_price_asc", "sale_num",
     * or an empty string for the default order.
     */
    String sort = "";
    /**
     * The province, city and county sent in queries are the chosen region names, not their ids.
     */
    String province = "";
    String city = "";
    String county = "";
    String keywords = "";
    /**
     * Which region level the next picker selection fills: 0 province, 1 city, 2 county. It is set
     * by the drawer buttons just before the region list is requested.
     */
    private int index = -1;
    /**
     * Set to 1 when the order popup opens and 2 when the price popup opens, and read by handleListView
     * to choose the sort key.
     */
    private int type = -1;
    int mCurrentCounter = 0; //当前已加载的条数
    /**
     * 0 or 1, flipped by each tap on the sales tab to switch sorting by sales on or off.
     */
    private int sales = 0;
    /**
     * Current page, starting at 1. The load-more checks assume 10 items per page.
     */
    int p = 1;

    @BindView(R.id.tv_seach)
    EditText etSeach;

    /**
     * While true, the next tap on the layout toggle shows the list and hides the grid, and while
     * false it does the reverse.
     */
    boolean mIsLinearManager = true;
    /**
     * Items for the region level currently being picked, rebuilt on every region response.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * The chosen region ids. region1 is the parent id when fetching cities, and region2 is the
     * parent id when fetching counties.
     */
    String region1;  //省份id
    String region2;
    String region3;
    /**
     * Category from the "cat_id" extra; it stays null when the activity is started without extras.
     */
    String class_id;


    @Override
    public int getContentResid() {
        return R.layout.search_mc_activity;

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mPresenter = new SearchMCPresenter(this, this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            class_id = extras.getString("cat_id");
        }

        // Two adapters over the same data: adapter drives the grid and adapterline drives the
        // list.
        adapter = new SearchMCAdapter();
        adapterline = new SearchlineAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setAdapter(adapterline);

        // Both popups are built here, before any click, because the shared handleListView
        // listeners dismiss both mPopWindow and mPopWindowPrice.
        showPopupWindowClass();
        showPopListViewPrice();

    }

    @Override
    protected void loadDatas() {
        // The keyboard's search action restarts at page 1 with the current text. Returning false
        // leaves the action to the default handling as well.
        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    p = 1;
                    keywords = etSeach.getText().toString();
                    mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", ((SearchMCBean) SearchMCActivity.this.adapter.getData().get(position)).getId());
                gotoActivity(MechanicalDetailsActivity.class, false, bundle);
            }
        });

        adapterline.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("goods_id", ((SearchMCBean) adapterline.getData().get(position)).getId());
                gotoActivity(MechanicalDetailsActivity.class, false, bundle);
            }
        });


        // Requests the next page only when the last page was full. For example, with p=1 and 10
        // items loaded, 10 < 10 is false, so page 2 is fetched; with 7 loaded, 7 < 10 ends
        // loading.
        adapterline.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (mCurrentCounter < p * 10) {
                    adapterline.loadMoreEnd();
                } else {
                    p++;
                    keywords = etSeach.getText().toString();
                    mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);

                }

            }
        }, mRecyclerView2);


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Same rule as the list. mCurrentCounter comes from the grid adapter, but both
                // adapters hold the same items.
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    keywords = etSeach.getText().toString();
                    mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);

                }

            }
        }, mRecyclerView);


        // First load on page 1, with empty region filters and the default sort.
        keywords = etSeach.getText().toString();

        mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);
    }

    private void showPopupWindowClass() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_class_layout_seach_goods, null);

        // Wires the order popup's two options. Their sort keys depend on type at click time, not
        // on which popup was inflated.
        handleListView(contentView);

        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置显示的大小，不设置就默认包裹内容
                .enableBackgroundDark(false) //是否让背景变暗，默认为false
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the down arrow on the category tab whenever this popup closes.
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.common_screen_icon_down);
                        tvClass.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                    }
                })
                .create();

    }

    private void showPopListViewPrice() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.shop_class_pop_2, null);

        //处理popWindow 显示内容
        handleListView(contentView);
        //创建popWindow
        mPopWindowPrice = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置显示的大小，不设置就默认包裹内容
                .enableBackgroundDark(false) //是否让背景变暗，默认为false
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the down arrow on the sorting tab whenever the price popup
                        // closes.
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.common_screen_icon_down);
                        tvSorting.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);

                    }
                })
                .create();


    }

    /**
     * Gives tv_1 and tv_2 of one popup their sort actions. When type is 1, set by the category
     * tab, they select "sort" and "add_time". Otherwise they select "shop_price" and
     * "shop_price_asc". Either choice colors the picked option, reloads from page 1 and closes
     * both popups.
     */
    private void handleListView(View contentView) {
        TextView tv1 = contentView.findViewById(R.id.tv_1);
        TextView tv2 = contentView.findViewById(R.id.tv_2);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is always set by the tab that opened the popup before any option inside it
                // can be tapped.
                if (type == 1) {
                    sort = "sort";
                } else {
                    sort = "shop_price";
                }
                tv1.setTextColor(Color.parseColor("#fa4544"));
                tv2.setTextColor(Color.parseColor("#333333"));
                // Returning to page 1 makes loadingData replace the lists instead of appending.
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);
                mPopWindow.dissmiss();
                mPopWindowPrice.dissmiss();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    sort = "add_time";
                } else {
                    sort = "shop_price_asc"; //价格升序
                }
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#fa4544"));
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);
                mPopWindow.dissmiss();
                mPopWindowPrice.dissmiss();
            }
        });


    }


    @OnClick({R.id.img_back, R.id.tv_sorting,
            R.id.iv_stite, R.id.tv_attri, R.id.tv_class, R.id.tv_screening,
            R.id.tv_province, R.id.tv_city, R.id.tv_county, R.id.tv_reset, R.id.tv_ok})
    public void onViewClicked(View view) {
        // The up arrow marks whichever tab's popup is being opened.
        Drawable drawable1 = getResources().getDrawable(R.mipmap.common_screen_icon_up);
        /// 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_stite:
                if (mIsLinearManager) {
                    mRecyclerView2.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView2.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // Flips the flag so the next tap swaps the views back.
                mIsLinearManager = mIsLinearManager ? false : true;
                break;
            case R.id.tv_attri:
                // The first tap sorts by sales and the second clears sort to the default. This
                // replaces any key picked in the popups.
                if (sales == 0) {
                    sort = "sale_num";
                    tvAttri.setTextColor(Color.parseColor("#fa4544"));
                    sales = 1;
                } else {
                    sort = "";
                    tvAttri.setTextColor(Color.parseColor("#333333"));
                    sales = 0;
                }
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);
                break;
            case R.id.tv_class:
                // Marks the category popup as open so handleListView picks the order keys.
                type = 1;
                mPopWindow.showAsDropDown(tvClass, 80, 0); //显示


                // Unlike the other tabs, this call uses the bounds set on drawable1 above, so
                // without setBounds the arrow would have empty bounds.
                tvClass.setCompoundDrawables(null, null, drawable1, null);
                break;

            case R.id.tv_sorting:
                type = 2;
                mPopWindowPrice.showAsDropDown(tvSorting, 80, 0); //显示
                tvSorting.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);

                break;
            //抽屉筛选
            case R.id.tv_screening:

                showDrawerLayout();
                break;
            case R.id.tv_province:

                // Top level: an empty parent id requests provinces.
                index = 0;
                mPresenter.getReginoList("");

                break;

            case R.id.tv_city:
                // Cities need a province id, and counties below need a city id, so each level
                // waits for the one above it.
                if (TextUtils.isEmpty(region1)) {
                    ToastUtil.showToast("请选择省");
                } else {
                    index = 1;

                    mPresenter.getReginoList(region1);
                }


                break;

            case R.id.tv_county:

                if (TextUtils.isEmpty(region2)) {
                    ToastUtil.showToast("请选择市");
                } else {
                    index = 2;
                    mPresenter.getReginoList(region2);
                }


                break;
            // Toggles the drawer, clears the region names and the province and city ids, empties
            // the picker items, then reloads from page 1.
            case R.id.tv_reset:
                showDrawerLayout();
                province = "";
                city = "";
                county = "";
                region1 = "";
                region2 = "";


                options1Items.clear();
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);
                break;
            case R.id.tv_ok:

                // Applies the drawer's region filters from page 1, then toggles the drawer shut.
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p);
                showDrawerLayout();

                break;

        }
    }

    private void showDrawerLayout() {
        // Opens the right drawer if it is closed and closes it otherwise, so the same call serves
        // both actions.
        if (!mDrawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerlayout.openDrawer(Gravity.RIGHT);

        } else {
            mDrawerlayout.closeDrawer(Gravity.RIGHT);

        }
    }


    /**
     * These view callbacks are empty, so empty, network-error and loading events from the
     * presenter change nothing here.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadingData(List<SearchMCBean> beans) {
        // Only an empty first page shows the empty view. An empty later page appends nothing and
        // leaves mCurrentCounter unchanged, so the next load-more check ends: with 20 items and
        // p=3, 20 < 30.
        if (p == 1 && (beans == null || beans.size() == 0)) {//第一次判断数据 没有数据的枕巾下
            //空数据
            View view = View.inflate(ctx, R.layout.empty_layout, null);
            // Setting null data clears the old results from both views before the empty view is
            // set.
            adapter.setNewData(null);
            adapterline.setNewData(null);
            adapter.setEmptyView(emptyView);
            adapterline.setEmptyView(view);
        } else {
            if (p == 1) {
                adapter.setNewData(beans);
                adapterline.setNewData(beans);
            } else {
                adapter.addData(beans);
                adapterline.addData(beans);
            }
            adapter.loadMoreComplete();
            adapterline.loadMoreComplete();
            // This count drives the load-more checks for both views.
            mCurrentCounter = adapter.getData().size();
        }
    }


    @Override
    public void getReginoListSecceed(List<ReginoBean> beass) {
        // Rebuilds the picker items from scratch; an id that is not an integer makes parseInt
        // throw.
        options1Items.clear();
        for (int i = 0; i < beass.size(); i++) {
            options1Items.add(new ProvinceBean(Integer.parseInt(beass.get(i).getId()), beass.get(i).getRegion_name(), "描述部分", "其他数据"));

        }

        // A new picker is built and shown for each region response.
        initOptionPicker();

    }


    private void initOptionPicker() {//条件选择器初始化

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText();

                // Choosing a province clears the city and county names, ids and labels, and
                // choosing a city clears the county. This keeps every lower level a child of the
                // chosen parent.
                if (index == 0) {
                    tvProvince.setText(tx);
                    province = tx;
                    region1 = "" + options1Items.get(options1).getId();
                    city = "";
                    county = "";
                    region2 = "";
                    region3 = "";
                    tvCity.setText("");
                    tvCounty.setText("");
                } else if (index == 1) {
                    city = tx;
                    tvCity.setText(tx);
                    region2 = "" + options1Items.get(options1).getId();
                    county = "";
                    region3 = "";
                    tvCounty.setText("");

                } else {
                    county = tx;
                    tvCounty.setText(tx);
                    region3 = "" + options1Items.get(options1).getId();
                }


            }
        })

                .setTitleText("城市选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.LTGRAY)
                .setTitleColor(Color.DKGRAY)
                .setCancelColor(Color.BLUE)
                .setSubmitColor(Color.BLUE)
                .setTextColorCenter(Color.GRAY)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // Single-level picker fed with the items of the current region level.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();

    }

}
