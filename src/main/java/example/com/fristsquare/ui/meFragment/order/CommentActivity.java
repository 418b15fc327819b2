/*
 * Lets the user rate and review a finished order, either of a shop or of a driver, choosing
 * between the two flows by whether the "type" extra is empty. initView reads the extras, binds the
 * views and keeps a live character count. loadDatas wires the photo grid and the three rating
 * bars, then loads the header, which is either the shop logo and name or the driver photo and
 * name. The rank fields and the images list are shared state: the rating listeners and
 * onActivityResult update them, and comment or comment2 read them when publish is tapped. On a
 * successful post the screen closes and EventBus messages are sent.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.ShopInfoBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.MyGridView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_shop_head)
    CircleImageView imgShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rc_rate_mass)
    RatingBar rcRateMass;
    @BindView(R.id.tv_mass)
    TextView tvMass;
    @BindView(R.id.rb_rate_ervice)
    RatingBar rbRateErvice;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.rb_rate_velocity)
    RatingBar rbRateVelocity;
    @BindView(R.id.tv_velocity)
    TextView tvVelocity;
    @BindView(R.id.rl_parent)
    LinearLayout rlParent;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.tv_coun)
    TextView tv_coun;
    @BindView(R.id.tv_rb1)
    TextView tv_rb1;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;


    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult, so both
     * must use this same value.
     */
    private int IMAGE_PICKER = 1;
    Bundle bundle;
    String shop_id;
    String order_sn;
    String type_id;
    /**
     * Star values sent with the comment. Each starts at 5, so a bar the user never touches is sent
     * as 5. rank holds the first bar's value and, in driver mode, is the only rating sent.
     */
    int rank = 5, express_rank = 5, service_rank = 5;
    /**
     * Photos picked so far, shared with mAdapter. Picks are appended, so several trips to the
     * picker accumulate.
     */
    ArrayList<ImageItem> images = new ArrayList<>();
    AlbumReturnAdapter mAdapter;
    String type, drive_id;// type empty: shop order comment, otherwise driver comment

    @Override
    public int getContentResid() {
        return R.layout.comment_activity;
    }

    @Override
    protected void initView() {
        // Without extras none of the ids are available, so the screen closes before any views are
        // bound.
        bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        shop_id = bundle.getString("shop_id");
        order_sn = bundle.getString("order_sn");
        type_id = bundle.getString("type_id");
        type = bundle.getString("type");
        drive_id = bundle.getString("drive_id");
        // Binding has to come before any use of the view fields below; because it follows the null
        // check, a screen with no extras never binds.
        ButterKnife.bind(this);
        tvTitle.setText("订单评价");
        etContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows the current length against 500, e.g. 12 characters display "12/500";
                // the text itself is not cut here.
                tv_coun.setText(etContext.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadDatas() {
        // finish() in initView does not stop later callbacks, so the check is repeated here; with
        // no extras, no adapter, listeners or request are set up.
        if (bundle == null) return;
        mAdapter = new AlbumReturnAdapter(this, images);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap at the index equal to the number of picked images, one past the last
                // image, opens the picker; taps on the images themselves do nothing here.
                if (position == getDataSize()) {
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setMultiMode(true);
                    // Caps the total at nine: with 3 photos already picked, the picker allows 6
                    // more.
                    imagePicker.setSelectLimit(9 - images.size());
                    Intent intent = new Intent(CommentActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, IMAGE_PICKER);
                }
            }
        });
        rcRateMass.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 stars is stored and shown as 3.
                rank = (int) rating;
                tvMass.setText(rank + "星");
            }
        });
        rbRateErvice.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                service_rank = (int) rating;
                tvService.setText((int) rating + "星");
            }
        });
        rbRateVelocity.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                express_rank = (int) rating;
                tvVelocity.setText((int) rating + "星");
            }
        });
        // Chooses the flow. An empty type loads shop info. Otherwise the two extra rating rows are
        // hidden, the first bar is relabelled as an overall rating, and driver info is loaded.
        if (TextUtils.isEmpty(type))
            getDataFromServer();
        else {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);
            tv_rb1.setText("综合评价");
            getDataFromServer2();
        }
    }

    /**
     * Count of picked images, or 0 when the list is null; used to find the position one past the
     * last image.
     */
    private int getDataSize() {
        return images == null ? 0 : images.size();
    }

    @OnClick({R.id.iv_left, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_publish:
                // Uses the same empty-type test as loadDatas, so publish posts to the endpoint
                // that matches the header that was loaded.
                if (TextUtils.isEmpty(type)) {
                    comment();
                } else {
                    comment2();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's items result code is handled; any other result code is ignored without
        // a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // Appends the picked items, then rebinds the adapter to the whole list so the grid
                // shows both old and new photos.
                images.addAll((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                mAdapter.bindList(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shop-flow header: posts the stored token and shop_id, then shows the returned logo and name.
     */
    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("shop_id", shop_id);
        OkGo.<LazyResponse<ShopInfoBean>>post("https://app.example/index.php/Api/ShopApi/shop_home").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<ShopInfoBean>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<ShopInfoBean>> response) {
                super.onSuccess(response);
                ShopInfoBean shopInfoBean = response.body().getData();
                // Appending "" turns a null logo into the text "null" instead of passing null.
                XImage.loadImage(imgShopHead, shopInfoBean.getShop_logo() + "");
                tvShopName.setText(shopInfoBean.getShop_name());
            }
        });
    }

    /**
     * Driver-flow header: same request shape, but keyed by drive_id and showing the driver's head
     * picture and name in the same views.
     */
    private void getDataFromServer2() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("drive_id", drive_id);
        OkGo.<LazyResponse<ShopInfoBean>>post("https://app.example/index.php/Api/ShopApi/getDriveInfo ").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<ShopInfoBean>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<ShopInfoBean>> response) {
                super.onSuccess(response);
                ShopInfoBean shopInfoBean = response.body().getData();
                XImage.loadImage(imgShopHead, shopInfoBean.getHead_pic() + "");
                tvShopName.setText(shopInfoBean.getDrive_name());
            }
        });
    }

    /**
     * Sends the shop review: the three ranks, the text, the ids, and each picked photo as a file
     * part. The values are read at tap time, so they reflect the bars and text as they are then.
     */
    private void comment() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("shop_id", shop_id);
        httpParams.put("order_sn", order_sn);
        httpParams.put("content", etContext.getText().toString());
        httpParams.put("rank", String.valueOf(rank));
        httpParams.put("express_rank", String.valueOf(express_rank));
        httpParams.put("service_rank", String.valueOf(service_rank));
        httpParams.put("type_id", type_id);
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i).path);
            httpParams.put("photo[" + i + "]", file);// photo[0]、photo[1]… 作为数组上传
        }
        OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/UserCenterApi/setOrderComment").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                ToastUtil.showToast(response.body().getInfo());
                // The screen closes first, then two events are posted so listeners for "order" and
                // "出租订单" can react.
                finish();
                EventBus.getDefault().post(new MessageEvent("order"));
                EventBus.getDefault().post(new MessageEvent("出租订单"));
            }
        });
    }

    /**
     * Driver review: only one rating is sent, taken from rank (the first, relabelled bar) under
     * the key service_rank, with no shop_id and no other ranks.
     */
    private void comment2() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        httpParams.put("content", etContext.getText().toString());
        httpParams.put("service_rank", String.valueOf(rank));
        httpParams.put("type_id", type_id);
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i).path);
            httpParams.put("photo[" + i + "]", file);// photo[0]、photo[1]… 作为数组上传
        }
        OkGo.<LazyResponse<Void>>post("https://app.example/index.php/Api/UserCenterApi/setDriveComment").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                ToastUtil.showToast(response.body().getInfo());
                finish();
                // Only the "货运订单" event is posted in this flow.
                EventBus.getDefault().post(new MessageEvent("货运订单"));
            }
        });
    }
}
