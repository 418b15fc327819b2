/*
 * Collects a land freight request from many form inputs and posts it as one multipart request to a
 * remote endpoint. Choices for pickup method, delivery method and goods type arrive through
 * setData. They are picked in dialogs that mark a single entry with state 1, and loading and
 * unloading counts are picked the same way from two fixed three-entry lists, each choice showing
 * or hiding up to three contact sections. Start and end areas come back from ProvinceActivity
 * through onActivityResult, and photos from the image picker are appended to images, which the
 * grid adapter displays. Submitting runs inInfo, outInfo and judgeInfo in turn; each caches
 * trimmed field text into instance strings and stops at the first blank field with a toast, and
 * only when all pass does getNetData join those cached strings and send them.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

import android.Manifest;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener so one onTouch handler serves all seven address EditTexts registered
 * in init.
 */
public class LandLogisticsFragment extends BaseFragment implements View.OnTouchListener{
    @BindView(R.id.tv_demand_start)
    TextView tvDemandStart;
    @BindView(R.id.v_land_line)
    View vLandLine;
    @BindView(R.id.tv_demand_end)
    TextView tvDemandEnd;
    @BindView(R.id.v_land_line2)
    View vLandLine2;
    @BindView(R.id.tv_demand_pickup_info)
    TextView tvDemandPickupInfo;
    @BindView(R.id.v_land_line3)
    View vLandLine3;
    @BindView(R.id.tv_demand_distribution_info)
    TextView tvDemandDistributionInfo;
    @BindView(R.id.v_land_line4)
    View vLandLine4;
    @BindView(R.id.tv_demand_loading_info)
    TextView tvDemandLoadingInfo;
    @BindView(R.id.v_land_line5)
    View vLandLine5;
    @BindView(R.id.tv_out_num)
    TextView tvOutNum;
    @BindView(R.id.v_land_line6)
    View vLandLine6;
    /**
     * One Intent is reused for both ProvinceActivity launches; setClass is called before each
     * start, and request codes 8 and 9 tell the two results apart.
     */
    private Intent intent;
    @BindView(R.id.tv_goods_type_info)
    TextView tvGoodsTypeInfo;
    /**
     * Loading-count choices (1装, 2装, 3装) are filled in init with index 0 starting at state 1. The
     * dialog keeps one entry at state 1, and that entry's index drives setVisibility2.
     */
    List<LogisticsBean> lists2 = new ArrayList<>();
    /**
     * Unloading-count choices (1卸, 2卸, 3卸) are handled like lists2, but they drive setVisibility
     * for the unloading sections instead.
     */
    List<LogisticsBean> lists = new ArrayList<>();

    @BindView(R.id.iv_demand_round)
    ImageView ivDemandRound;
    @BindView(R.id.tv_demand_service)
    TextView tvDemandService;


    @BindView(R.id.iv_demand_round_red)
    ImageView ivDemandRoundRed;
    @BindView(R.id.tv_demand_start2)
    TextView tvDemandStart2;
    @BindView(R.id.tv_demand_end2)
    TextView tvDemandEnd2;
    /**
     * First loading contact set; inInfo reads its person, phone and address boxes for every
     * loading count, and the address box also gets this fragment's touch listener.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_info)
    EditText tvAddressInfo;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_people_info)
    EditText tvPeopleInfo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_info)
    EditText tvPhoneInfo;
    @BindView(R.id.v_demand_line)
    View vDemandLine;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.m_switch)
    Switch mSwitch;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Grid adapter built in init over the same images list object; onActivityResult rebinds it
     * after appending new picks.
     */
    AlbumReturnAdapter adapter;
    /**
     * Picked photos. The list size is the index of the grid cell that opens the picker, and each
     * entry's path is uploaded as images[i].
     */
    ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Unloading section views; setVisibility shows one, two or all three of the clOut and tvOut
     * pairs.
     */
    @BindView(R.id.cl_out_three)
    ConstraintLayout clOutThree;
    @BindView(R.id.tv_out_three)
    TextView tvOutThree;
    @BindView(R.id.cl_out_two)
    ConstraintLayout clOutTwo;
    @BindView(R.id.tv_out_two)
    TextView tvOutTwo;
    @BindView(R.id.cl_out_one)
    ConstraintLayout clOutOne;
    @BindView(R.id.tv_out_one)
    TextView tvOutOne;

