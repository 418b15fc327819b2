/*
 * Builds a vehicle-request form. On load it posts the stored token to the car-type endpoint, turns
 * each returned car type into one ViewPager page showing its image, load, capacity and volume, and
 * keeps the goods-type list for a selection dialog. The start point and up to four destinations
 * are picked in LocationActivity and come back through onActivityResult into per-slot coordinate
 * and address fields, chosen by request codes 1 to 5. The title dialog switches between two modes
 * held in start, and the time picker fills the use-time text. The release button joins the filled
 * destination slots into comma-separated lists and posts the whole form; on success it shows the
 * server message, posts a MessageEvent on EventBus and closes.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.bandumap.LocationActivity;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.CallVehicleBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.servicefragment.CallPagerAdapter;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.ViewUtils;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * State lives in fields: carListBeanList and goodsTypeListBeans come from the server, the
 * Lng/Lat/Address slots from location picks, and start and goods_type from dialogs; pubCallVehicle
 * reads all of them in one pass when the form is released.
 */
public class CallVehicleActivity extends BaseActivity {


    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_car_time)
    TextView tvCarTime;
    /**
     * Created in initView with no pages; the load callback binds viewlist and titeList to it, so
     * the pager stays empty until the car-type request succeeds.
     */
    CallPagerAdapter pageradapter;
    /**
     * Row holding the use-time field; the title dialog hides it for the first mode and shows it
     * for the second.
     */
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_Starting_address)
    TextView tvStartingAddress;
    @BindView(R.id.tv_Starting_address1)
    TextView tv_Starting_address1;
    @BindView(R.id.tv_destination1)
    TextView tvDestination;
    @BindView(R.id.tv_destination1_1)
    TextView tv_destination1_1;
    @BindView(R.id.tv_destination2)
    TextView tvDestinatio2;
    @BindView(R.id.tv_destination2_1)
    TextView tv_destination2_1;
    @BindView(R.id.tv_destination3)
    TextView tvDestination3;
    @BindView(R.id.tv_destination3_1)
    TextView tv_destination3_1;
    @BindView(R.id.tv_destination4)
    TextView tvDestination4;
    @BindView(R.id.tv_destination4_1)
    TextView tv_destination4_1;
    /**
     * ll_1 to ll_5 are the tappable rows for the start point and destinations 1 to 4; each tap
     * launches LocationActivity with the row's number as request code.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @BindView(R.id.ll_2)
    LinearLayout ll_2;

    /**
     * ll_3, ll_4 and ll_5 are the optional destination rows, revealed in that order by
     * tv_add_destination and hidden from the last visible one by the close buttons.
     */
    @BindView(R.id.ll_3)
    LinearLayout ll_3;

    @BindView(R.id.ll_4)
    LinearLayout ll_4;

    @BindView(R.id.ll_5)
    LinearLayout ll_5;

    @BindView(R.id.tv_add_destination)
    TextView tvAddDestination;

    @BindView(R.id.tv_goods_class)
    TextView tvGoodsClass;

    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    /**
     * Its text is sent as goods_weight in pubCallVehicle.
     */
    @BindView(R.id.et_goods_kgs)
    EditText etExtraNeed;
    @BindView(R.id.et_phoen)
    EditText etPhoen;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Built once in initView; the finish and cancel buttons in its custom layout call back into
     * this field.
     */
    private TimePickerView pvCustomTime;
    /**
     * Titles and pages are filled in parallel in the load callback, so index j in each describes
     * the same car type as carListBeanList.get(j); pubCallVehicle relies on that when it maps the
     * pager's current index back to a car type.
     */
    private List<String> titeList = new ArrayList<>();
    private List<View> viewlist = new ArrayList<>();

    @Override
    public int getContentResid() {
        return R.layout.call_vehicle_activity;
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields; setText on tv_title below and every later view access depend
        // on it.
        ButterKnife.bind(this);
        initCustomTimePicker();
        tv_title.setText("立即用车");

        ViewUtils.showTabTextAdapteIndicator(tabLayout);
        // The adapter starts empty; setupWithViewPager takes the tab labels from it once server
        // data is bound.
        pageradapter = new CallPagerAdapter();
        viewpager.setAdapter(pageradapter);
        tabLayout.setupWithViewPager(viewpager);

    }

    @Override
    protected void loadDatas() {
        // The form can be filled before this request finishes, but car_type_id and the goods
        // dialog depend on its result.
        getDataFromServer();
    }

    /**
     * Posts the stored token and builds pages from the reply; the request is tagged with this
     * activity, and only onSuccess is overridden here.
     */
    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        OkGo.<LazyResponse<CallVehicleBean>>post("https://app.example/index.php/Api/DemandCarApi/index")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<CallVehicleBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<CallVehicleBean>> response) {
                        super.onSuccess(response);
                        CallVehicleBean callVehicleBean = response.body().getData();
                        // Kept in a field because pubCallVehicle maps the pager's current page
                        // back to a car type through this list.
                        carListBeanList = callVehicleBean.getCar_list();

                        // A null car list leaves both page lists empty, and the adapter is still
                        // bound below with those empty lists.
                        if (carListBeanList != null) {
                            for (int j = 0; j < carListBeanList.size(); j++) {
                                titeList.add(carListBeanList.get(j).getCar_name());
                                View view = View.inflate(CallVehicleActivity.this, R.layout.tab_fragment, null);
                                ImageView iv_container_icon = (ImageView) view.findViewById(R.id.iv_container_icon);
                                TextView tv_weight = (TextView) view.findViewById(R.id.tv_weight);
                                TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
                                TextView tv_volume = (TextView) view.findViewById(R.id.tv_volume);

                                XImage.loadImage(iv_container_icon, carListBeanList.get(j).getCar_img().startsWith("http") ? carListBeanList.get(j).getCar_img() : "" + carListBeanList.get(j).getCar_img());
                                // Load, capacity and volume text go straight into the page's
                                // labels without formatting.
                                tv_weight.setText(carListBeanList.get(j).getLoad());
                                tv_size.setText(carListBeanList.get(j).getCapacity());
                                tv_volume.setText(carListBeanList.get(j).getVolume());
                                viewlist.add(view);
                            }
                        }
                        // Binds pages and titles after the loop, which also gives the TabLayout
                        // its tab labels.
                        pageradapter.bind(viewlist, titeList);
                        // Keeps up to four pages on each side of the current one alive, so the
                        // inflated pages are not rebuilt while swiping.
                        viewpager.setOffscreenPageLimit(4);

                        // Kept for setDataDialog4, whose per-item state flags record the chosen
                        // goods type.
                        goodsTypeListBeans = callVehicleBean.getGoods_type_list();
                    }
                });
    }

    /**
     * Builds the date-time picker with the current time preselected and a bounded range; a pick
     * writes the formatted time into tvCarTime, which pubCallVehicle sends as use_time.
     */
    private void initCustomTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so each month argument here is one less than the month
        // it stands for.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Reached through returnData() in the finish button handler below.
                tvCarTime.setText(getTime(date));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the picker's default buttons, so confirm and
                        // cancel are wired here by hand.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() hands the wheels' current value to onTimeSelect;
                                // cancel below only dismisses, leaving tvCarTime unchanged.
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
                .setType(new boolean[]{true, true, true, true, true, false})//显示“年月日时分”

                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(0xff24ad9d)
                .build();
    }

    /**
     * Formats to minute precision, so a pick at 15:05 shows the date followed by 15:05; seconds
     * are dropped, matching the picker, whose seconds wheel is hidden.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Single ButterKnife click handler for every listed view, dispatched by view id.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.tv_title, R.id.iv_left,
            R.id.tv_car_time, R.id.iv_colos_3, R.id.iv_colos_4, R.id.iv_colos_5, R.id.tv_add_destination,
            R.id.tv_goods_class, R.id.btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_1://起点位置
                // Request codes 1 to 5 stand for the start slot and destination slots 1 to 4;
                // onActivityResult uses the same numbers to choose which fields to fill.
                Intent intent = new Intent(this, LocationActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_2://终点1
                Intent intent1 = new Intent(this, LocationActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.ll_3://终点2
                Intent intent2 = new Intent(this, LocationActivity.class);
                startActivityForResult(intent2, 3);
                break;
            case R.id.ll_4://终点3
                Intent intent3 = new Intent(this, LocationActivity.class);
                startActivityForResult(intent3, 4);
                break;
            case R.id.ll_5://终点4
                Intent intent4 = new Intent(this, LocationActivity.class);
                startActivityForResult(intent4, 5);
                break;
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.tv_title://标题点击事件
                // The chosen index becomes start, which pubCallVehicle sends as type_id: index 0
                // hides the time row, index 1 shows it.
                final String[] items = {"立即用车", "预约呼车"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //which 代表选择的位置
                        start = which;
                        if (which == 0) {
                            ll_time.setVisibility(View.GONE);
                            tv_title.setText("立即用车");
                        } else {
                            ll_time.setVisibility(View.VISIBLE);
                            tv_title.setText("预约呼车");
                        }
                    }
                });
                builder.create().show();
                break;
            case R.id.tv_car_time://时间选择
                pvCustomTime.show();
                break;
            // Close button on the first optional row: it removes the last visible optional
            // destination rather than its own row, so rows always shrink from the end; with rows
            // 3, 4 and 5 shown it hides row 5 and clears slot 5. Empty strings make pubCallVehicle
            // skip the slot when joining.
            case R.id.iv_colos_3:
                if (ll_5.getVisibility() == View.VISIBLE) {
                    ll_5.setVisibility(View.GONE);
                    Lng5 = "";
                    Lat5 = "";
                    Address5 = "";
                    DetailedAddress5 = "";
                    tv_destination4_1.setText("请选择目的地");
                    tvDestination4.setText("");
                } else if (ll_4.getVisibility() == View.VISIBLE) {
                    ll_4.setVisibility(View.GONE);
                    Lng4 = "";
                    Lat4 = "";
                    Address4 = "";
                    DetailedAddress4 = "";
                    tv_destination3_1.setText("请选择目的地");
                    tvDestination3.setText("");
                } else {
                    ll_3.setVisibility(View.GONE);
                    Lng3 = "";
                    Lat3 = "";
                    Address3 = "";
                    DetailedAddress3 = "";
                    tv_destination2_1.setText("请选择目的地");
                    tvDestinatio2.setText("");
                }
                break;
            // Hides row 5 if it is shown, otherwise its own row 4, again shrinking from the end.
            case R.id.iv_colos_4:
                if (ll_5.getVisibility() == View.VISIBLE) {
                    ll_5.setVisibility(View.GONE);
                    Lng5 = "";
                    Lat5 = "";
                    Address5 = "";
                    DetailedAddress5 = "";
                    tv_destination4_1.setText("请选择目的地");
                    tvDestination4.setText("");
                } else {
                    ll_4.setVisibility(View.GONE);
                    Lng4 = "";
                    Lat4 = "";
                    Address4 = "";
                    DetailedAddress4 = "";
                    tv_destination3_1.setText("请选择目的地");
                    tvDestination3.setText("");
                }
                break;
            // Row 5 is always the last optional row, so its close button only ever hides itself.
            case R.id.iv_colos_5:
                ll_5.setVisibility(View.GONE);
                Lng5 = "";
                Lat5 = "";
                Address5 = "";
                DetailedAddress5 = "";
                tv_destination4_1.setText("请选择目的地");
                tvDestination4.setText("");
                break;
            case R.id.tv_add_destination:
                // Reveals the first hidden optional row in the order 3, 4, 5; with all three shown
                // a tap does nothing, so there are at most four destinations.
                if (ll_3.getVisibility() == View.GONE) {
                    ll_3.setVisibility(View.VISIBLE);
                } else if (ll_4.getVisibility() == View.GONE) {
                    ll_4.setVisibility(View.VISIBLE);
                } else if (ll_5.getVisibility() == View.GONE) {
                    ll_5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_goods_class:
                setDataDialog4();
                break;
            case R.id.btn_release:
                pubCallVehicle();
                break;
        }
    }

    //起点坐标等信息
    String Lng1, Lat1, Address1, DetailedAddress1;
    //终点坐标等信息
    String Lng2, Lat2, Address2, DetailedAddress2;
    /**
     * Slots 3 to 5 back the optional rows and are reset to empty strings when their row closes;
     * before any pick they are null, which the joins in pubCallVehicle skip as well.
     */
    String Lng3, Lat3, Address3, DetailedAddress3;
    String Lng4, Lat4, Address4, DetailedAddress4;
    String Lng5, Lat5, Address5, DetailedAddress5;

    /**
     * A cancelled pick or null data leaves the slot unchanged. Values are read from the Ing, Iat,
     * Address and DetailedAddress extras, and a missing extra yields null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // Address goes to the short label and DetailedAddress to the second line;
                    // pubCallVehicle sends them separately as names and addresses.
                    Lng1 = data.getStringExtra("Ing");
                    Lat1 = data.getStringExtra("Iat");
                    Address1 = data.getStringExtra("Address");
                    DetailedAddress1 = data.getStringExtra("DetailedAddress");
                    tv_Starting_address1.setText(Address1);
                    tvStartingAddress.setText(DetailedAddress1);
                    break;
                case 2:
                    Lng2 = data.getStringExtra("Ing");
                    Lat2 = data.getStringExtra("Iat");
                    Address2 = data.getStringExtra("Address");
                    DetailedAddress2 = data.getStringExtra("DetailedAddress");
                    tv_destination1_1.setText(Address2);
                    tvDestination.setText(DetailedAddress2);
                    break;
                case 3:
                    Lng3 = data.getStringExtra("Ing");
                    Lat3 = data.getStringExtra("Iat");
                    Address3 = data.getStringExtra("Address");
                    DetailedAddress3 = data.getStringExtra("DetailedAddress");
                    tv_destination2_1.setText(Address3);
                    tvDestinatio2.setText(DetailedAddress3);
                    break;
                case 4:
                    Lng4 = data.getStringExtra("Ing");
                    Lat4 = data.getStringExtra("Iat");
                    Address4 = data.getStringExtra("Address");
                    DetailedAddress4 = data.getStringExtra("DetailedAddress");
                    tv_destination3_1.setText(Address4);
                    tvDestination3.setText(DetailedAddress4);
                    break;
                case 5:
                    Lng5 = data.getStringExtra("Ing");
                    Lat5 = data.getStringExtra("Iat");
                    Address5 = data.getStringExtra("Address");
                    DetailedAddress5 = data.getStringExtra("DetailedAddress");
                    tv_destination4_1.setText(Address5);
                    tvDestination4.setText(DetailedAddress5);
                    break;
            }
        }
    }

    /**
     * Null until the car-type request succeeds; the lookup in pubCallVehicle is wrapped in try, so
     * a missing list or page leaves car_type_id as it was.
     */
    private List<CallVehicleBean.CarListBean> carListBeanList;
    /**
     * Null until loaded; the goods dialog reads and updates the state flags on these shared beans.
     */
    private List<CallVehicleBean.GoodsTypeListBean> goodsTypeListBeans;

    /**
     * Shows goods types as a single-choice list in a custom dialog. Confirm copies the name and id
     * of the item with state 1 into tvGoodsClass and goods_type. The flags live on the shared
     * beans, so a choice is still marked when the dialog is reopened.
     */
    private void setDataDialog4() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.item_custom, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_dialog);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        CallDialogAdapter adapter = new CallDialogAdapter(goodsTypeListBeans);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row: with three types and position 1 tapped, the states
                // become 0, 1, 0.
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
            public void onClick(View view) {
                dialog.dismiss();
                // Nothing is chosen when the list never loaded; with no item at state 1,
                // tvGoodsClass and goods_type keep their earlier values.
                if (goodsTypeListBeans == null) return;
                for (int i = 0; i < goodsTypeListBeans.size(); i++) {
                    if (goodsTypeListBeans.get(i).getState() == 1) {
                        tvGoodsClass.setText(goodsTypeListBeans.get(i).getName());
                        // The id becomes a string by concatenation; pubCallVehicle sends
                        // goods_type only when it is non-empty.
                        goods_type = goodsTypeListBeans.get(i).getId() + "";
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Set from the current pager page at the start of each release.
     */
    String car_type_id;
    int start = 0;//start=0立即用车,start=1预约呼车
    /**
     * Comma-joined destination names and detailed addresses, rebuilt on each release.
     */
    String end_names;
    String end_addrs;
    String goods_type;

    /**
     * 发布需求
     */
    private void pubCallVehicle() {

        // The current page index picks the car type because pages were built in the same order as
        // carListBeanList; if the lookup throws, the request still goes out with the earlier
        // car_type_id, null on the first try.
        try {
            car_type_id = carListBeanList.get(viewpager.getCurrentItem()).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Destinations 1 to 4 are joined in slot order, skipping null or empty slots, with commas
        // only between kept values; Address2 = A, Address3 empty, Address4 = C gives "A,C". The
        // same pattern builds the detailed-address, latitude and longitude lists below.
        List<String> end = new ArrayList<>();
        end.add(Address2);
        end.add(Address3);
        end.add(Address4);
        end.add(Address5);
        StringBuffer sb1 = new StringBuffer();
        for (int j = 0; j < end.size(); j++) {
            if (!TextUtils.isEmpty(end.get(j))) {
                if (sb1.length() != 0) {
                    sb1.append(",");
                }
                sb1.append(end.get(j));
            }
        }
        end_names = sb1.toString();


        List<String> end2 = new ArrayList<>();
        end2.add(DetailedAddress2);
        end2.add(DetailedAddress3);
        end2.add(DetailedAddress4);
        end2.add(DetailedAddress5);
        StringBuffer sb2 = new StringBuffer();
        for (int j = 0; j < end2.size(); j++) {
            if (!TextUtils.isEmpty(end2.get(j))) {
                if (sb2.length() != 0) {
                    sb2.append(",");
                }
                sb2.append(end2.get(j));
            }
        }
        end_addrs = sb2.toString();

        List<String> end3 = new ArrayList<>();
        // Latitudes and longitudes are joined the same way but only read when the parameters are
        // built, so they are not kept in fields.
        end3.add(Lat2);
        end3.add(Lat3);
        end3.add(Lat4);
        end3.add(Lat5);
        StringBuffer sb3 = new StringBuffer();
        for (int j = 0; j < end3.size(); j++) {
            if (!TextUtils.isEmpty(end3.get(j))) {
                if (sb3.length() != 0) {
                    sb3.append(",");
                }
                sb3.append(end3.get(j));
            }
        }

        List<String> end4 = new ArrayList<>();
        end4.add(Lng2);
        end4.add(Lng3);
        end4.add(Lng4);
        end4.add(Lng5);
        StringBuffer sb4 = new StringBuffer();
        for (int j = 0; j < end4.size(); j++) {
            if (!TextUtils.isEmpty(end4.get(j))) {
                if (sb4.length() != 0) {
                    sb4.append(",");
                }
                sb4.append(end4.get(j));
            }
        }


        // The start point fields are sent as stored by onActivityResult.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("end_latitudes", sb3.toString());//终点纬度
        httpParams.put("end_longitudes", sb4.toString());//终点经度
        // type_id is the mode index from the title dialog; use_time is whatever tvCarTime shows,
        // in either mode.
        httpParams.put("type_id", start);
        httpParams.put("car_type_id", car_type_id);//需要的车辆类型id
        httpParams.put("use_time", tvCarTime.getText().toString());//用车时间
        httpParams.put("start_longitude", Lng1);
        httpParams.put("start_latitude", Lat1);
        httpParams.put("start_name", Address1);
        httpParams.put("start_address", DetailedAddress1);
        httpParams.put("end_names", end_names);//终点名称（多个以逗号隔开）
        httpParams.put("end_addrs", end_addrs);//终点地址(多个以逗号隔开)
        httpParams.put("contacts", etPeople.getText().toString().trim() + "");
        httpParams.put("mobile", etPhoen.getText().toString().trim() + "");
        httpParams.put("goods_name", etGoodsName.getText().toString().trim() + "");
        // goods_type is left out until a goods type has been confirmed in the dialog.
        if (!TextUtils.isEmpty(goods_type)) {
            httpParams.put("goods_type", goods_type);
        }
        httpParams.put("goods_weight", etExtraNeed.getText().toString().trim() + "");
        httpParams.put("remark", etContent.getText().toString().trim() + "");

        // On success it shows the server's info message, posts a MessageEvent so subscribers
        // elsewhere can react, and closes the screen; only onSuccess is overridden here.
        OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/DemandCarApi/publish")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        EventBus.getDefault().post(new MessageEvent("需求"));
                        finish();
                    }
                });

    }

}
