/*
 * Shows a goods list for a category or keyword search, either as a two-column grid or as a
 * single-column list, with two sorting popups and a right-side drawer that filters by province,
 * city and county. Every query goes through Classify2Presenter.getDataFromServer with the same
 * fields: class_id, the three region names, the search text, sort, page p and self. Any control
 * that changes one of these resets p to 1 and sends the request again. Results come back through
 * loadingData, which fills both adapters at once, so switching layouts needs no reload. Regions
 * are picked as a cascade: getReginoList fetches the children of the last chosen id, and
 * getReginoListSecceed opens a picker whose selection, interpreted through index, stores both the
 * name and the id for the next level.
 */
package example.com.fristsquare.ui.classfragment.class2;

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
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Classify2Activity extends BaseActivity implements Classify2Contract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.mDrawerlayout)
    DrawerLayout mDrawerlayout;
    @BindView(R.id.id_drawer)
    RelativeLayout idDrawer;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_attri)
    TextView tvAttri;
    @BindView(R.id.tv_seach)
    EditText etSeach;
    @BindView(R.id.iv_stite)
    ImageView ivStite;
    /**
     * Built in initView with this activity as both the view and the context; every data and region
     * request goes through it.
     */
    Classify2Presenter mPresenter;
    /**
     * Read from the intent extras and sent as cat_id. It stays null when the activity was started
     * without extras.
     */
    String class_id;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_county)
    TextView tvCounty;
    @BindView(R.id.tv_sorting)
    TextView tvSorting;
    Classify2Adapter adapter;
    ClassifylineAdapter adapterline;
    CustomPopWindow mPopWindow;
    CustomPopWindow mPopWindowPrice;
    String sort = "";//排序字段
    String province = "", city = "", county = "";//省市县
    String keywords = "";//关键字
    private OptionsPickerView pvOptions;
    /**
     * Read from the intent extras and passed unchanged to every list request, where the presenter
     * sends it as sale_type.
     */
    private String self;
    /**
     * Stays -1 until a region button is pressed. In the picker callback, any value other than 0 or
     * 1 is treated as a county choice.
     */
    private int index=-1;//0省  1市   2县
    /**
     * Region ids, as strings, for each chosen level. region1 is the parent id for the city query
     * and region2 is the parent id for the county query, while the names go into province, city
     * and county.
     */
    String region1, region2, region3;
    private int type=-1;//区分分类和价格  类型1为分类 2为价格
    @Override
    public int getContentResid() {
        return R.layout.classify2_activity;
    }


    /**
     * Size of the grid adapter's data after the last load. It is compared with p*10 to decide
     * whether another page exists.
     */
    int mCurrentCounter=0;
    /**
     * Toggle state of the sales-count sort button: 0 is off, 1 is on.
     */
    private int sales = 0;

    @Override
    protected void initView() {
        // Must run before any bound view is touched, such as etSeach on the lines below; otherwise
        // those fields are still null.
        ButterKnife.bind(this);
        mPresenter = new Classify2Presenter(this, this);
        // When the activity was started without extras, class_id and self remain null and the
        // search box stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            class_id = bundle.getString("class_id");
            self = bundle.getString("self");
            String key = bundle.getString("keywords");
            etSeach.setText(key);
        }
        //商品列表的适配器
        adapter = new Classify2Adapter();
        // Both adapters receive the same data, and only one of the two RecyclerViews is visible at
        // a time.
        adapterline = new ClassifylineAdapter();

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setAdapter(adapterline);

        // Both popups are built once and reused. The option handlers dismiss both mPopWindow and
        // mPopWindowPrice, so both must exist before any option is tapped.
        showPopupWindowClass();
        showPopListViewPrice();
    }


    @Override
    protected void loadDatas() {
        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Restarting at page 1 makes loadingData replace the lists instead of
                    // appending to them.
                    p = 1;
                    keywords = etSeach.getText().toString();
                    mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);

                }
                return false;
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes into the grid adapter's own data, which matches what is
                // displayed.
                bundle.putString("goods_id", adapter.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class, false, bundle);
            }
        });
        adapterline.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", adapterline.getData().get(position).getGoods_id());
                gotoActivity(GoodsInfoActivity.class, false, bundle);
            }
        });
        adapterline.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A full page is assumed to hold ten items. If fewer than p*10 items are loaded,
                // the last page was short and nothing more is fetched. For example, p=2 with 17
                // items loaded gives 17 < 20, so loading ends; with 20 items loaded, p becomes 3
                // and the next page is requested.
                if (mCurrentCounter < p*10) {
                    //数据全部加载完毕
                    adapterline.loadMoreEnd();
                } else {
                    p++;
                    keywords = etSeach.getText().toString();
                    mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);

                }

            }
        }, mRecyclerView2);
        // Same paging rule for the grid. It also reads mCurrentCounter, which is counted from the
        // grid adapter, and both adapters hold equal data.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (mCurrentCounter < p*10) {
                    //数据全部加载完毕
                    adapter.loadMoreEnd();
                } else {
                    //加载下一页
                    p++;
                    keywords = etSeach.getText().toString();
                    mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);

                }
            }
        }, mRecyclerView);

        // Initial load, using any keywords passed in the intent, with p at its starting value of
        // 1.
        keywords = etSeach.getText().toString();
        mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);
    }

    /**
     * Builds the category sort popup. Its two options are wired by handleListView and are resolved
     * through type when tapped.
     */
    private void showPopupWindowClass() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_class_layout_seach_goods, null);
        handleListView(contentView);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // On dismiss, the label's arrow returns to the down icon. Opening the
                        // popup sets it to the up icon.
                        Drawable top = getResources().getDrawable(R.mipmap.common_screen_icon_down);
                        tvClass.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

                    }
                })
                .create();
    }


    /**
     * Builds the price sort popup from a different layout, using the same option handlers and the
     * same dismiss behaviour, applied to tvSorting.
     */
    private void showPopListViewPrice() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.shop_class_pop_2, null);
        handleListView(contentView);
        mPopWindowPrice = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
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
     * Both popup layouts provide tv_1 and tv_2, and the same handlers serve both. type, set when a
     * popup is opened, picks the sort value: with type 1, tv_1 sends sort and tv_2 sends add_time;
     * with any other type they send shop_price_asc and shop_price.
     */
    private void handleListView(View contentView) {
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv_2);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type==1){
                    sort="sort";
                }else{
                    sort = "shop_price_asc";
                }

                // The highlight applies only to the two options inside this popup's content view.
                tv1.setTextColor(Color.parseColor("#fa4544"));
                tv2.setTextColor(Color.parseColor("#333333"));
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);
                // Both popups are dismissed because the handler does not know which one is
                // showing.
                mPopWindow.dissmiss();
                mPopWindowPrice.dissmiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type==1){
                    sort="add_time";
                }else{
                    sort = "shop_price";
                }

                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#fa4544"));
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);
                mPopWindow.dissmiss();
                mPopWindowPrice.dissmiss();
            }
        });
    }

    @OnClick({R.id.img_back, R.id.iv_stite, R.id.tv_attri, R.id.tv_screening, R.id.tv_class, R.id.tv_sorting, R.id.tv_province, R.id.tv_city, R.id.tv_county, R.id.tv_reset, R.id.tv_ok})
    public void onViewClicked(View view) {

        // Up-arrow icon for the label of whichever popup is being opened.
        Drawable topright = getResources().getDrawable(R.mipmap.common_screen_icon_up);
// 这一步必须要做,否则不会显示.
        topright.setBounds(0, 0, topright.getMinimumWidth(), topright.getMinimumHeight());
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_stite:
                // When the flag is true, the list becomes visible and the grid is hidden, and the
                // reverse otherwise. The flag then flips, so each tap alternates the layout.
                if (mIsLinearManager) {
                    mRecyclerView2.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView2.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                mIsLinearManager = !mIsLinearManager;
                break;
            case R.id.tv_attri:
                // Turning the sales sort off clears sort completely, which also drops any value
                // chosen earlier from a popup.
                if (sales==0){
                    sort = "sale_num";
                    tvAttri.setTextColor(Color.parseColor("#fa4544"));
                    sales=1;
                }else{
                    sort="";
                    tvAttri.setTextColor(Color.parseColor("#333333"));
                    sales=0;
                }


                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);
                break;
            case R.id.tv_class:
                // type is recorded before the popup opens so its option handlers choose category
                // sort values.
                type=1;
                mPopWindow.showAsDropDown(tvClass, 80, 0);
                tvClass.setCompoundDrawables(null, null, topright, null);
                break;
            case R.id.tv_sorting:
                type=2;
                mPopWindowPrice.showAsDropDown(tvSorting, 80, 0);
                tvSorting.setCompoundDrawablesWithIntrinsicBounds(null, null, topright, null);

                break;
            case R.id.tv_screening:
                showDrawerLayout();
                break;
            case R.id.tv_province:
                // index tells the picker callback which level is being chosen. An empty parent id
                // requests the top-level regions.
                index=0;
                mPresenter.getReginoList("");
                break;
            case R.id.tv_city:
                // A city list needs the chosen province's id as its parent, so a province must be
                // picked first.
                if (TextUtils.isEmpty(region1)) {
                    ToastUtil.showToast("请选择省");
                    return;
                }
                index=1;
                mPresenter.getReginoList(region1);
                break;
            case R.id.tv_county:
                if (TextUtils.isEmpty(region2)) {
                    ToastUtil.showToast("请选择市");
                    return;
                }
                index=2;
                mPresenter.getReginoList(region2);
                break;
            case R.id.tv_reset:
                // Toggles the drawer, which closes it when it is open, then clears all region
                // filters and the picker options and reloads from page 1.
                showDrawerLayout();
                province = "";
                city = "";
                county = "";
                region1 = "";
                region2 = "";
                options1Items.clear();
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);
                break;
            case R.id.tv_ok:
                // Applies the current filters from page 1, then toggles the drawer closed.
                p = 1;
                keywords = etSeach.getText().toString();
                mPresenter.getDataFromServer(class_id, province, city, county, keywords, sort, p, self);
                showDrawerLayout();
                break;
        }
    }

    /**
     * Toggles the right-side drawer: opens it when closed, closes it when open.
     */
    private void showDrawerLayout() {
        if (!mDrawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerlayout.openDrawer(Gravity.RIGHT);
        } else {
            mDrawerlayout.closeDrawer(Gravity.RIGHT);

        }
    }

    @Override
    public void onEmpty() {

    }

    /**
     * Current page number, starting at 1. It is shared by every request and by both load-more
     * listeners.
     */
    int p = 1;
    boolean mIsLinearManager = true;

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
    public void loadingData(List<Classify2Bean> beans) {

        // An empty first page clears both lists and shows their empty views. The early return
        // skips loadMoreComplete and leaves mCurrentCounter unchanged.
        if (p == 1) {
            if (beans.size() == 0) {
                View view = View.inflate(ctx, R.layout.empty_layout, null);
                adapter.setNewData(new ArrayList<>());
                adapterline.setNewData(new ArrayList<>());
                adapter.setEmptyView(emptyView);
                adapterline.setEmptyView(view);
                return;
            }
        }
        // Page 1 replaces the data in both adapters; later pages are appended to both.
        if (p == 1) {
            adapter.setNewData(beans);
            adapterline.setNewData(beans);
        } else {
            adapter.addData(beans);
            adapterline.addData(beans);
        }
        // Marks the current load as finished so the next scroll to the end can fire load-more
        // again.
        adapter.loadMoreComplete();
        adapterline.loadMoreComplete();
        // Counted from the grid adapter only; both adapters hold the same items.
        mCurrentCounter = adapter.getData().size();
    }

    /**
     * Options for the region level currently being picked. The list is refilled on each region
     * fetch and cleared on reset.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();

    @Override
    public void getReginoListSecceed(List<ReginoBean> beans) {
        options1Items.clear();
        for (int i = 0; i < beans.size(); i++) {
            // Integer.parseInt throws NumberFormatException if a region id is not an integer
            // string.
            options1Items.add(new ProvinceBean(Integer.parseInt(beans.get(i).getId()), beans.get(i).getRegion_name(), "描述部分", "其他数据"));
        }
        // A new picker is built and shown for every region response.
        initOptionPicker();
    }

    private void initOptionPicker() {//条件选择器初始化

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes into options1Items, the list the picker was given.
                String tx = options1Items.get(options1).getPickerViewText();
                // Choosing a province clears the city and county names, ids and labels, so stale
                // lower levels are not combined with the new province.
                if (index==0) {
                    tvProvince.setText(tx);
                    province = tx;
                    region1 = "" + options1Items.get(options1).getId();
                    city = "";
                    county = "";
                    region2 = "";
                    region3 = "";
                    tvCity.setText("");
                    tvCounty.setText("");
                } else if (index==1) {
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
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.LTGRAY)
                .setTitleColor(Color.DKGRAY)
                .setCancelColor(Color.BLUE)
                .setSubmitColor(Color.BLUE)
                .setTextColorCenter(Color.GRAY)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000)
                .build();

        // A single-level picker built over the current region list.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }
}