    /**
     * Loading section views; setVisibility2 shows one, two or all three of these pairs.
     */
    @BindView(R.id.cl_three)
    ConstraintLayout clThree;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.cl_two)
    ConstraintLayout clTwo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.cl_one)
    ConstraintLayout clOne;
    @BindView(R.id.tv_one)
    TextView tvOne;


    /**
     * First unloading contact set, checked by outInfo whatever the unloading count is.
     */
    @BindView(R.id.tv_address_out)
    TextView tvAddressOut;
    @BindView(R.id.tv_address_info_out)
    EditText tvAddressInfoOut;
    @BindView(R.id.tv_people_out)
    TextView tvPeopleOut;
    @BindView(R.id.tv_people_info_out)
    EditText tvPeopleInfoOut;
    @BindView(R.id.tv_phone_out)
    TextView tvPhoneOut;
    @BindView(R.id.tv_phone_info_out)
    EditText tvPhoneInfoOut;


    /**
     * Second unloading contact set, required by outInfo unless the unloading text is 1卸.
     */
    @BindView(R.id.tv_address2_out)
    TextView tvAddress2Out;
    @BindView(R.id.tv_address_info2_out)
    EditText tvAddressInfo2Out;
    @BindView(R.id.tv_people2_out)
    TextView tvPeople2Out;
    @BindView(R.id.tv_people_info2_out)
    EditText tvPeopleInfo2Out;
    @BindView(R.id.tv_phone2_out)
    TextView tvPhone2Out;
    @BindView(R.id.tv_phone_info2_out)
    EditText tvPhoneInfo2Out;


    /**
     * Third unloading contact set, required only when the unloading text is neither 1卸 nor 2卸.
     */
    @BindView(R.id.tv_address3_out)
    TextView tvAddress3Out;
    @BindView(R.id.tv_address_info3_out)
    EditText tvAddressInfo3Out;
    @BindView(R.id.tv_people3_out)
    TextView tvPeople3Out;
    @BindView(R.id.tv_people_info3_out)
    EditText tvPeopleInfo3Out;
    @BindView(R.id.tv_phone3_out)
    TextView tvPhone3Out;
    @BindView(R.id.tv_phone_info3_out)
    EditText tvPhoneInfo3Out;

    /**
     * Order contact set, always required by judgeInfo and sent as contacts, mobile and address.
     */
    @BindView(R.id.tv_address8)
    TextView tvAddress8;
    @BindView(R.id.tv_address_info8)
    EditText tvAddressInfo8;
    @BindView(R.id.tv_people8)
    TextView tvPeople8;
    @BindView(R.id.tv_people_info8)
    EditText tvPeopleInfo8;
    @BindView(R.id.tv_phone8)
    TextView tvPhone8;
    @BindView(R.id.tv_phone_info8)
    EditText tvPhoneInfo8;


    /**
     * Second loading contact set, required by inInfo unless the loading text is 1装.
     */
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_address_info2)
    EditText tvAddressInfo2;
    @BindView(R.id.tv_people2)
    TextView tvPeople2;
    @BindView(R.id.tv_people_info2)
    EditText tvPeopleInfo2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.tv_phone_info2)
    EditText tvPhoneInfo2;


    /**
     * Third loading contact set, required only when the loading text is neither 1装 nor 2装.
     */
    @BindView(R.id.tv_address3)
    TextView tvAddress3;
    @BindView(R.id.tv_address_info3)
    EditText tvAddressInfo3;
    @BindView(R.id.tv_people3)
    TextView tvPeople3;
    @BindView(R.id.tv_people_info3)
    EditText tvPeopleInfo3;
    @BindView(R.id.tv_phone3)
    TextView tvPhone3;
    @BindView(R.id.tv_phone_info3)
    EditText tvPhoneInfo3;

    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.v_land_line2_out)
    View vLandLine2Out;
    @BindView(R.id.v_land_line3_out)
    View vLandLine3Out;
    @BindView(R.id.v_line15)
    View vLine15;
    @BindView(R.id.v_land_line_out)
    View vLandLineOut;
    @BindView(R.id.v_land_line4_out)
    View vLandLine4Out;
    @BindView(R.id.v_land_line5_out)
    View vLandLine5Out;
    @BindView(R.id.v_land_line6_out)
    View vLandLine6Out;
    @BindView(R.id.v_line13)
    View vLine13;
    @BindView(R.id.v_line14)
    View vLine14;
    @BindView(R.id.v_line16)
    View vLine16;
    @BindView(R.id.tv_weight_type)
    TextView tvWeightType;
    /**
     * Weight, volume and name boxes are all required by judgeInfo and sent as typed, after
     * trimming.
     */
    @BindView(R.id.tv_goods_weight_info)
    EditText tvGoodsWeightInfo;
    @BindView(R.id.tv_volume_type)
    TextView tvVolumeType;
    @BindView(R.id.tv_goods_volume_info)
    EditText tvGoodsVolumeInfo;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_name_info)
    EditText tvGoodsNameInfo;
    @BindView(R.id.v_land_line8)
    View vLandLine8;
    @BindView(R.id.v_land_line9)
    View vLandLine9;


    /**
     * Treats a null list as empty so the plus-cell check in the grid listener still has an index.
     * With three photos it returns 3, so only the cell at index 3 opens the picker.
     */
    private int getDataSize() {
        return images == null ? 0 : images.size();
    }

    /**
     * Supplies the layout resource id through the BaseFragment hook.
     */
    @Override
    protected int getContentResid() {
        return R.layout.land_fragment;
    }
    /**
     * unbinder holds the ButterKnife binding made in init and is released in onDestroyView.
     */
    Unbinder unbinder,unbinder1,unbinder2;
    /**
     * Option lists set by setData stay null until it runs. The three choice dialogs and their
     * confirm loops index into them, so setData has to come before any of those dialogs opens.
     */
    List<LogisticsMoreBean.GoodsTypeListBean> goodsTypeListBeans;
    List<LogisticsMoreBean.PickupListBean> pickupListBeans;
    List<LogisticsMoreBean.DistributionListBean> distributionListBeans;

    /**
     * Installs the photo grid and invoice switch listeners; it relies on mGridView and mSwitch
     * having been bound by init.
     */
    @Override
    protected void loadDatas() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // A new RxPermissions is built per tap to request storage read access. requestEach
                // emits one Permission result here because a single permission is asked.
                RxPermissions rxPermission = new RxPermissions(getActivity());
                rxPermission.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // Only a granted result goes on, and only a tap on the cell at
                                // index getDataSize(), one past the last photo, opens the picker.
                                // Taps on existing photos do nothing in this listener.
                                if (permission.granted) {
                                    //全部允许
                                    if (position == getDataSize()) {
                                        //加号 进入相册
                                        ImagePicker imagePicker = ImagePicker.getInstance();
                                        // The picker is set to multi-select with cropping off.
                                        imagePicker.setMultiMode(true);
                                        imagePicker.setCrop(false);

                                        //选择图片的数量
                                        imagePicker.setSelectLimit(9 - images.size());


                                        // The limit set just above keeps the total at nine: with 4
                                        // photos chosen, at most 5 more can be picked.
                                        // IMAGE_PICKER is the request code onActivityResult checks
                                        // before appending.
                                        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                        startActivityForResult(intent, IMAGE_PICKER);
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //只是单击拒绝权限的请求 没有点击不再提示
                                }

                            }

                        });

            }
        });
        // Mirrors the switch into type1, which is sent as is_invoice: 1 when checked, 0 otherwise.
        // type1 starts at 0 and only this listener changes it, so 0 is sent until the switch is
        // toggled.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    type1=1;

                }else {
                    type1=0;
                }
            }
        });
    }

    /**
     * Binds views first, because every later line uses bound fields. It then registers the
     * scroll-aware touch handler on the seven address boxes, builds the two count lists and
     * attaches the photo adapter.
     */
    @Override
    protected void init(View view) {
        unbinder =ButterKnife.bind(this,view);
        tvAddressInfo.setOnTouchListener(this);
        tvAddressInfo2.setOnTouchListener(this);
        tvAddressInfo3.setOnTouchListener(this);
        tvAddressInfoOut.setOnTouchListener(this);
        tvAddressInfo2Out.setOnTouchListener(this);
        tvAddressInfo3Out.setOnTouchListener(this);
        tvAddressInfo8.setOnTouchListener(this);

        intent = new Intent();

        // Three loading options are built, and only the first starts at state 1, so the count
        // dialog opens with 1装 marked.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                lists2.add(new LogisticsBean("1装", 1));
            } else if (i == 1) {
                lists2.add(new LogisticsBean("2装", 0));
            } else {
                lists2.add(new LogisticsBean("3装", 0));
            }

        }
        // Same for unloading, so the dialog opens with 1卸 marked.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                lists.add(new LogisticsBean("1卸", 1));
            } else if (i == 1) {
                lists.add(new LogisticsBean("2卸", 0));
            } else {
                lists.add(new LogisticsBean("3卸", 0));
            }

        }
        // The adapter shares the images list, so appending to images in onActivityResult is what
        // feeds the grid.
        adapter = new AlbumReturnAdapter(getActivity(), images);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in init; the bound view fields must not be used after this.
        unbinder.unbind();
    }

    /**
     * One handler serves every tappable row, routing each tap to the province picker, a choice
     * dialog or the submit chain.
     */
    @OnClick({R.id.tv_demand_pickup_info, R.id.tv_demand_distribution_info, R.id.tv_demand_loading_info, R.id.tv_commit,R.id.tv_demand_start,R.id.tv_demand_end,R.id.tv_goods_type_info,R.id.tv_out_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_demand_start:
                //省市区选择
                intent.setClass(getActivity(), ProvinceActivity.class);
                // Request code 8 marks the start area for onActivityResult.
                startActivityForResult(intent, 8);
                break;
            case R.id.tv_demand_end:
                //省市区选择
                intent.setClass(getActivity(), ProvinceActivity.class);
                // Request code 9 marks the end area for onActivityResult.
                startActivityForResult(intent, 9);
                break;
            case R.id.tv_demand_pickup_info:
                setDataDialog2();
                break;
            case R.id.tv_demand_distribution_info:
                setDataDialog3();
                break;
            case R.id.tv_demand_loading_info:
                // type must be set before setDataDialog, which reads it to pick the title, the
                // list and the section toggler; 0 selects loading.
                type = 0;
                setDataDialog();
              break;

            case R.id.tv_out_num:
                // 1 selects the unloading count list, title and sections.
                type = 1;
                setDataDialog();
                break;
            case R.id.tv_goods_type_info:
                setDataDialog4();
                break;
            case R.id.tv_commit:
                //提交
                String tv_demand_loading_info = tvDemandLoadingInfo.getText().toString().trim();
                // Both counts are taken from the displayed text, so the validators compare against
                // the exact strings the count dialog writes, such as 1装 or 2卸.
                String tv_out_num = tvOutNum.getText().toString().trim();
            // Validation runs loading, then unloading, then the rest, and each stage toasts and
            // stops at its first blank field. Because the calls are nested, judgeInfo, and through
            // it getNetData, runs only after both earlier stages have filled the cached contact
            // strings that getNetData joins.
            if(inInfo(tv_demand_loading_info)){
                if (outInfo(tv_out_num)) {
                    judgeInfo();
                }
            }



                break;
        }
    }

    /**
     * Caches all nine unloading fields, whatever the count, then requires one, two or three
     * contact sets according to the unloading text passed in. Checks go person, phone, address,
     * set by set, and the first blank one gives a toast and false. For 2卸 with an empty second
     * phone, it passes the first set and stops at that phone.
     */
    private boolean outInfo(String tv_demand_loading_info) {

        tv_people_info_out = tvPeopleInfoOut.getText().toString().trim();
        tv_phone_info_out = tvPhoneInfoOut.getText().toString().trim();
        tv_address_info_out = tvAddressInfoOut.getText().toString().trim();

        tv_people_info2_out = tvPeopleInfo2Out.getText().toString().trim();
        tv_phone_info2_out = tvPhoneInfo2Out.getText().toString().trim();
        tv_address_info2_out = tvAddressInfo2Out.getText().toString().trim();

        tv_people_info3_out = tvPeopleInfo3Out.getText().toString().trim();
        tv_phone_info3_out = tvPhoneInfo3Out.getText().toString().trim();
        tv_address_info3_out = tvAddressInfo3Out.getText().toString().trim();

        // 1卸 needs only the first set.
        if ("1卸".equals(tv_demand_loading_info)) {
            if (TextUtils.isEmpty(tv_people_info_out)) {
                Toast.makeText(getActivity(), "1卸联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info_out)) {
                Toast.makeText(getActivity(), "1卸联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info_out)) {
                Toast.makeText(getActivity(), "1卸地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else if ("2卸".equals(tv_demand_loading_info)) {
            if (TextUtils.isEmpty(tv_people_info_out)) {
                Toast.makeText(getActivity(), "1卸联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info_out)) {
                Toast.makeText(getActivity(), "1卸联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info_out)) {
                Toast.makeText(getActivity(), "1卸地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_people_info2_out)) {
                Toast.makeText(getActivity(), "2卸联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info2_out)) {
                Toast.makeText(getActivity(), "2卸联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info2_out)) {
                Toast.makeText(getActivity(), "2卸地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else {
            // Any other text, 3卸 included, needs all three sets.
            if (TextUtils.isEmpty(tv_people_info_out)) {
                Toast.makeText(getActivity(), "1卸联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info_out)) {
                Toast.makeText(getActivity(), "1卸联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info_out)) {
                Toast.makeText(getActivity(), "1卸地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_people_info2_out)) {
                Toast.makeText(getActivity(), "2卸联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info2_out)) {
                Toast.makeText(getActivity(), "2卸联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info2_out)) {
                Toast.makeText(getActivity(), "2卸地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_people_info3_out)) {
                Toast.makeText(getActivity(), "3卸联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info3_out)) {
                Toast.makeText(getActivity(), "3卸联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info3_out)) {
                Toast.makeText(getActivity(), "3卸地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
             return true;
          }

    }

    /**
     * Follows the same pattern for loading: it caches all nine loading fields, then checks one,
     * two or three sets by the text passed in, which the caller takes from tvDemandLoadingInfo.
     */
    private boolean inInfo(String tv_out_num) {

        tv_people_info = tvPeopleInfo.getText().toString().trim();
        tv_phone_info = tvPhoneInfo.getText().toString().trim();
        tv_address_info = tvAddressInfo.getText().toString().trim();

        tv_people_info2 = tvPeopleInfo2.getText().toString().trim();
        tv_phone_info2 = tvPhoneInfo2.getText().toString().trim();
        tv_address_info2 = tvAddressInfo2.getText().toString().trim();

        tv_people_info3 = tvPeopleInfo3.getText().toString().trim();
        tv_phone_info3 = tvPhoneInfo3.getText().toString().trim();
        tv_address_info3 = tvAddressInfo3.getText().toString().trim();

        // 1装 checks only the first set.
        if ("1装".equals(tv_out_num)) {
            if (TextUtils.isEmpty(tv_people_info)) {
                Toast.makeText(getActivity(), "1装联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info)) {
                Toast.makeText(getActivity(), "1装联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info)) {
                Toast.makeText(getActivity(), "1装地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else if ("2装".equals(tv_out_num)) {
            if (TextUtils.isEmpty(tv_people_info)) {
                Toast.makeText(getActivity(), "1装联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info)) {
                Toast.makeText(getActivity(), "1装联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info)) {
                Toast.makeText(getActivity(), "1装地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_people_info2)) {
                Toast.makeText(getActivity(), "2装联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info2)) {
                Toast.makeText(getActivity(), "2装联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info2)) {
                Toast.makeText(getActivity(), "2装地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else {
            // Any other text, 3装 included, checks all three sets.
            if (TextUtils.isEmpty(tv_people_info)) {
                Toast.makeText(getActivity(), "1装联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info)) {
                Toast.makeText(getActivity(), "1装联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info)) {
                Toast.makeText(getActivity(), "1装地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_people_info2)) {
                Toast.makeText(getActivity(), "2装联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info2)) {
                Toast.makeText(getActivity(), "2装联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info2)) {
                Toast.makeText(getActivity(), "2装地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_people_info3)) {
                Toast.makeText(getActivity(), "3装联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_phone_info3)) {
                Toast.makeText(getActivity(), "3装联系电话不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(tv_address_info3)) {
                Toast.makeText(getActivity(), "3装地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

    }

    /**
     * Caches the order contact, goods and method texts, then checks the start and end area ids and
     * those fields in a fixed order. The first empty one gets a toast, and getNetData runs only
     * when none is empty. The area ids are filled only by onActivityResult, so they stay empty
     * until both areas are picked.
     */
    private void judgeInfo() {

        tv_people_info8 = tvPeopleInfo8.getText().toString().trim();
        tv_phone_info8 =tvPhoneInfo8.getText().toString().trim();
        tv_address_info8 = tvAddressInfo8.getText().toString().trim();
        // The pickup and distribution checks use the displayed names, which setData fills with the
        // first option, while the values actually sent are pickup_id and distribution_id.
        tv_demand_pickup_info =tvDemandPickupInfo.getText().toString().trim();
        tv_goods_type_info =tvGoodsTypeInfo.getText().toString().trim();
        tv_goods_name_info =tvGoodsNameInfo.getText().toString().trim();
        tv_goods_weight_info =tvGoodsWeightInfo.getText().toString().trim();
        tv_goods_volume_info =tvGoodsVolumeInfo.getText().toString().trim();
        tv_demand_distribution_info =tvDemandDistributionInfo.getText().toString().trim();


        if (TextUtils.isEmpty(start_area_id)) {
            Toast.makeText(getActivity(), "起点位置不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(end_area_id)) {
            Toast.makeText(getActivity(), "终点位置不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_demand_pickup_info)) {
            Toast.makeText(getActivity(), "取件方式不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_goods_name_info)) {
            Toast.makeText(getActivity(), "货物名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_goods_type_info)) {
            Toast.makeText(getActivity(), "货物类型不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_goods_weight_info)) {
            Toast.makeText(getActivity(), "货物重量不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_goods_volume_info)) {
            Toast.makeText(getActivity(), "货物体积不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_demand_distribution_info)) {
            Toast.makeText(getActivity(), "配送方式不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_people_info8)) {
            Toast.makeText(getActivity(), "订单联系人不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_phone_info8)) {
            Toast.makeText(getActivity(), "订单联系人电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tv_address_info8)) {
            Toast.makeText(getActivity(), "订单联系人地址不能为空", Toast.LENGTH_SHORT).show();
        } else {
            getNetData();
        }
    }

    /**
     * Semicolon-joined strings built by getNetData from the cached loading and unloading fields.
     */
    String load_users = "";

    /**
     * Trimmed values cached by inInfo, outInfo and judgeInfo. getNetData reads these instead of
     * the views, so it depends on those validators having run first in the same submit.
     */
    private String tv_people_info, tv_phone_info, tv_address_info;
    private String tv_people_info2, tv_phone_info2, tv_address_info2;
    private String tv_people_info3, tv_phone_info3, tv_address_info3;
    private String tv_people_info_out, tv_phone_info_out, tv_address_info_out;
    private String tv_people_info2_out, tv_phone_info2_out, tv_address_info2_out;
    private String tv_people_info3_out, tv_phone_info3_out, tv_address_info3_out;
    private String tv_people_info8, tv_phone_info8, tv_address_info8;
    private String tv_demand_pickup_info,tv_demand_distribution_info;
    private String tv_goods_type_info,tv_goods_name_info,tv_goods_weight_info,tv_goods_volume_info;



    String load_phones = "";
    String load_addrs = "";
    String unload_users = "";
    String unload_phones = "";
    String unload_addrs = "";
    String goods_value = "";
    /**
     * Remarks text, read in getNetData and sent only when non-empty.
     */
    String remark = "";

    /**
     * Rereads both count texts and joins the matching number of cached contact values with
     * semicolons. It then puts the area, method, contact, goods, photo and optional fields into
     * one HttpParams and posts it.
     */
    private void getNetData() {
        String tv_demand_loading_info = tvDemandLoadingInfo.getText().toString().trim();
        String tv_out_num = tvOutNum.getText().toString().trim();
        // For example, with 2装 and persons A and B, load_users becomes A;B. Any text other than 1装
        // or 2装 joins all three sets, such as A;B;C, and phones and addresses follow the same
        // order.
        if ("1装".equals(tv_demand_loading_info)) {
            load_users = tv_people_info;
            load_phones = tv_phone_info;
            load_addrs = tv_address_info;
        } else if ("2装".equals(tv_demand_loading_info)) {
            load_users = tv_people_info + ";" + tv_people_info2;
            load_phones = tv_phone_info + ";" + tv_phone_info2;
            load_addrs = tv_address_info + ";" + tv_address_info2;
        } else {
            load_users = tv_people_info + ";" + tv_people_info2 + ";" + tv_people_info3;
            load_phones = tv_phone_info + ";" + tv_phone_info2 + ";" + tv_phone_info3;
            load_addrs = tv_address_info + ";" + tv_address_info2 + ";" + tv_address_info3;
        }

        // The unloading strings follow the same rule, keyed on 1卸 and 2卸 from tvOutNum.
        if ("1卸".equals(tv_out_num)) {
            unload_users = tv_people_info_out;
            unload_phones = tv_phone_info_out;
            unload_addrs = tv_address_info_out;
        } else if ("2卸".equals(tv_out_num)) {
            unload_users = tv_people_info_out + ";" + tv_people_info2_out;
            unload_phones = tv_phone_info_out + ";" + tv_phone_info2_out;
            unload_addrs = tv_address_info_out + ";" + tv_address_info2_out;
        } else {
            unload_users = tv_people_info_out + ";" + tv_people_info2_out + ";" + tv_people_info3_out;
            unload_phones = tv_phone_info_out + ";" + tv_phone_info2_out + ";" + tv_phone_info3_out;
            unload_addrs = tv_address_info_out + ";" + tv_address_info2_out + ";" + tv_address_info3_out;
        }


        remark = etRemarks.getText().toString().trim();



        HttpParams params = new HttpParams();
        params.put("start_area_id",start_area_id);
        // The session token is read from preferences under the key token.
        params.put("token", PreferenceUtils.getString("token"));
        params.put("start_name",start_name);
        params.put("end_name",end_name);
        params.put("end_area_id",end_area_id);
        // pickup_id and distribution_id hold the ids chosen in the dialogs, or the first option
        // set by setData.
        params.put("pickup_id",pickup_id);
        params.put("distribution_id",distribution_id);

        params.put("load_users",load_users);
        params.put("load_phones",load_phones);
        params.put("load_addrs",load_addrs);
        params.put("unload_users",unload_users);
        params.put("unload_phones",unload_phones);
        params.put("unload_addrs",unload_addrs);
        // The order contact set cached by judgeInfo goes out as contacts, mobile and address.
        params.put("contacts",tv_people_info8);
        params.put("mobile",tv_phone_info8);
        params.put("address",tv_address_info8);

        params.put("goods_name",tv_goods_name_info);
        // Sends good_type, the id from the goods type dialog or the setData default, not the
        // displayed name.
        params.put("goods_type",good_type);
        params.put("goods_weight",tv_goods_weight_info);
        params.put("goods_volume",tv_goods_volume_info);
        //图片
        for (int i = 0; i < images.size(); i++) {
            // Each photo goes as a File under an indexed key: images[0], images[1] and so on. If
            // putting one throws, its trace is printed and only that photo is left out.
            String path = images.get(i).path;
            File file = new File(path);
            try {
                params.put("images["+i+"]",file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(goods_value)){
            params.put("goods_value",goods_value);
        }
        // is_invoice carries the switch flag.
        params.put("is_invoice",type1);
        // The price box is read here and sent as goods_value only when it has text.
        String goods_value = etPrice.getText().toString().trim();
        if(!TextUtils.isEmpty(goods_value)){
            params.put("goods_value",goods_value);
        }
        // An empty remark is left out of the request entirely.
        if(!TextUtils.isEmpty(remark)){
            params.put("remark",remark);
        }

        // The request is tagged with this fragment, which lets OkGo cancel it by tag.
        OkGo.<LazyResponse<Void>>post("https://api.logistics-app.example/index.php/Api/DemandShippingApi/landPublish")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(getActivity(), true) {

                    // On success, shows the server's info message and finishes the host activity,
                    // closing the form.
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        Toast.makeText(getActivity(), response.body().getInfo(), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }

                });

    }

    /**
     * Request code for the image picker, compared in onActivityResult.
     */
    private int IMAGE_PICKER = 1;
    /**
     * Invoice flag from the switch, 0 or 1.
     */
    int type1=0;
    /**
     * Area ids and names start empty, so judgeInfo blocks submission until both areas are chosen.
     * pickup_id and distribution_id are filled by setData and replaced by the dialogs.
     */
    String start_area_id="",start_name="",end_area_id="",pickup_id="",end_name="",distribution_id="";
    /**
     * Goods type id; it is null until setData runs and is replaced by the goods type dialog.
     */
    private String good_type;
    /**
     * Handles three results by request code: 8 for the start area, 9 for the end area and
     * IMAGE_PICKER for photos. A null data skips both area branches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && data != null) {
            String pid = data.getStringExtra("pid");
            String cid = data.getStringExtra("cid");
            String ctid = data.getStringExtra("ctid");
            // The area id is the three picked ids joined with commas, so pid 1, cid 2 and ctid 3
            // give 1,2,3. A missing extra comes back null and is written as the text null.
            start_area_id =pid  + "," + cid + "," + ctid;
            start_name =  data.getStringExtra("address");
            tvDemandStart.setText(start_name);

        }
        // For the end area, the addressDetail extra goes to tvDemandEnd2.
        if (requestCode == 9 && data != null) {
            String address= data.getStringExtra("address");
            String addressDetail= data.getStringExtra("addressDetail");
            end_area_id=data.getStringExtra("id");

            end_name=address;
            tvDemandEnd.setText(address);
            tvDemandEnd2.setText(addressDetail);


            String pid = data.getStringExtra("pid");
            String cid = data.getStringExtra("cid");
            String ctid = data.getStringExtra("ctid");
            // end_area_id and end_name end up as the comma-joined pid, cid and ctid and the
            // address extra, in the same 1,2,3 form as the start area, replacing the values set
            // just above.
            end_area_id =pid  + "," + cid + "," + ctid;
            end_name = data.getStringExtra("address");
            tvDemandEnd.setText(end_name);
        }
        // The photo branch keys on the picker's result code. If data is missing or the request
        // code is not IMAGE_PICKER, a no-data toast is shown instead.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                // New picks are appended instead of replacing earlier ones, so repeated picks
                // build up toward the nine-photo cap set in the grid listener.
                ArrayList<ImageItem> images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                images.addAll(images2);
                adapter.bindList(images);
            } else {
                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 取件方式 tv_demand_pickup_info
    private void setDataDialog2() {
        // Builds a single-choice dialog over pickupListBeans. Tapping a row sets that row to state
        // 1 and all others to 0, and confirm copies the name and id of the state-1 row into
        // tvDemandPickupInfo and pickup_id.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom, null);
        RecyclerView rv_dialog = inflate.findViewById(R.id.rv_dialog);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        tv_name.setText("取件方式");
        // The content view is inflated without a parent and attached through setView.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(inflate);
        rv_dialog.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        DialogAdapter2 adapter = new DialogAdapter2(pickupListBeans);
        adapter.bindToRecyclerView(rv_dialog);
        // Selection state lives in the option beans themselves, so a row tapped but not confirmed
        // stays marked the next time this dialog is built.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < pickupListBeans.size(); i++) {
                    if (position == i) {
                        pickupListBeans.get(i).setState(1);
                    } else {
                        pickupListBeans.get(i).setState(0);
                    }
                }
                // Puts the same list back into the adapter so the marks redraw.
                adapter.setNewData(pickupListBeans);

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                    // Every row with state 1 is applied. After any row tap exactly one row is at
                    // 1, and setData marks index 0, so confirming without tapping keeps that
                    // default.
                    for (int i = 0; i < pickupListBeans.size(); i++) {


                        if (pickupListBeans.get(i).getState() == 1) {
                            tvDemandPickupInfo.setText(pickupListBeans.get(i).getName());
                            pickup_id =pickupListBeans.get(i).getId()+"";

                        }
                }


            }
        });
        dialog.show();
    }
    // 配送方式 tv_demand_distribution_info
    private void setDataDialog3() {
        // Same single-choice flow over distributionListBeans; confirm writes the chosen name to
        // tvDemandDistributionInfo and its id to distribution_id.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom, null);
        RecyclerView rv_dialog = inflate.findViewById(R.id.rv_dialog);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        tv_name.setText("配送方式");
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(inflate);
        rv_dialog.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        DialogAdapter3 adapter = new DialogAdapter3(distributionListBeans);
        adapter.bindToRecyclerView(rv_dialog);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row and clears the rest, so a single distribution option
                // stays selected.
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

                // Applies the state-1 row, which is index 0 from setData unless another row was
                // tapped.
                for (int i = 0; i < distributionListBeans.size(); i++) {
                    if (distributionListBeans.get(i).getState() == 1) {
                        tvDemandDistributionInfo.setText(distributionListBeans.get(i).getName());
                        distribution_id =distributionListBeans.get(i).getId()+"";
                    }
                }


            }
        });
        dialog.show();
    }
    // 货物类型 tv_goods_type_info
    private void setDataDialog4() {
        // Same single-choice flow over goodsTypeListBeans; confirm writes the chosen name to
        // tvGoodsTypeInfo and its id to good_type.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom, null);
        RecyclerView rv_dialog = inflate.findViewById(R.id.rv_dialog);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        tv_name.setText("货物类型");
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(inflate);
        rv_dialog.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        DialogAdapter4 adapter = new DialogAdapter4(goodsTypeListBeans);
        adapter.bindToRecyclerView(rv_dialog);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row and clears the rest.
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

                // Applies the state-1 row; its id becomes the goods_type parameter.
                for (int i = 0; i < goodsTypeListBeans.size(); i++) {
                    if (goodsTypeListBeans.get(i).getState() == 1) {
                        tvGoodsTypeInfo.setText(goodsTypeListBeans.get(i).getName());
                        good_type=goodsTypeListBeans.get(i).getId()+"";
                    }
                }


            }
        });
        dialog.show();
    }

    /**
     * Shared dialog for the loading and unloading counts. type, set by the caller, picks the
     * title, the list (lists2 for 0, lists for 1) and, on confirm, which text view and which
     * section toggler get the chosen index.
     */
    private void setDataDialog() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom, null);
        RecyclerView rv_dialog = inflate.findViewById(R.id.rv_dialog);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        if (type == 0) {
            tv_name.setText("装货次数");
        } else {
            tv_name.setText("卸货次数");
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(inflate);
        rv_dialog.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        DialogAdapter adapter;
        if (type == 0) {
            adapter = new DialogAdapter(lists2);
        } else {
            adapter = new DialogAdapter(lists);
        }
        adapter.bindToRecyclerView(rv_dialog);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // type is a field read again when a row is tapped, so the marks go to whichever
                // list type names at that moment.
                if (type == 0) {
                    for (int i = 0; i < lists2.size(); i++) {
                        if (position == i) {
                            lists2.get(i).setState(1);
                        } else {
                            lists2.get(i).setState(0);
                        }
                    }
                    adapter.setNewData(lists2);
                } else {
                    for (int i = 0; i < lists.size(); i++) {
                        if (position == i) {
                            lists.get(i).setState(1);
                        } else {
                            lists.get(i).setState(0);
                        }
                    }
                    adapter.setNewData(lists);
                }

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 0) {
                    for (int i = 0; i < lists2.size(); i++) {
                        // The index of the state-1 row is passed on, so choosing 2装 at index 1
                        // shows the first two loading sections.
                        if (lists2.get(i).getState() == 1) {
                            tvDemandLoadingInfo.setText(lists2.get(i).getName());
                            setVisibility2(i);
                        }
                    }
                } else {
                    for (int i = 0; i < lists.size(); i++) {
                        // Likewise, choosing 3卸 at index 2 shows all three unloading sections.
                        if (lists.get(i).getState() == 1) {
                            tvOutNum.setText(lists.get(i).getName());
                            setVisibility(i);
                        }
                    }
                }

            }
        });
        dialog.show();
    }


    /**
     * 0 for the loading count and 1 for the unloading count; onViewClicked sets it right before
     * setDataDialog.
     */
    int type = 0;

    /**
     * Shows the first i+1 loading sections and hides the rest: 0 shows one, 1 shows two, and any
     * other value shows all three.
     */
    private void setVisibility2(int i) {
        if (i == 0) {
            tvOne.setVisibility(View.VISIBLE);
            clOne.setVisibility(View.VISIBLE);

            tvTwo.setVisibility(View.GONE);
            clTwo.setVisibility(View.GONE);

            clThree.setVisibility(View.GONE);
            tvThree.setVisibility(View.GONE);
        } else if (i == 1) {
            tvOne.setVisibility(View.VISIBLE);
            clOne.setVisibility(View.VISIBLE);

            tvTwo.setVisibility(View.VISIBLE);
            clTwo.setVisibility(View.VISIBLE);

            clThree.setVisibility(View.GONE);
            tvThree.setVisibility(View.GONE);
        } else {
            tvOne.setVisibility(View.VISIBLE);
            clOne.setVisibility(View.VISIBLE);

            tvTwo.setVisibility(View.VISIBLE);
            clTwo.setVisibility(View.VISIBLE);

            clThree.setVisibility(View.VISIBLE);
            tvThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unloading counterpart of setVisibility2, with the same mapping from index to number of
     * visible sections.
     */
    private void setVisibility(int i) {
        if (i == 0) {
            tvOutOne.setVisibility(View.VISIBLE);
            clOutOne.setVisibility(View.VISIBLE);

            tvOutTwo.setVisibility(View.GONE);
            clOutTwo.setVisibility(View.GONE);

            clOutThree.setVisibility(View.GONE);
            tvOutThree.setVisibility(View.GONE);
        } else if (i == 1) {
            tvOutOne.setVisibility(View.VISIBLE);
            clOutOne.setVisibility(View.VISIBLE);

            tvOutTwo.setVisibility(View.VISIBLE);
            clOutTwo.setVisibility(View.VISIBLE);

            clOutThree.setVisibility(View.GONE);
            tvOutThree.setVisibility(View.GONE);
        } else {
            tvOutOne.setVisibility(View.VISIBLE);
            clOutOne.setVisibility(View.VISIBLE);

            tvOutTwo.setVisibility(View.VISIBLE);
            clOutTwo.setVisibility(View.VISIBLE);

            clOutThree.setVisibility(View.VISIBLE);
            tvOutThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the option lists from the bean and makes each list's first option the default. Its
     * name is shown, its id goes into the field getNetData sends, and its state is set to 1. Each
     * list needs at least one entry, because get(0) on an empty list throws, and the text views
     * must already be bound.
     */
    public void setData(LogisticsMoreBean o) {
        pickupListBeans=o.getPickup_list();
        distributionListBeans=o.getDistribution_list();
        goodsTypeListBeans=o.getGoods_type_list();

        tvDemandPickupInfo.setText(pickupListBeans.get(0).getName());
        tvDemandDistributionInfo.setText(distributionListBeans.get(0).getName());
        tvGoodsTypeInfo.setText(goodsTypeListBeans.get(0).getName());

        distribution_id=distributionListBeans.get(0).getId()+"";
        good_type=goodsTypeListBeans.get(0).getId()+"";
        pickup_id=pickupListBeans.get(0).getId()+"";
        // Marking index 0 lets each dialog's confirm loop apply it even if no row is tapped.
        goodsTypeListBeans.get(0).setState(1);
        pickupListBeans.get(0).setState(1);
        distributionListBeans.get(0).setState(1);
    }

    /**
     * When a registered address box whose text can scroll vertically is touched, the parent is
     * asked not to intercept, so the box scrolls instead of the page. On ACTION_UP that request is
     * dropped again. Returning false leaves the EditText's own touch handling in place.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_address_info) {
            if (canVerticalScroll(tvAddressInfo)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        if (v.getId() == R.id.tv_address_info2) {
            if (canVerticalScroll(tvAddressInfo2)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        if (v.getId() == R.id.tv_address_info3) {
            if (canVerticalScroll(tvAddressInfo3)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        if (v.getId() == R.id.tv_address_info_out) {
            if (canVerticalScroll(tvAddressInfoOut)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        if (v.getId() == R.id.tv_address_info2_out) {
            if (canVerticalScroll(tvAddressInfo2Out)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        if (v.getId() == R.id.tv_address_info3_out) {
            if (canVerticalScroll(tvAddressInfo3Out)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        if (v.getId() == R.id.tv_address_info8) {
            if (canVerticalScroll(tvAddressInfo8)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if(event.getAction()==MotionEvent.ACTION_UP){
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
    /**
     * Compares the text layout height with the height visible inside the compound padding. For
     * example, a 300 px layout in a 200 px view with 10 px padding top and bottom gives an extent
     * of 180 and a difference of 120, and at scrollY 0 the test 0 < 119 is true.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A zero difference means the text exactly fills the box, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Any scrollY above 0 returns true. At scrollY 0 the result is true only when the
        // difference is at least 2, so text shorter than the box, which gives a negative
        // difference, returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
