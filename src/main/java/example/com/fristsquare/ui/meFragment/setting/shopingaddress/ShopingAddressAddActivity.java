/*
 * Lets the user enter a new delivery address, or edit an existing one, and send it to the server.
 * When the screen is launched with extras, the form is filled from a serialized address, and that
 * address's id goes into the save request. The region is picked in a bottom popup that walks down
 * up to four levels. Each tap records a name, moves the shared index one level deeper and requests
 * that level's children. getReginoList stores each reply in lists at the current index and shows
 * it. Saving validates the fields in order, posts them and closes the screen on success.
 */
package example.com.fristsquare.ui.meFragment.setting.shopingaddress;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import example.com.fristsquare.bean.ReginoBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.servicefragment.CallPagerAdapter;
import example.com.fristsquare.utils.AppUitus;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * initView must run before any click, because handleListView builds the popup content and the
 * adapter that the region click, the tabs and the item listener all use.
 */
public class ShopingAddressAddActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_preat)
    LinearLayout ll_preat;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.ll_moren)
    LinearLayout llMoren;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_street)
    TextView tvStreet;
    CallPagerAdapter pageradapter;
    private String consignee;
    private String address;
    private String mobile;
    private String province = "";
    /**
     * Fourth-level name. It stays empty when the chosen district has no further level, and it is
     * still sent as "town" in that case.
     */
    private String town = "";
    /**
     * "-1" means no region has been picked yet. setNewAddress checks province1, city2 and
     * district3 against it before sending.
     */
    private String province1 = "-1";
    private String city2 = "-1";

    private String district3 = "-1";
    /**
     * Stays "-1" for a new address. setNewAddress adds address_id to the request only when the
     * value differs, as it does after setdata.
     */
    private String address_id = "-1";
    /**
     * 1 marks the default address and 0 any other. It mirrors the checkbox both when an address is
     * loaded and when it is saved.
     */
    private int is_default = 0;
    /**
     * Replaced by each showPopListView call, so the close button and the item taps dismiss
     * whichever popup was built last.
     */
    CustomPopWindow mListPopWindow;
    ShopindAddressAdapter addressAdapter;
    /**
     * Inflated once in handleListView and reused by every popup that showPopListView builds, so
     * the tab labels and the current level persist between openings.
     */
    private View contentView;
 private   List<String> titeList = new ArrayList<>();
    private   List<View> viewlist = new ArrayList<>();
    /**
     * Current picker level: 0 province, 1 city, 2 district, 3 town. It decides what an item tap
     * records and where getReginoList stores its reply.
     */
    int index=0;
    /**
     * One cached list per level, indexed like index, so a tab can show an earlier level again
     * without a new request.
     */
    private List<List<ReginoBean>> lists=new ArrayList<>();


    @Override
    public int getContentResid() {
        return R.layout.shoping_address_add_activity;
    }

    @Override
    protected void initView() {
        // Binding comes first because setdata and handleListView below write to the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("新增收货地址");
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);

        tvRight.setTextColor(Color.parseColor("#fa4544"));
        // Extras mean edit mode. setdata then replaces the title and fills the form.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setdata(bundle);
        }
        // The adapter must exist before handleListView, which attaches it to the list and starts
        // the first load that calls setNewData on it.
        addressAdapter= new ShopindAddressAdapter();
        handleListView();

    }

    /**
     * Runs only when the launching intent carries extras, and it expects a ShopingAddressBean
     * under "data".
     */
    private void setdata(Bundle bundle) {
        tvTitle.setText("编辑收货地址");
        // The bean's region values are stored directly in province1, city2 and district3. As a
        // result the "-1" check in setNewAddress passes without the picker being reopened.
        ShopingAddressBean addressBean = (ShopingAddressBean) bundle.getSerializable("data");
        address_id = addressBean.getAddress_id();
        province1 = addressBean.getProvince();
        city2 = addressBean.getCity();
        district3 = addressBean.getDistrict();
        mobile = addressBean.getMobile();
        is_default = addressBean.getIs_default();
        town = addressBean.getTown();
        consignee = addressBean.getConsignee();
        address = addressBean.getAddress();
        etPeople.setText(consignee);
        // Always joins four parts, so an address without a town shows a trailing dash, e.g.
        // "A-B-C-".
        tvRegion.setText(province1 + "-" + city2 + "-" + district3 + "-" + town);
        etPhone.setText(mobile);
        etAddress.setText(address);
        if (is_default == 1) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
    }

    @Override
    protected void loadDatas() {

    }

    @OnClick({R.id.iv_left, R.id.tv_region, R.id.ll_moren, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.tv_right://提交
                setNewAddress();
                break;
            case R.id.tv_region://选择所在地区
                AppUitus.HideKeyboard(tvRegion);
                showPopListView();
                break;

            case R.id.ll_moren:
                // The whole row toggles the checkbox. Its state is read only when saving.
                checkbox.setChecked(!checkbox.isChecked());
                break;
        }
    }

    /**
     * 展示PopListView
     */

    private void showPopListView() {
     // A new popup is built on every tap around the same contentView, so the picker reopens on the
     // level and tab it was left on.
     mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(ll_preat, Gravity.BOTTOM, 0, 0);
    }

    private void handleListView() {

        // Inflated with no parent because the popup, not this activity's layout, hosts the view.
        contentView = LayoutInflater.from(this).inflate(R.layout.address_pop, null);
        final TextView tv_1 = (TextView) contentView.findViewById(R.id.tv_1);
        final TextView tv_2 = (TextView) contentView.findViewById(R.id.tv_2);
        final TextView tv_3 = (TextView) contentView.findViewById(R.id.tv_3);
        final TextView tv_4 = (TextView) contentView.findViewById(R.id.tv_4);
         final TextView tv_index4 = (TextView) contentView.findViewById(R.id.tv_index4);
        final TextView tv_index3 = (TextView) contentView.findViewById(R.id.tv_index3);
        final TextView tv_index2 = (TextView) contentView.findViewById(R.id.tv_index2);
        final TextView tv_index1 = (TextView) contentView.findViewById(R.id.tv_index1);
        ImageView iv_colos = (ImageView) contentView.findViewById(R.id.iv_colos);
        iv_colos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.dissmiss();
            }
        });
        // Each of the four tabs jumps back to its own level. It sets index, highlights itself,
        // shows only its own marker and reloads that level's cached list. lists.get(n) needs level
        // n to be loaded already. tv_2 to tv_4 become visible only when a pick at the level above
        // requests that level.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=0;
                tv_1.setTextColor(getResources().getColor( R.color.color_main));
                tv_2.setTextColor(getResources().getColor( R.color.tx33));
                tv_3.setTextColor(getResources().getColor( R.color.tx33));
                tv_4.setTextColor(getResources().getColor( R.color.tx33));
                tv_index1.setVisibility(View.VISIBLE);
                tv_index2.setVisibility(View.GONE);
                tv_index3.setVisibility(View.GONE);
                tv_index4.setVisibility(View.GONE);
                addressAdapter.setNewData(lists.get(0));
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=1;
                tv_2.setTextColor(getResources().getColor( R.color.color_main));
                tv_1.setTextColor(getResources().getColor( R.color.tx33));
                tv_3.setTextColor(getResources().getColor( R.color.tx33));
                tv_4.setTextColor(getResources().getColor( R.color.tx33));
                tv_index1.setVisibility(View.GONE);
                tv_index2.setVisibility(View.VISIBLE);
                tv_index3.setVisibility(View.GONE);
                tv_index4.setVisibility(View.GONE);
                addressAdapter.setNewData(lists.get(1));
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=2;
                tv_3.setTextColor(getResources().getColor( R.color.color_main));
                tv_1.setTextColor(getResources().getColor( R.color.tx33));
                tv_2.setTextColor(getResources().getColor( R.color.tx33));
                tv_4.setTextColor(getResources().getColor( R.color.tx33));
                tv_index1.setVisibility(View.GONE);
                tv_index2.setVisibility(View.GONE);
                tv_index3.setVisibility(View.VISIBLE);
                tv_index4.setVisibility(View.GONE);
                addressAdapter.setNewData(lists.get(2));
            }
        });
        // This tab becomes visible only after a district that has a further level is picked.
        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=3;
                tv_4.setTextColor(getResources().getColor( R.color.color_main));
                tv_1.setTextColor(getResources().getColor( R.color.tx33));
                tv_2.setTextColor(getResources().getColor( R.color.tx33));
                tv_3.setTextColor(getResources().getColor( R.color.tx33));
                tv_index1.setVisibility(View.GONE);
                tv_index2.setVisibility(View.GONE);
                tv_index3.setVisibility(View.GONE);
                tv_index4.setVisibility(View.VISIBLE);
                addressAdapter.setNewData(lists.get(3));
            }
        });

        // One list serves all four levels. Its contents are swapped with setNewData whenever the
        // level changes.
        RecyclerView mRecyclerView2 = (RecyclerView) contentView.findViewById(R.id.mRrecyclerView1);
        mRecyclerView2.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView2.setAdapter(addressAdapter);
        // Item taps drive the picker forward. Levels 0 and 1 always advance and reset every deeper
        // name to "-1", so changing an earlier level forces the later ones to be picked again
        // before saving.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (index==0){//一面的点击事件
                    index=1;
                    tv_1.setText(addressAdapter.getData().get(position).getName());
                    province1=addressAdapter.getData().get(position).getName();
                    city2="-1";
                    district3="-1";

                    tv_2.setText("请选择");
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                    tv_2.setTextColor(getResources().getColor( R.color.color_main));
                    tv_1.setTextColor(getResources().getColor( R.color.tx33));
                    tv_4.setTextColor(getResources().getColor( R.color.tx33));
                    tv_3.setTextColor(getResources().getColor( R.color.tx33));
                    tv_index1.setVisibility(View.GONE);
                    tv_index2.setVisibility(View.VISIBLE);
                    tv_index3.setVisibility(View.GONE);
                    tv_index4.setVisibility(View.GONE);
                    // Children are requested with the tapped name as keywords and its adcode as
                    // filter. index is already 1 here, so the reply is stored as lists[1].
                    getReginoList(addressAdapter.getData().get(position).getName(),addressAdapter.getData().get(position).getAdcode());
                }else if(index==1){//第二面的点击事件
                    index=2;
                    tv_2.setText(addressAdapter.getData().get(position).getName());
                    city2=addressAdapter.getData().get(position).getName();
                    district3="-1";
                    tv_3.setText("请选择");
                    tv_4.setVisibility(View.GONE);
                    tv_3.setVisibility(View.VISIBLE);
                    tv_3.setTextColor(getResources().getColor( R.color.color_main));
                    tv_1.setTextColor(getResources().getColor( R.color.tx33));
                    tv_4.setTextColor(getResources().getColor( R.color.tx33));
                    tv_2.setTextColor(getResources().getColor( R.color.tx33));
                    tv_index1.setVisibility(View.GONE);
                    tv_index2.setVisibility(View.GONE);
                    tv_index3.setVisibility(View.VISIBLE);
                    tv_index4.setVisibility(View.GONE);
                    getReginoList(addressAdapter.getData().get(position).getName(),addressAdapter.getData().get(position).getAdcode());


                }else if(index==2){
                    // Cleared so that a district without a fourth level does not keep a town from
                    // an earlier pick.
                    town="";
                    // A getNext() of 0 makes the district the last level. The popup closes, and
                    // the region text has three parts.
                    if (addressAdapter.getData().get(position).getNext()==0){//最后一级的点击事件
                        tv_3.setText(addressAdapter.getData().get(position).getName());
                        district3=addressAdapter.getData().get(position).getName();
                        mListPopWindow.dissmiss();
                        tvRegion.setText(province1+"-"+city2+"-"+district3);

                    }else {

                            index=3;
                            tv_3.setText(addressAdapter.getData().get(position).getName());
                            district3=addressAdapter.getData().get(position).getName();
                        tv_4.setText("请选择");
                        tv_4.setVisibility(View.VISIBLE);
                        tv_3.setVisibility(View.VISIBLE);
                        tv_4.setTextColor(getResources().getColor( R.color.color_main));
                        tv_1.setTextColor(getResources().getColor( R.color.tx33));
                        tv_2.setTextColor(getResources().getColor( R.color.tx33));
                        tv_3.setTextColor(getResources().getColor( R.color.tx33));
                        tv_index1.setVisibility(View.GONE);
                        tv_index2.setVisibility(View.GONE);
                        tv_index3.setVisibility(View.GONE);
                        tv_index4.setVisibility(View.VISIBLE);
                            getReginoList(addressAdapter.getData().get(position).getName(),addressAdapter.getData().get(position).getAdcode());

                    }

                }else if(index==3){
                    // The fourth level is always final. It closes the popup and shows all four
                    // parts.
                    tv_4.setText(addressAdapter.getData().get(position).getName());
                   town=addressAdapter.getData().get(position).getName();
                    mListPopWindow.dissmiss();
                    tvRegion.setText(province1+"-"+city2+"-"+district3+"-"+town);
                }

              // Runs right after the branch, before any requested child list arrives. The check
              // mark therefore goes on the tapped item of the list that was just shown.
              for (int i=0;i<addressAdapter.getData().size();i++){
                  addressAdapter.getData().get(i).setIscheck(false);

              }
                addressAdapter.getData().get(position).setIscheck(true);

            }
        });
        // The initial load uses blank keywords and filter, and it fills lists[0] while index is
        // still 0.
        getReginoList("","");
    }


    /**
     * 获取页面数据
     */

    public void getReginoList(String parentid,String adcode) {
        // keywords carries the parent's name and filter carries its adcode. Both are blank for the
        // top level.
        HttpParams httpParams = new HttpParams();
        httpParams.put("keywords", parentid);
        httpParams.put("filter", adcode);
        OkGo.<LazyResponse<List<ReginoBean>>>post("https://app.mall.example/index.php/Api/PublicApi/getDistrictListGD")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ReginoBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ReginoBean>>> response) {
                        super.onSuccess(response);
                        try {
                            // A null payload leaves both lists and the shown list unchanged.
                            if (response.body().getData() != null) {
                              // The reply is stored at index as it stands when the reply arrives.
                              // With index 1 and one cached level, it is appended as lists[1].
                              // With four cached levels, it replaces lists[1], and lists[2] and
                              // lists[3] remain until they are overwritten, while the tap that
                              // made the request has hidden their tabs.
                              if (lists.size()<=index){
                                  lists.add(response.body().getData());
                              }else {
                                  lists.remove(index);
                                  lists.add(index,response.body().getData());
                              }
                                addressAdapter.setNewData(lists.get(index));
                            }
                        }catch (Exception  e){
                            // Any failure while reading the body is only printed, which leaves the
                            // picker on its previous list.
                            e.printStackTrace();
                        }
                    }


                });

    }


    private void setNewAddress() {
        // Values are re-read from the views here, so edits made after setdata are the ones that
        // get sent.
        consignee = etPeople.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        mobile = etPhone.getText().toString().trim();
        is_default = checkbox.isChecked() ? 1 : 0;
        // The checks run in order, and only the first failing one shows its message. The region
        // check looks only at the "-1" placeholders, so town may still be empty.
        if (TextUtils.isEmpty(consignee)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if ("-1".equals(province1) || "-1".equals(city2) || "-1".equals(district3)) {
            Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            HttpParams httpParams = new HttpParams();
            // The stored login token goes with every save, whether the address is new or edited.
            httpParams.put("token", PreferenceUtils.getString("token"));
            if (!address_id.equals("-1")) {
                httpParams.put("address_id", address_id);
            }
            httpParams.put("consignee", consignee);
            httpParams.put("province", province1);
            httpParams.put("city", city2);
            httpParams.put("district", district3);
            httpParams.put("town", town);
            httpParams.put("mobile", mobile);
            httpParams.put("is_default", is_default);
            httpParams.put("address", address);
            OkGo.<LazyResponse<Void>>post("https://app.mall.example/index.php/Api/UserCenterApi/addEditAddress")
                    .tag(this)
                    .params(httpParams)
                    .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            super.onSuccess(response);
                            // Shows the server's info text, then closes the screen.
                            Toast.makeText(ShopingAddressAddActivity.this, response.body().getInfo(), Toast.LENGTH_SHORT).show();
                            finish();

                        }
                    });
        }
    }

}
