/*
 * Screen for publishing a new demand or service listing, or editing an existing one, chosen by the
 * "index" extra (1 for demand) and by whether the "editor" extra carries a record id. initView
 * reads the extras, derives type_id and, when editing, loads the record so its fields, picker ids
 * and images are pre-filled. The shared images list backs the grid adapter; it grows from picker
 * results and from downloaded server images, and every entry is uploaded on release. Category and
 * area choices come back through onActivityResult and set cat_id and pid/cid/ctid, which the two
 * publish methods send with the form text.
 */
package example.com.fristsquare.ui.servicefragment.pubserivce;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import example.com.fristsquare.R;
import example.com.fristsquare.address.ProvinceActivity;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.OwnerDemandDetailBean;
import example.com.fristsquare.bean.OwnerServiceDetailBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.ui.meFragment.order.AlbumReturnAdapter;
import example.com.fristsquare.ui.servicefragment.ClassActivity;
import example.com.fristsquare.utils.CashierInputFilter;
import example.com.fristsquare.utils.FileUtil;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.MyGridView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields without view bindings hold the state the publish requests need: ids chosen in other
 * screens, the image list and the mode flags read from the launching intent.
 */
public class PublishServiceDemandActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_phoen)
    EditText etPhoen;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.cb_offer)
    RadioButton rbOffer;
    @BindView(R.id.cb_pricing)
    RadioButton rbPricing;
    @BindView(R.id.et_price)
    EditText etPrice;
    String cat_id;
    String cat_name;
    AlbumReturnAdapter adapter;
    ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Request code for the image picker; onActivityResult checks it together with ImagePicker's
     * own result code.
     */
    private int IMAGE_PICKER = 1;
    private String pid;
    private String cid;
    private String ctid;
    private String address;
    int index;           //用于区分是需求还是服务（1：需求）
    /**
     * Id of the record being edited; empty or null means a new listing. It is sent as "id" both to
     * load the record and when publishing.
     */
    String editor;
    String type_id;                 //标签ID
    int type;                     //用于区分是哪个模块
    /**
     * Kept so that the class picker can be launched with the same extras (type, index, editor)
     * plus its own keys.
     */
    private Bundle bundle;
    /**
     * Counter appended to download file names so that images started in the same millisecond still
     * get different names.
     */
    private int downCount;

    @Override
    public int getContentResid() {
        return R.layout.publish_service_demand_activity;
    }

    @Override
    protected void initView() {

        // The extras decide the whole mode of the screen, so without them there is nothing to
        // show.
        bundle = getIntent().getExtras();          //type:类型 ，index：需求或者服务
        if (bundle == null) {                   //editor:是否是编辑状态

            // Returning here skips ButterKnife.bind, so no view field is bound on this path.
            finish();
            return;
        }
        // Bundle.getInt returns 0 for a missing key, so a missing "type" falls to the last branch
        // below.
        type = bundle.getInt("type");
        index = bundle.getInt("index");
        editor=bundle.getString("editor");
        ButterKnife.bind(this);
        // Maps the module number to the tag id sent as type_id: 6 gives "1", 7 gives "2", 16 gives
        // "4", anything else, e.g. 0, gives "3". When editing a service this value is later
        // replaced by the server's type_id.
        if (type == 6) {
            type_id = "1";
        } else if (type == 7) {
            type_id = "2";
        } else if (type==16){
            type_id = "4";
        }
        else {
            type_id = "3";
        }
        // The price field only accepts what CashierInputFilter lets through.
        InputFilter[] filters = {new CashierInputFilter()};
        etPrice.setFilters(filters);

        // The adapter and the submit loops share the same images list, so any change to it must be
        // followed by bindList to refresh the grid.
        adapter = new AlbumReturnAdapter(this, images);
        mGridView.setAdapter(adapter);

        // Picks title and loader: demand records come from getDataFromServer2, service records
        // from getDataFromServer, and only when editor is non-empty.
        if (index == 1) {
            if (!TextUtils.isEmpty(editor)) {
                tvTitle.setText("编辑需求");
                getDataFromServer2();                      //编辑需求
            } else {
                tvTitle.setText("发布需求");                //发布需求
            }

        } else {
            if (!TextUtils.isEmpty(editor)) {
                tvTitle.setText("编辑服务");
                getDataFromServer();
            } else {
                tvTitle.setText("发布服务");
            }
        }


    }

    @Override
    protected void loadDatas() {
        // Choosing the free option clears and hides the price, so an empty price is sent with
        // price_type "0"; the other option shows the field again.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.cb_pricing:                        //可讲价格
                        etPrice.setEnabled(true);
                        etPrice.setVisibility(View.VISIBLE);
                        break;
                    case R.id.cb_offer:                       //免费
                        etPrice.setText("");
                        etPrice.setEnabled(false);
                        etPrice.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Each tap asks for storage read permission first; the picker only opens once it is
        // granted.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                RxPermissions rxPermission = new RxPermissions(PublishServiceDemandActivity.this);
                rxPermission
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // If permission is refused, nothing happens and the tap is
                                // ignored.
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    if (position == getDataSize()) {
                                        //打开选择,本次允许选择的数量
                                        ImagePicker imagePicker = ImagePicker.getInstance();
                                        imagePicker.setMultiMode(true);
                                        imagePicker.setCrop(false);
                                        // Caps the total at nine images: with 3 images already in
                                        // the list the picker allows 6 more; at nine or more it
                                        // allows none.
                                        imagePicker.setSelectLimit(9 - images.size());
                                        Intent intent = new Intent(PublishServiceDemandActivity.this, ImageGridActivity.class);
                                        // Only a tap on the position just past the last image
                                        // opens the picker; taps on existing images do nothing
                                        // here.
                                        startActivityForResult(intent, IMAGE_PICKER);
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』
                                }
                            }
                        });

            }
        });
    }

    private int getDataSize() {
        // Treats a null list as empty so the position check above cannot throw.
        return images == null ? 0 : images.size();
    }

    @OnClick({R.id.iv_left, R.id.btn_release, R.id.tv_class, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_release:                  //发布
                // The only check before sending is that the category label no longer shows the
                // placeholder text; other fields may be empty. In edit mode the label already
                // holds the server's category name, so this passes.
                if (tv_class.getText().toString().equals("请选择")) {
                    ToastUtil.showToast("请选择类别");
                } else {
                    if (index == 1) {
                        pubDataFromServer();                    //发布需求
                    } else {
                        pubDataFromServerServer();               //发布服务
                    }
                }


                break;
            case R.id.tv_class:                //分类
                Intent intent = new Intent(this, ClassActivity.class);
                // These keys are written into the activity's own bundle, so they stay in it for
                // later launches.
                bundle.putString("title", "选择分类");
                bundle.putString("class", "class");
                intent.putExtras(bundle);
                // Request code 20 is matched in onActivityResult together with result code 30.
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_area:                 //地区
                Intent intent2 = new Intent(this, ProvinceActivity.class);
                // Request code 0 is matched in the final branch of onActivityResult.
                startActivityForResult(intent2, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch looks at the result code first, then the request code, so a result matching
        // neither the image nor the class case goes to the area branch.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {             //图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                // New picks are appended, so images loaded during editing stay and the upload
                // order is download order first, then picks.
                images.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                adapter.bindList(images);
            } else {
                // Also shown when the picker code arrives for a different request code.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 30) {                           //类别返回
            if (requestCode == 20) {
                if (data != null) {
                    cat_id = data.getStringExtra("cat_id");
                    cat_name = data.getStringExtra("cat_name");
                    tv_class.setText(cat_name);
                }
            }
        } else {                                                //地址返回
            // Any other result code lands here, but the fields are only changed for request 0 with
            // data, so a cancelled area screen leaves the earlier choice in place.
            if (requestCode == 0) {
                if (data != null) {
                    pid = data.getStringExtra("pid");
                    cid = data.getStringExtra("cid");
                    ctid = data.getStringExtra("ctid");
                    address = data.getStringExtra("address");
                    tvArea.setText(address);
                }
            }
        }

    }

    /*
    * 獲取需求編輯的數據
    * */
    private void getDataFromServer2() {

        // The stored token and the record id identify which of the user's demands to load.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", editor);
        OkGo.<LazyResponse<OwnerDemandDetailBean>>post("https://app.backend.example/index.php/Api/DemandApi/getOwnerDemandDetail")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<OwnerDemandDetailBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<OwnerDemandDetailBean>> response) {
                        super.onSuccess(response);
                        // Copies the record into the form so that publishing again sends the same
                        // values unless the user changes them.
                        OwnerDemandDetailBean serviceDetailBean = response.body().getData();
                        tvArea.setText(serviceDetailBean.getTrue_address());
                        etAddress.setText(serviceDetailBean.getAddress());
                        tv_class.setText(serviceDetailBean.getCat_name());
                        etTitle.setText(serviceDetailBean.getDemand_titile());
                        etDescribe.setText(serviceDetailBean.getDemand_desc());
                        etPeople.setText(serviceDetailBean.getContacts());
                        etPhoen.setText(serviceDetailBean.getMobile());

                        // Price type "1" checks the pricing option and fills the price; any other
                        // value checks the free option and leaves the price field untouched.
                        if (serviceDetailBean.getPrice_type().equals("1")) {             //可讲价格
                            rbPricing.setChecked(true);
                            rbOffer.setChecked(false);
                            etPrice.setText(serviceDetailBean.getPrice());
                        } else {                                                //免费
                            rbPricing.setChecked(false);
                            rbOffer.setChecked(true);
                        }
                        List<OwnerDemandDetailBean.ImgBean> imgBeans = serviceDetailBean.getImg();
                        // Each image is fetched separately; they are added to the grid as each
                        // download finishes, so their order can differ from the server's list.
                        for (int i = 0; i < imgBeans.size(); i++) {
                            downImg("" + imgBeans.get(i).getImg_path());
                        }
                        // These ids are stored because the category and area pickers, which
                        // normally set them, are not run when editing.
                        cat_id = serviceDetailBean.getCat_id();                    //发布时需要的分类ID和地区ID
                        pid = serviceDetailBean.getProvince_id();
                        cid = serviceDetailBean.getCity_id();
                        ctid = serviceDetailBean.getCounty_id();

                    }
                });

    }

    /*
    * 獲取服務編輯的數據
    * */
    private void getDataFromServer() {

        // Same flow as getDataFromServer2, against the service endpoint and the service title and
        // description fields.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("id", editor);
        OkGo.<LazyResponse<OwnerServiceDetailBean>>post("https://app.backend.example/index.php/Api/ServiceApi/getOwnerServiceDetail")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<OwnerServiceDetailBean>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<OwnerServiceDetailBean>> response) {
                        super.onSuccess(response);
                        OwnerServiceDetailBean serviceDetailBean = response.body().getData();
                        tvArea.setText(serviceDetailBean.getTrue_address());
                        etAddress.setText(serviceDetailBean.getAddress());
                        tv_class.setText(serviceDetailBean.getCat_name());
                        etTitle.setText(serviceDetailBean.getService_titile());
                        etDescribe.setText(serviceDetailBean.getService_desc());
                        etPeople.setText(serviceDetailBean.getContacts());
                        etPhoen.setText(serviceDetailBean.getMobile());

                        // Same price rule as for demands: only "1" selects the pricing option and
                        // fills the price.
                        if (serviceDetailBean.getPrice_type().equals("1")) {             //可讲价格
                            rbPricing.setChecked(true);
                            rbOffer.setChecked(false);
                            etPrice.setText(serviceDetailBean.getPrice());
                        } else {                                                //免费
                            rbPricing.setChecked(false);
                            rbOffer.setChecked(true);
                        }
                        List<OwnerServiceDetailBean.ImgBean> imgBeans = serviceDetailBean.getImg();
                        for (int i = 0; i < imgBeans.size(); i++) {
                            downImg("" + imgBeans.get(i).getImg_path());
                        }
                        cat_id = serviceDetailBean.getCat_id();                    //发布时需要的分类ID和地区ID
                        pid = serviceDetailBean.getProvince_id();
                        cid = serviceDetailBean.getCity_id();
                        ctid = serviceDetailBean.getCounty_id();
                        // Unlike the demand loader, the service loader also takes type_id from the
                        // record, replacing the value derived from "type" in initView.
                        type_id = serviceDetailBean.getType_id();

                    }
                });

    }

    private void downImg(String url) {
        // File name is the current time plus the counter, e.g. "1700000000000_0" then
        // "1700000000000_1" for two downloads started together.
        final String cuttentTime = System.currentTimeMillis() + "_" + (downCount++);

        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(FileUtil.SDPATHIMG, cuttentTime + ".jpg") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        ImageItem imageItem = new ImageItem();
                        // The path is rebuilt from the same directory and name given to
                        // FileCallback, rather than read from the response.
                        imageItem.path = FileUtil.SDPATHIMG + cuttentTime + ".jpg";
                        // Only successful downloads are added; a failed download leaves that image
                        // out of the edited listing.
                        images.add(imageItem);
                        adapter.bindList(images);
                    }
                });
    }

    /*
* 發布需求
* */

    private void pubDataFromServer() {

        // Builds the multipart form from current widget text and the ids kept in fields; any id
        // never set by a picker or by editing is sent as null.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("category_id", cat_id);                     //分类ID
        httpParams.put("demand_titile", etTitle.getText().toString().trim());                        //需求标题
        httpParams.put("demand_desc", etDescribe.getText().toString().trim());                      //需求描述
        httpParams.put("contacts", etPeople.getText().toString().trim());                            //联系人
        httpParams.put("mobile", etPhoen.getText().toString().trim());                            //联系电话
        // Free is "0" and pricing is "1", the same coding the loaders read back through
        // getPrice_type.
        httpParams.put("price_type", rbOffer.isChecked() ? "0" : "1");                             //定价方式（0：免费；1：可讲价格）
        httpParams.put("price", etPrice.getText().toString().trim());                            //定价

        httpParams.put("address", etAddress.getText().toString().trim());                            //详细地址
        httpParams.put("type_id", type_id);                                //标签ID
        httpParams.put("province_id", pid);
        httpParams.put("city_id", cid);
        httpParams.put("county_id", ctid);
        // The id is only added in edit mode, which makes the same endpoint update a record rather
        // than create one.
        if (!TextUtils.isEmpty(editor)) {

            httpParams.put("id", editor);
        }
        // Files are sent as photo[0], photo[1] and so on in list order, both downloaded copies and
        // new picks.
        for (int i = 0; i < images.size(); i++) {
            httpParams.put("photo" + "[" + i + "]", new File(images.get(i).path));
        }

        OkGo.<LazyResponse<Void>>post("https://app.backend.example/index.php/Api/DemandApi/publish")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Shows the server's message, then posts an event with the label "需求"
                        // before closing.
                        ToastUtil.showToast(response.body().getInfo());
                        EventBus.getDefault().post(new MessageEvent("需求"));
                        finish();

                    }
                });

    }

    /*
* 發布服務
* */

    private void pubDataFromServerServer() {

        // Same form as the demand publish except for the service title and description keys and
        // the service endpoint.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("category_id", cat_id);                     //分类ID
        httpParams.put("service_titile", etTitle.getText().toString().trim());                        //服务标题
        httpParams.put("service_desc", etDescribe.getText().toString().trim());                      //服务描述
        httpParams.put("contacts", etPeople.getText().toString().trim());                            //联系人
        httpParams.put("mobile", etPhoen.getText().toString().trim());                            //联系电话
        httpParams.put("price_type", rbOffer.isChecked() ? "0" : "1");                             //定价方式（0：免费；1：可讲价格）
        httpParams.put("price", etPrice.getText().toString().trim());                            //定价

        httpParams.put("address", etAddress.getText().toString().trim());                            //详细地址
        httpParams.put("type_id", type_id);                                //标签ID

        httpParams.put("province_id", pid);
        httpParams.put("city_id", cid);
        httpParams.put("county_id", ctid);
        // As for demands, the id is only added in edit mode.
        if (!TextUtils.isEmpty(editor)) {

            httpParams.put("id", editor);
        }
        // Every entry in images is uploaded under an indexed photo key, in list order.
        for (int i = 0; i < images.size(); i++) {
            httpParams.put("photo" + "[" + i + "]", new File(images.get(i).path));
        }

        OkGo.<LazyResponse<Void>>post("https://app.backend.example/index.php/Api/ServiceApi/publish")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        // The event label "服务" tells subscribers a service, not a demand, was
                        // published before the screen closes.
                        EventBus.getDefault().post(new MessageEvent("服务"));
                        finish();

                    }
                });

    }



}
