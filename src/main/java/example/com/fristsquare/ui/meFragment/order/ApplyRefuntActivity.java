/*
 * Collects a refund request for one order item, covering the reason, quantity, amount,
 * description, refund type and up to nine photos, then uploads it. initView reads the order
 * identifiers and purchased quantity from the launching intent and wires the photo grid to the
 * image picker. The shared images list is filled by onActivityResult and trimmed by the adapter's
 * delete dialog. Reason and quantity are chosen from a bottom popup, and choosing a quantity asks
 * the server for the matching refund amount. The submit button compresses the photos and posts
 * everything as one multipart request, then broadcasts an event and closes.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.login.LogInBean;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.CashierInputFilter;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.MyGridView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * 申请退款
 */

public class ApplyRefuntActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cb1)
    RadioButton cb1;
    @BindView(R.id.cb2)
    RadioButton cb2;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    /**
     * Holds the most recently shown popup so the focus listener, item clicks and close button can
     * dismiss it; it is null until the first popup opens.
     */
    CustomPopWindow mListPopWindow;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Rebuilt by handleListView each time a popup opens; the item click handler reads this field,
     * so it sees the list of the popup opened most recently.
     */
    List<String> lists;
    /**
     * Quantity options, running from the purchased count down to 1.
     */
    private List<String> lists1;
    int count;
    String order_sn;
    String goods_id;
    String order_goods_id;
    /**
     * The selected refund quantity as text; it stays null until a quantity is picked and is sent
     * as refund_num in both requests.
     */
    String listcount;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.ll_preat)
    LinearLayout ll_preat;

    @Override
    public int getContentResid() {
        return R.layout.apply_refunt_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //限制金额输入格式
        InputFilter[] editFilters = {new CashierInputFilter()};
        etPrice.setFilters(editFilters);

        tvTitle.setText("申请退款");
        //获取信息
        Bundle bundle = getIntent().getExtras();
        order_sn = bundle.getString("order_sn");
        goods_id = bundle.getString("goods_id");
        order_goods_id = bundle.getString("order_goods_id");
        String goods_count = bundle.getString("goods_count");

        // A missing or non-numeric count shows a toast and closes the screen; count then keeps its
        // default of 0, so no quantity options are built.
        try {
            count = Integer.parseInt(goods_count);
        } catch (Exception e) {
            ToastUtil.showToast("数据异常");
            finish();
        }
        // The adapter gets this activity's images list itself, so deletions in the grid and
        // additions from the picker both act on the one list that is later uploaded.
        adapter = new AlbumReturnAdapter(this, images);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                RxPermissions rxPermission = new RxPermissions(ApplyRefuntActivity.this);

                // Storage read permission is requested on every tap. Only a granted result on the
                // add tile, whose position equals the photo count, opens the picker; taps on
                // photos do nothing here.
                rxPermission.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // `permission.name` is granted !
                                    if (position == getDataSize()) {
                                        ImagePicker imagePicker = ImagePicker.getInstance();
                                        imagePicker.setMultiMode(true);
                                        imagePicker.setCrop(false);
                                        //选择张数限制，最多9张
                                        imagePicker.setSelectLimit(9 - images.size());
                                        Intent intent = new Intent(ApplyRefuntActivity.this, ImageGridActivity.class);
                                        startActivityForResult(intent, IMAGE_PICKER);

                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                }
                            }
                        });
            }
        });
        lists1 = new ArrayList<>();
        // Counts down and consumes count: a count of 3 yields "3", "2", "1" and leaves count at 0.
        while (count!=0){
            lists1.add(""+count);
            count--;
        }

        // Moving focus into the price field to type an amount by hand closes any popup that is
        // still open.
        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus&&mListPopWindow!=null){
                    mListPopWindow.dissmiss();
                }
            }
        });

    }

    AlbumReturnAdapter adapter;
    ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Request code matched in onActivityResult to recognise picker results.
     */
    private int IMAGE_PICKER = 1;

    private int getDataSize() {
        return images == null ? 0 : images.size();
    }

    @Override
    protected void loadDatas() {

    }


    /**
     * Index 1 shows the refund reasons and any other value shows the quantity list. The popup
     * spans the full width, dims the background to 0.7 alpha and is anchored to the bottom of
     * ll_preat.
     */
    private void showPopListView(final int index) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.apply_refunt_goods_pop, null);

        handleListView(contentView, index);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableBackgroundDark(true)  //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(ll_preat, Gravity.BOTTOM, 0, 0);
    }

    private void handleListView(View contentView, final int index) {

        TextView tv_attri = (TextView) contentView.findViewById(R.id.tv_attri);
        lists = new ArrayList<>();

        // Reasons are fixed strings; quantities come from lists1, which is built once in initView.
        if (index == 1) {
            tv_attri.setText("选择退货原因");
            lists.add("缺货、发货慢");
            lists.add("瑕疵品，质量差");
            lists.add("发错货，漏发货");
            lists.add("拍错了，不想买");
            lists.add("其他");

        } else {
            tv_attri.setText("选择退货数量");
            lists.addAll(lists1);
        }
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        ApplyRefuntAdapter adapter = new ApplyRefuntAdapter(lists);

        Button btn = (Button) contentView.findViewById(R.id.btn_coles);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (index == 1) {
                    tvCause.setText(lists.get(position));
                } else {
                    // Picking a quantity fetches the refund amount for it straight away, and that
                    // amount overwrites whatever is in the price field.
                    listcount = lists.get(position);
                    tvCount.setText(listcount);
                    getPriceFromServer();

                }
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }
        });
    }

    @OnClick({R.id.iv_left, R.id.btn_ok, R.id.tv_cause, R.id.tv_count})
    public void onViewClicked(View view) {
        // Used only by the two popup cases, which hide the soft keyboard before the bottom popup
        // opens.
        InputMethodManager imm = (InputMethodManager) etPrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (view.getId()) {
            case R.id.iv_left:

                finish();
                break;
            case R.id.btn_ok:
                getDataFromServer();
                break;
            case R.id.tv_count:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etPrice.getApplicationWindowToken(), 0);
                }
                showPopListView(2);
                break;
            case R.id.tv_cause:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etPrice.getApplicationWindowToken(), 0);
                }
                showPopListView(1);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item result code is handled; for that code with no data or with
        // another request code, a toast says there is no data.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回

            if (data != null && requestCode == IMAGE_PICKER) {
                // Picked items are appended rather than replacing earlier picks, and bindList
                // receives the same list so the grid refreshes.
                images.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                adapter.bindList(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Posts the order identifiers and the chosen quantity; on success the response's all_amount is
     * written into the price field, where the user can still edit it.
     */
    private void getPriceFromServer() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("goods_id", goods_id);
        httpParams.put("refund_num", listcount);
        httpParams.put("order_sn", order_sn);
        httpParams.put("order_goods_id", order_goods_id);
        OkGo.<LazyResponse<LogInBean>>post("https://api.shop.example/index.php/Api/UserCenterApi/getRefundPrice ")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<LogInBean>>(this, true) {

                    @Override
                    public void onSuccess(Response<LazyResponse<LogInBean>> response) {
                        super.onSuccess(response);
                        etPrice.setText(response.body().getData().getAll_amount());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LogInBean>> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * Reads every form field at the moment submit is tapped.
     */
    private void getDataFromServer() {
        List<String> lists = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int index = 0; index < images.size(); index++) {
            lists.add(images.get(index).path);
        }
        try {
            // Luban's get() compresses all photos synchronously on the calling thread; an
            // IOException shows a toast and nothing is sent.
            files = Luban.with(this).load(lists).get();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast("图片处理失败，请重试");
            return;
        }


        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("goods_id", goods_id);
        httpParams.put("order_goods_id", order_goods_id);
        httpParams.put("order_sn", order_sn);
        // refund_type is 1 when cb1 is checked and 2 otherwise, so leaving both unchecked still
        // sends 2.
        httpParams.put("refund_type", cb1.isChecked() ? 1 : 2);
        httpParams.put("refund_num", listcount);
        httpParams.put("description", etContent.getText().toString().trim());

        // The reason is left out while the label still reads the prompt text, so the prompt is
        // never sent as a reason.
        if (!tvCause.getText().toString().trim().equals("请选择退款原因")) {
            httpParams.put("reason", tvCause.getText().toString().trim());
        }

        httpParams.put("refund_amount", etPrice.getText().toString().trim());

        // Each compressed file becomes its own indexed multipart field: three photos send
        // images[0], images[1] and images[2], and with no photos none are sent.
        for (int i = 0; i < files.size(); i++) {
            httpParams.put("images[" + i + "]", files.get(i));
        }
        OkGo.<LazyResponse<List<String>>>post("https://api.shop.example/index.php/Api/UserCenterApi/setOrderRefund ")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        // Broadcasts an "order" MessageEvent to EventBus subscribers, then closes
                        // the screen and shows the server's info message.
                        EventBus.getDefault().post(new MessageEvent("order"));
                        finish();
                        ToastUtil.showToast(response.body().getInfo());

                    }

                    @Override
                    public void onError(Response<LazyResponse<List<String>>> response) {
                        super.onError(response);

                    }
                });


    }
}
