/*
 * Collects a sea-shipping demand (start and end ports, one to three loading points, unloading and
 * order contacts, goods details, container type, photos, price, invoice flag and remarks) and
 * posts it as one multipart request. init binds the views and builds the loading-count options and
 * the time picker; loadDatas attaches the photo grid and invoice switch; setData must then be
 * called with a LogisticsMoreBean before the container tabs, the arrival-type dialog or the
 * goods-type dialog can work. Selection dialogs and activity results write into shared String
 * fields. judgeInfo validates those fields and the form text in a fixed order, and only when every
 * check passes does getNetData assemble and send the request. A successful post shows the server's
 * message and finishes the host activity.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import example.com.fristsquare.R;
import example.com.fristsquare.address.ProvinceActivity;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.order.AlbumReturnAdapter;
import example.com.fristsquare.ui.servicefragment.pubserivce.LogisticsMoreBean;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.MyGridView;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnTouchListener so that the multi-line address boxes can scroll their own text while
 * they sit inside a scrolling page.
 */
public class ShippingLogisticsFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Holds the ButterKnife binding made in init; onDestroyView releases it.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    @BindView(R.id.tv_demand_service)
    TextView tvDemandService;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.tv_weight_type)
    TextView tvWeightType;
    @BindView(R.id.tv_volume_type)
    TextView tvVolumeType;
    @BindView(R.id.tv_demand_loading)
    TextView tvDemandLoading;
    @BindView(R.id.tv_demand_distribution)
    TextView tvDemandDistribution;
    @BindView(R.id.tv_people_order)
    TextView tvPeopleOrder;
    @BindView(R.id.tv_start_g)
    TextView tvStartG;
    @BindView(R.id.v_line11)
    View vLine11;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.v_line12)
    View vLine12;
    @BindView(R.id.tv_in_two)
    TextView tvInTwo;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_people2)
    TextView tvPeople2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.v_line14)
    View vLine14;
    @BindView(R.id.tv_in_three)
    TextView tvInThree;
    @BindView(R.id.tv_address3)
    TextView tvAddress3;
    @BindView(R.id.tv_people3)
    TextView tvPeople3;
    @BindView(R.id.tv_phone3)
    TextView tvPhone3;
    @BindView(R.id.v_line15)
    View vLine15;
    @BindView(R.id.tv_address_in)
    TextView tvAddressIn;
    @BindView(R.id.cl_in_one)
    ConstraintLayout clInOne;
    @BindView(R.id.cl_in_two)
    ConstraintLayout clInTwo;
    @BindView(R.id.cl_in_three)
    ConstraintLayout clInThree;
    @BindView(R.id.tv_people_info)
    EditText tvPeopleInfo;
    @BindView(R.id.tv_phone_info)
    EditText tvPhoneInfo;
    @BindView(R.id.tv_address_info)
    EditText tvAddressInfo;
    @BindView(R.id.tv_people_info2)
    EditText tvPeopleInfo2;
    @BindView(R.id.tv_phone_info2)
    EditText tvPhoneInfo2;
    @BindView(R.id.tv_address_info2)
    EditText tvAddressInfo2;
    @BindView(R.id.tv_people_info3)
    EditText tvPeopleInfo3;
    @BindView(R.id.tv_phone_info3)
    EditText tvPhoneInfo3;
    @BindView(R.id.tv_address_info3)
    EditText tvAddressInfo3;
    /**
     * Its trimmed text is sent as unload_users, while the phone for unloading comes from
     * tvPeoplePhoneInfo and is sent as unload_phones.
     */
    @BindView(R.id.tv_people_info_order)
    EditText tvPeopleInfoOrder;
    /**
     * Read into tv_phone_info8 and sent as mobile, paired with tvPeopleInfo3Order, which is sent
     * as contacts.
     */
    @BindView(R.id.tv_phone_info3_order)
    EditText tvPhoneInfo3Order;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.v_line16)
    View vLine16;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_demand_loading_info)
    TextView tvDemandLoadingInfo;
    @BindView(R.id.tv_demand_distribution_info)
    TextView tvDemandDistributionInfo;
    @BindView(R.id.tv_goods_type_info)
    TextView tvGoodsTypeInfo;
    @BindView(R.id.tv_goods_name_info)
    EditText tvGoodsNameInfo;
    @BindView(R.id.tv_goods_weight_info)
    EditText tvGoodsWeightInfo;
    @BindView(R.id.tv_goods_volume_info)
    EditText tvGoodsVolumeInfo;
    @BindView(R.id.tv_people_phone)
    TextView tvPeoplePhone;
    @BindView(R.id.tv_people_phone_info)
    EditText tvPeoplePhoneInfo;
    @BindView(R.id.tv_start_time_s)
    TextView tvStartTimeS;
    @BindView(R.id.v_land_line2)
    View vLandLine2;
    @BindView(R.id.tv_end_g)
    TextView tvEndG;
    @BindView(R.id.v_line3_ocea)
    View vLine3Ocea;
    @BindView(R.id.tv_port_name)
    TextView tvPortName;
    @BindView(R.id.v_line4_ocea)
    View vLine4Ocea;
    @BindView(R.id.tv_port_end_name)
    TextView tvPortEndName;
    /**
     * First field checked by judgeInfo; its trimmed text is sent as use_num.
     */
    @BindView(R.id.tv_use_num)
    EditText tvUseNum;
    @BindView(R.id.v_line5_ocea)
    View vLine5Ocea;
    @BindView(R.id.tv_people3_order)
    TextView tvPeople3Order;
    @BindView(R.id.tv_people_info3_order)
    EditText tvPeopleInfo3Order;
    @BindView(R.id.v_line6_ocea)
    View vLine6Ocea;
    @BindView(R.id.tv_phone3_order)
    TextView tvPhone3Order;
    @BindView(R.id.v_line7_ocea)
    View vLine7Ocea;
    @BindView(R.id.v_land_line)
    View vLandLine;
    @BindView(R.id.v_land_line3)
    View vLandLine3;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.v_land_line4)
    View vLandLine4;
    /**
     * Its checked state is mirrored into type1, which getNetData sends as is_invoice.
     */
    @BindView(R.id.m_switch)
    Switch mSwitch;
    @BindView(R.id.v_land_line5)
    View vLandLine5;
    /**
     * The index of the current page selects the container whose id is sent as sea_type_id.
     */
    @BindView(R.id.tab_viewpager)
    ViewPager tabViewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.v_land_line6)
    View vLandLine6;
    @BindView(R.id.v_demand_line2)
    View vDemandLine2;
    /**
     * One title per container, filled in setData before the pager adapter is created; its length
     * is also the adapter's page count.
     */
    private String[] mTabTitles;

    /**
     * Called for the four address boxes registered in init, and the four checks are the same.
     * While a box has text to scroll, the parent is asked not to steal the gesture, and on
     * ACTION_UP the parent may intercept again. Returning false leaves the event to the EditText
     * itself, so the cursor and scrolling still work.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The id check and the scroll check must both hold, so a box whose text fits leaves the
        // parent free to scroll the page.
        if (view.getId() == R.id.tv_address_info && canVerticalScroll(tvAddressInfo)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        if (view.getId() == R.id.tv_address_info2 && canVerticalScroll(tvAddressInfo2)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        if (view.getId() == R.id.tv_address_info3 && canVerticalScroll(tvAddressInfo3)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        if (view.getId() == R.id.tv_people_phone_address && canVerticalScroll(tv_people_phone_address)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // false means the event is not consumed here.
        return false;

    }

    /**
     * The unloading address box; inInfo reads it into unload_addrs.
     */
    @BindView(R.id.tv_people_phone_address)
    EditText tv_people_phone_address;
    @BindView(R.id.v_line8)
    View vLine8;

    /**
     * Compares the text layout's full height with the height left inside the compound padding.
     * Example: layout 300 px and visible 200 px give a difference of 100, so scrollY 0 returns
     * true (0 < 99) and scrollY 40 returns true. With a layout of 100 px and 200 px visible the
     * difference is -100; at scrollY 0 both tests fail and the result is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Text that fills the box exactly cannot scroll either way.
        if (scrollDifference == 0) {
            return false;
        }

        // True once the text has scrolled down at all, or while it can still move further down.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    protected int getContentResid() {
        // The layout this fragment inflates; the base class uses it to build the view handed to
        // init.
        return R.layout.ocea_fragment;
    }

    @Override
    protected void init(View view) {

        // Binding has to come first: every @BindView field stays null until this call, so the
        // listener calls below depend on it.
        unbinder = ButterKnife.bind(this, view);
        tvAddressInfo.setOnTouchListener(this);
        tvAddressInfo2.setOnTouchListener(this);
        tvAddressInfo3.setOnTouchListener(this);
        tv_people_phone_address.setOnTouchListener(this);
        // One Intent shared by both port pickers; onViewClicked only changes its target class
        // before each start.
        intent = new Intent();
        // The picker is built once here; the start-time click only shows it.
        initCustomTimePicker();

        // Builds the three loading-count options in order, with only the first marked state 1,
        // which setDataDialog treats as the selected entry. The list index later doubles as the
        // argument of setVisibility.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                lists.add(new LogisticsBean(1 + "装", 1));
            } else if (i == 1) {
                lists.add(new LogisticsBean(2 + "装", 0));
            } else {
                lists.add(new LogisticsBean(3 + "装", 0));
            }
        }

    }

    @Override
    protected void loadDatas() {
        // Every tap on the grid first asks for READ_EXTERNAL_STORAGE; the picker opens only when
        // the permission is granted and the tapped cell is the one just past the current images.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RxPermissions rxPermission = new RxPermissions(getActivity());
                // requestEach emits one Permission result for each requested permission, here
                // exactly one.
                rxPermission.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {  //同意

                                    //点击的是添加图片的格子
                                    if (position == getDataSize()) {
                                        // ImagePicker is a shared instance, so the settings below
                                        // apply to the next picker screen that opens.
                                        ImagePicker imagePicker = ImagePicker.getInstance();
                                        imagePicker.setMultiMode(true); //这里设置可多选
                                        imagePicker.setCrop(false);     //不进行裁剪
                                        // Keeps the total at nine. Example: with 4 images already
                                        // chosen the limit becomes 5; with 9 chosen it becomes 0.
                                        imagePicker.setSelectLimit(9 - images.size()); //设置剩余选择的个数
                                        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                        // The selection comes back through onActivityResult under
                                        // request code IMAGE_PICKER.
                                        startActivityForResult(intent, IMAGE_PICKER);
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //拒绝了
                                }
                            }
                        });
            }
        });
        // The adapter is given the same images list that onActivityResult appends to and
        // getNetData uploads.
        adapter = new AlbumReturnAdapter(getActivity(), images);
        mGridView.setAdapter(adapter);
        // type1 stays 0 until the switch is toggled, so an untouched switch sends is_invoice 0.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type1 = 1;
                } else {
                    type1 = 0;
                }
            }
        });
    }

    //自定义回调UI
    private TimePickerView pvCustomTime;
    private TimePickerView pvCustomTime2;

    /**
     * 自定义UI,UI设置接口
     */
    private void initCustomTimePicker() {
        // The picker opens on the current time and is limited to the range between the two fixed
        // calendars below. It shows year, month, day, hour and minute but not seconds, and uses
        // its own layout whose buttons are wired in customLayout.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 1 and 2 passed here select the second and third
        // months. The time of day keeps the current clock value.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // The chosen time is written to tvStartTime, and judgeInfo later reads that text back as
        // loading_time.
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStartTime.setText(getTime(date));
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // These views come from pickerview_custom_time, the layout given to
                        // setLayoutRes.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel values to onTimeSelect; dismissing
                                // without it, as the cancel icon does, leaves tvStartTime
                                // unchanged.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call, using the device's default locale; HH gives
        // 24-hour hours, so a 3 pm selection prints as 15.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * i is the index of the chosen loading count in lists: 0 shows only the first loading block, 1
     * shows the first two, and any other value shows all three. The first block and its heading
     * are made visible in every case.
     */
    private void setVisibility(int i) {
        if (i == 0) {
            tvAddressIn.setVisibility(View.VISIBLE);
            clInOne.setVisibility(View.VISIBLE);
            tvInTwo.setVisibility(View.GONE);
            clInTwo.setVisibility(View.GONE);
            clInThree.setVisibility(View.GONE);
            tvInThree.setVisibility(View.GONE);
        } else if (i == 1) {
            tvAddressIn.setVisibility(View.VISIBLE);
            clInOne.setVisibility(View.VISIBLE);
            tvInTwo.setVisibility(View.VISIBLE);
            clInTwo.setVisibility(View.VISIBLE);
            clInThree.setVisibility(View.GONE);
            tvInThree.setVisibility(View.GONE);

        } else {
            tvAddressIn.setVisibility(View.VISIBLE);
            clInOne.setVisibility(View.VISIBLE);
            tvInTwo.setVisibility(View.VISIBLE);
            clInTwo.setVisibility(View.VISIBLE);
            clInThree.setVisibility(View.VISIBLE);
            tvInThree.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The three loading-count options, filled in init; the state field marks the selected one.
     */
    List<LogisticsBean> lists = new ArrayList<>();
    /**
     * Arrival types, goods types and containers all come from setData and are null until it runs.
     */
    List<LogisticsMoreBean.ArrivalTypeListBean> distributionListBeans;
    List<LogisticsMoreBean.GoodsTypeListBean> goodsTypeListBeans;
    private List<LogisticsMoreBean.ContainerListBean> containerListBeans;

    /**
     * Fills the selectable lists from the server bean and preselects their first entries, so the
     * form already has an arrival type, goods type and container before the user opens any dialog.
     * Each list must hold at least one item, since index 0 is read directly; an empty list throws
     * IndexOutOfBoundsException.
     */
    public void setData(LogisticsMoreBean logisticsMoreBean) {
        distributionListBeans = logisticsMoreBean.getArrival_type_list();
        goodsTypeListBeans = logisticsMoreBean.getGoods_type_list();
        //配送方式和货物类型默认第一个选中
        tvDemandDistributionInfo.setText(distributionListBeans.get(0).getName());
        tvGoodsTypeInfo.setText(goodsTypeListBeans.get(0).getName());
        // Ids are turned into Strings by appending an empty string, the form HttpParams receives
        // them in.
        distribution_id=distributionListBeans.get(0).getId()+"";
        distributionListBeans.get(0).setState(1);
        goodsTypeListBeans.get(0).setState(1);
        containerListBeans = logisticsMoreBean.getContainer_list();
        // A default for sea_type_id; getNetData replaces it with the container on the current
        // pager page.
        sea_type_id = containerListBeans.get(0).getId();
        good_type=goodsTypeListBeans.get(0).getId()+"";
        int size = containerListBeans.size();
        // Example: three containers give three titles, taken from getCar_name in list order.
        mTabTitles = new String[size];

        for (int i = 0; i < size; i++) {
            LogisticsMoreBean.ContainerListBean containerListBean = containerListBeans.get(i);
            mTabTitles[i] = containerListBean.getCar_name();
        }
        // Child fragment manager, because the tab fragments live inside this fragment.
        CustomAdapter adapter = new CustomAdapter(getChildFragmentManager(), getActivity());
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabViewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(tabViewpager);
        // The tab count comes from the adapter's getCount, which equals mTabTitles.length, so
        // every index is in range. The titles are set here because getPageTitle returns null.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setText(mTabTitles[i]);
        }


    }


    /**
     * Creates one TabFragment per container, in the same order as the tab titles.
     */
    private class CustomAdapter extends FragmentPagerAdapter {
        private Context mContext;

        public CustomAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returning null leaves the tab text to setData, which writes it after
            // setupWithViewPager.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Position matches the index into containerListBeans, since both the titles and this
            // list come from the same list.
            LogisticsMoreBean.ContainerListBean containerListBean = containerListBeans.get(position);
            TabFragment tabFragment = new TabFragment();
            tabFragment.setData(containerListBean);
            return tabFragment;
        }

        @Override
        public int getCount() {
            // Page count follows the title array, so setData has to fill it before the adapter is
            // attached.
            return mTabTitles.length;
        }
    }

    /**
     * Routes each bound click to its dialog, picker or the submit check. The two port rows share
     * one Intent and differ only in request code.
     */
    @OnClick({R.id.tv_demand_distribution_info, R.id.tv_port_name, R.id.tv_port_end_name, R.id.tv_demand_loading_info, R.id.tv_goods_type_info, R.id.tv_commit, R.id.tv_start_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_demand_distribution_info:
                setDataDialog3();

                break;
            case R.id.tv_demand_loading_info:
                setDataDialog();
                break;
            case R.id.tv_goods_type_info:
                setDataDialog4();
                break;
            case R.id.tv_commit:
                judgeInfo();
                break;
            case R.id.tv_port_name: {
                intent.setClass(getActivity(), ProvinceActivity.class);
                // Request code 8 marks the start port; onActivityResult stores the answer in
                // start_area_id and start_name.
                startActivityForResult(intent, 8);
                break;
            }
            case R.id.tv_port_end_name: {
                intent.setClass(getActivity(), ProvinceActivity.class);
                // Request code 9 marks the end port, stored in end_area_id and end_name.
                startActivityForResult(intent, 9);
                break;
            }
            case R.id.tv_start_time:
                // Uses the picker built in init; it is null only if init has not yet run.
                pvCustomTime.show();
                break;
            default:
                break;
        }
    }

    /**
     * The port ids stay empty until a port result returns, so judgeInfo rejects a submit made
     * before both ports are picked.
     */
    String start_area_id = "";
    String start_name = "";
    String end_area_id = "";
    String end_name = "";
    String distribution_id = "";
    /**
     * The load_* values are rebuilt in getNetData from the per-point fields, joined with
     * semicolons.
     */
    String load_users = "";
    String load_phones = "";
    String load_addrs = "";

    String unload_users="";
    String unload_phones="";
    String unload_addrs="";

    String goods_value = "";
    String use_num = "";
    String remark = "";
    String loading_time = "";

    /**
     * Copies of the form text taken during judgeInfo and inInfo; getNetData reads these copies
     * rather than the views.
     */
    private String tv_people_info;
    private String tv_phone_info;
    private String tv_address_info;
    private String tv_people_info2;
    private String tv_phone_info2;
    private String tv_address_info2;
    private String tv_people_info3;
    private String tv_phone_info3;
    private String tv_address_info3;
    private String tv_goods_type_info;
    private String tv_goods_name_info;
    private String tv_goods_weight_info;
    private String tv_goods_volume_info;
    private String tv_people_info8;
    private String tv_phone_info8;
    private String tv_address_info8;
    private String tv_people_phone_address2;
    private String tv_demand_distribution_info;

    /**
     * Reads the form into fields, then checks required values in a fixed order. The first empty
     * one shows a toast and stops; later fields are not checked. Only if the loading points pass
     * inInfo, and every unloading, contact and goods field is non-empty, does it call getNetData.
     * When inInfo fails, it has already shown its own toast.
     */
    private void judgeInfo() {
        use_num = tvUseNum.getText().toString().trim();

        loading_time = tvStartTime.getText().toString().trim();
        unload_phones = tvPeoplePhoneInfo.getText().toString().trim();
        unload_users = tvPeopleInfoOrder.getText().toString().trim();
        tv_people_info8 = tvPeopleInfo3Order.getText().toString().trim();
        tv_phone_info8 = tvPhoneInfo3Order.getText().toString().trim();
        tv_goods_type_info = tvGoodsTypeInfo.getText().toString().trim();
        tv_goods_name_info = tvGoodsNameInfo.getText().toString().trim();
        tv_goods_weight_info = tvGoodsWeightInfo.getText().toString().trim();
        tv_goods_volume_info = tvGoodsVolumeInfo.getText().toString().trim();
        tv_demand_distribution_info=tvDemandDistributionInfo.getText().toString().trim();

        // Order of checks: use count, start port id, end port id, loading time, arrival type.
        if (TextUtils.isEmpty(use_num)) {
            Toast.makeText(getActivity(), "使用数量不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(start_area_id)) {
            Toast.makeText(getActivity(), "起运港不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(end_area_id)) {
            Toast.makeText(getActivity(), "目标港不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(loading_time)) {
            Toast.makeText(getActivity(), "装货时间不能为空", Toast.LENGTH_SHORT).show();
        } else  if (TextUtils.isEmpty(tv_demand_distribution_info)) {
            Toast.makeText(getActivity(), "配送方式不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String tv_demand_loading_info = tvDemandLoadingInfo.getText().toString().trim();
            // The loading count label decides how many loading points must be filled in.
            if (inInfo(tv_demand_loading_info)) {
                if (TextUtils.isEmpty(unload_users)) {
                    Toast.makeText(getActivity(), "卸货人不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(unload_phones)) {
                    Toast.makeText(getActivity(), "卸货联系人电话不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_people_info8)) {
                    Toast.makeText(getActivity(), "订单联系人不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_phone_info8)) {
                    Toast.makeText(getActivity(), "订单联系人电话不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_goods_name_info)) {
                    Toast.makeText(getActivity(), "货物名称不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_goods_type_info)) {
                    Toast.makeText(getActivity(), "货物类型不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_goods_weight_info)) {
                    Toast.makeText(getActivity(), "货物重量不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_goods_volume_info)) {
                    Toast.makeText(getActivity(), "货物体积不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    getNetData();
                }

            }
        }
    }

    /**
     * 按装货次数校验各装货点的联系人、电话和地址
     */
    private boolean inInfo(String tv_out_num) {
        // Refreshes all nine loading-point fields plus unload_addrs before checking, so getNetData
        // always sees the values from the latest submit. Label 1装 needs point one, 2装 needs points
        // one and two, and any other label needs all three. Returns true only when the needed
        // points each have a contact, phone and address.
        boolean b = false;
        tv_phone_info = tvPhoneInfo.getText().toString().trim();
        tv_people_info = tvPeopleInfo.getText().toString().trim();
        tv_address_info = tvAddressInfo.getText().toString().trim();
        tv_people_info2 = tvPeopleInfo2.getText().toString().trim();
        tv_phone_info2 = tvPhoneInfo2.getText().toString().trim();
        tv_address_info2 = tvAddressInfo2.getText().toString().trim();
        tv_people_info3 = tvPeopleInfo3.getText().toString().trim();
        tv_phone_info3 = tvPhoneInfo3.getText().toString().trim();
        tv_address_info3 = tvAddressInfo3.getText().toString().trim();
        // unload_addrs is refreshed only here, so it depends on judgeInfo calling inInfo before
        // getNetData.
        unload_addrs = tv_people_phone_address.getText().toString().trim();
        if ("1装".equals(tv_out_num)) {

            if (TextUtils.isEmpty(tv_people_info)) {
                Toast.makeText(getActivity(), "1装联系人不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_phone_info)) {
                Toast.makeText(getActivity(), "1装联系电话不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_address_info)) {
                Toast.makeText(getActivity(), "1装地址不能为空", Toast.LENGTH_SHORT).show();
            } else {
                b = true;
            }
        } else if ("2装".equals(tv_out_num)) {
            if (TextUtils.isEmpty(tv_people_info)) {
                Toast.makeText(getActivity(), "1装联系人不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_phone_info)) {
                Toast.makeText(getActivity(), "1装联系电话不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_address_info)) {
                Toast.makeText(getActivity(), "1装地址不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_people_info2)) {
                Toast.makeText(getActivity(), "2装联系人不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_phone_info2)) {
                Toast.makeText(getActivity(), "2装联系电话不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_address_info2)) {
                Toast.makeText(getActivity(), "2装地址不能为空", Toast.LENGTH_SHORT).show();
            } else {
                b = true;
            }
        } else {
            // This branch also covers labels other than 2装, for instance an unset one, and demands
            // all three points.
            if (TextUtils.isEmpty(tv_people_info)) {
                Toast.makeText(getActivity(), "1装联系人不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_phone_info)) {
                Toast.makeText(getActivity(), "1装联系电话不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_address_info)) {
                Toast.makeText(getActivity(), "1装地址不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_people_info2)) {
                Toast.makeText(getActivity(), "2装联系人不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_phone_info2)) {
                Toast.makeText(getActivity(), "2装联系电话不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_address_info2)) {
                Toast.makeText(getActivity(), "2装地址不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_people_info3)) {
                Toast.makeText(getActivity(), "3装联系人不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_phone_info3)) {
                Toast.makeText(getActivity(), "3装联系电话不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tv_address_info3)) {
                Toast.makeText(getActivity(), "3装地址不能为空", Toast.LENGTH_SHORT).show();
            } else {
                b = true;
            }
        }
        return b;
    }

    /**
     * Builds and posts the publish request; it relies on the fields judgeInfo and inInfo have just
     * filled.
     */
    private void getNetData() {
        String tv_demand_loading_info = tvDemandLoadingInfo.getText().toString().trim();
        if ("1装".equals(tv_demand_loading_info)) {
            load_users = tv_people_info;
            load_phones = tv_phone_info;
            load_addrs = tv_address_info;
        } else if ("2装".equals(tv_demand_loading_info)) {

            // Example: points with contacts A and B give load_users "A;B", and the phones and
            // addresses are joined the same way in the same order.
            load_users = tv_people_info + ";" + tv_people_info2;
            load_phones = tv_phone_info + ";" + tv_phone_info2;
            load_addrs = tv_address_info + ";" + tv_address_info2;
        } else {
            load_users = tv_people_info + ";" + tv_people_info2+ ";" + tv_people_info3;
            load_phones = tv_phone_info + ";" + tv_phone_info2+";"+tv_phone_info3;
            load_addrs = tv_address_info + ";" + tv_address_info2+";"+tv_address_info3;
        }

        // The visible tab decides the container, overriding the default that setData chose.
        int position = tabViewpager.getCurrentItem();
        LogisticsMoreBean.ContainerListBean containerListBean = containerListBeans.get(position);
        sea_type_id = containerListBean.getId();
        remark = etRemarks.getText().toString().trim();

        HttpParams httpParams = new HttpParams();
        // The empty boolean array fills the varargs replace flag of HttpParams.put, so the
        // library's default is used.
        httpParams.put("use_num", use_num, new boolean[0]);
        httpParams.put("start_area_id", start_area_id, new boolean[0]);
        httpParams.put("sea_type_id", sea_type_id, new boolean[0]);
        // The login token saved in preferences is sent with every publish request.
        httpParams.put("token", PreferenceUtils.getString("token"), new boolean[0]);
        httpParams.put("start_name", start_name, new boolean[0]);
        httpParams.put("loading_time", loading_time, new boolean[0]);
        httpParams.put("unload_users", unload_users, new boolean[0]);
        httpParams.put("unload_phones", unload_phones, new boolean[0]);
        httpParams.put("unload_addrs",  unload_addrs, new boolean[0]);
        httpParams.put("end_name", end_name, new boolean[0]);
        httpParams.put("end_area_id", end_area_id, new boolean[0]);

        httpParams.put("distribution_id", distribution_id, new boolean[0]);
        httpParams.put("load_users", load_users, new boolean[0]);
        httpParams.put("load_phones", load_phones, new boolean[0]);
        httpParams.put("load_addrs", load_addrs, new boolean[0]);

        httpParams.put("contacts", tv_people_info8, new boolean[0]);
        httpParams.put("mobile", tv_phone_info8, new boolean[0]);

        httpParams.put("goods_name", tv_goods_name_info, new boolean[0]);
        httpParams.put("goods_type", good_type, new boolean[0]);
        httpParams.put("goods_weight", tv_goods_weight_info, new boolean[0]);
        httpParams.put("goods_volume", tv_goods_volume_info, new boolean[0]);
        // Each picked image is added as a file part named images[0], images[1] and so on. If
        // adding one throws, its stack trace is printed and the loop moves on to the next image.
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).path;   //原图的path
            File file=new File(path);
            try {
                httpParams.put("images["+i+"]",file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(goods_value)) {
            httpParams.put("goods_value", goods_value, new boolean[0]);
        }

        // type1 is 1 when the invoice switch is on and 0 otherwise.
        httpParams.put("is_invoice", type1, new boolean[0]);

        if (!TextUtils.isEmpty(remark)) {
            httpParams.put("remark", remark, new boolean[0]);
        }
        // This local shadows the goods_value field; the price typed into etPrice is added whenever
        // it is not empty.
        String goods_value = etPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(goods_value)) {
            httpParams.put("goods_value", goods_value, new boolean[0]);
        }

        // tag(this) ties the request to this fragment, so it can be cancelled through OkGo by that
        // tag.
        OkGo.<LazyResponse<Void>>post("https://app.shop.example/index.php/Api/DemandShippingApi/seaPublish")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // On success the server's info text is shown and the host activity is
                        // closed, which also removes this form.
                        Toast.makeText(getActivity(), response.body().getInfo(), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8) {
            if (data != null) {
                String pid = data.getStringExtra("pid");
                String cid = data.getStringExtra("cid");
                String ctid = data.getStringExtra("ctid");
                // The three ids are joined with commas; for example pid 1, cid 2 and ctid 3 give
                // "1,2,3".
                start_area_id = pid + "," + cid + "," + ctid;
                start_name = data.getStringExtra("address");
                tvPortName.setText(start_name);
            }
        }
        if (requestCode == 9) {
            if (data != null) {
                String pid = data.getStringExtra("pid");
                String cid = data.getStringExtra("cid");
                String ctid = data.getStringExtra("ctid");
                end_area_id = pid + "," + cid + "," + ctid;

                end_name = data.getStringExtra("address");
                tvPortEndName.setText(end_name);
            }
        }


        // Picked images are appended, not substituted, and then rebound so the grid shows the old
        // and new ones together. The toast appears when this result code arrives with no data or
        // for another request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                images.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                adapter.bindList(images);
            } else {
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Arrival-type dialog. Tapping a row marks only that row with state 1. Confirm closes the
     * dialog and copies the marked row's name and id into the form. The list is the one held by
     * the fragment, so the selection is still there the next time the dialog opens.
     */
    private void setDataDialog3() {
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom, null);
        RecyclerView recyclerView = (RecyclerView) dialog_view.findViewById(R.id.rv_dialog);
        TextView tv_confirm = (TextView) dialog_view.findViewById(R.id.tv_confirm);
        TextView tv_name = (TextView) dialog_view.findViewById(R.id.tv_name);

        tv_name.setText("到达方式");
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(dialog_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        DialogAdapter5 adapter = new DialogAdapter5(distributionListBeans);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: the tapped index gets state 1 and every other entry
                // gets state 0.
                for (int i = 0; i < distributionListBeans.size(); i++) {
                    if (position == i) {
                        distributionListBeans.get(i).setState(1);
                    } else {
                        distributionListBeans.get(i).setState(0);
                    }
                }
                adapter.setNewData(distributionListBeans);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After setData at least one entry holds state 1, so confirming always leaves a
                // value in the form.
                for (int i = 0; i < distributionListBeans.size(); i++) {
                    if (distributionListBeans.get(i).getState() == 1) {
                        tvDemandDistributionInfo.setText(distributionListBeans.get(i).getName());
                        distribution_id = distributionListBeans.get(i).getId() + "";
                    }

                }

            }
        });

        dialog.show();
    }

    /**
     * Goods-type dialog with the same single-selection flow; confirming sets both the shown name
     * and good_type.
     */
    private void setDataDialog4() {
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom, null);
        RecyclerView recyclerView = (RecyclerView) dialog_view.findViewById(R.id.rv_dialog);
        TextView tv_confirm = (TextView) dialog_view.findViewById(R.id.tv_confirm);
        TextView tv_name = (TextView) dialog_view.findViewById(R.id.tv_name);

        tv_name.setText("货物类型");
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(dialog_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        DialogAdapter4 adapter = new DialogAdapter4(goodsTypeListBeans);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < goodsTypeListBeans.size(); i++) {
                    if (position == i) {
                        goodsTypeListBeans.get(i).setState(1);
                    } else {
                        goodsTypeListBeans.get(i).setState(0);
                    }
                }
                adapter.setNewData(goodsTypeListBeans);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                for (int i = 0; i < goodsTypeListBeans.size(); i++) {
                    if (goodsTypeListBeans.get(i).getState() == 1) {
                        tvGoodsTypeInfo.setText(goodsTypeListBeans.get(i).getName());
                        // good_type, first set in setData, is what getNetData sends as goods_type.
                        good_type = goodsTypeListBeans.get(i).getId() + "";
                    }

                }

            }
        });

        dialog.show();
    }

    /**
     * Loading-count dialog over lists. Confirming writes the chosen label, which inInfo and
     * getNetData read back, and shows the matching number of loading blocks.
     */
    private void setDataDialog() {
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom, null);
        RecyclerView recyclerView = (RecyclerView) dialog_view.findViewById(R.id.rv_dialog);
        TextView tv_confirm = (TextView) dialog_view.findViewById(R.id.tv_confirm);
        TextView tv_name = (TextView) dialog_view.findViewById(R.id.tv_name);

        tv_name.setText("装货次数");
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(dialog_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        DialogAdapter adapter = new DialogAdapter(lists);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < lists.size(); i++) {
                    if (position == i) {
                        lists.get(i).setState(1);
                    } else {
                        lists.get(i).setState(0);
                    }
                }
                adapter.setNewData(lists);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getState() == 1) {
                        tvDemandLoadingInfo.setText(lists.get(i).getName());
                        // i is the list index, so 0, 1 and 2 match the three cases in
                        // setVisibility.
                        setVisibility(i);
                    }
                }
            }
        });

        dialog.show();
    }


    /**
     * Created in init and reused for both port requests.
     */
    private Intent intent;
    /**
     * 图片框适配器
     */
    AlbumReturnAdapter adapter;

    /**
     * 获取集合数据长度
     */
    private int getDataSize() {
        // Counts a null list as empty; the grid's add cell sits at this index.
        return images == null ? 0 : images.size();
    }

    //图片
    @BindView(R.id.mGridView)
    MyGridView mGridView;

    /**
     * Request code for the image picker, kept apart from the port codes 8 and 9.
     */
    private int IMAGE_PICKER = 1;
    @BindView(R.id.et_remarks)
    EditText etRemarks;

    /**
     * Mirrors the invoice switch: 1 on, 0 off.
     */
    private int type1 = 0;
    /**
     * Images picked so far; shared with the grid adapter and uploaded in getNetData.
     */
    ArrayList<ImageItem> images = new ArrayList<>();
    private String sea_type_id;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the ButterKnife view fields, so later code must not use
        // them.
        unbinder.unbind();
    }

    /**
     * Goods type id sent as goods_type; set in setData and again when the goods-type dialog is
     * confirmed.
     */
    private String good_type;


}
