/*
 * Edits the user's profile. The current nickname, level, register time and avatar arrive in a
 * serialized UserBean extra. A new avatar can be picked and cropped through ImagePicker. Save
 * uploads the nickname plus any newly picked image. path holds the locally picked file and path2
 * the avatar already held; Save is refused when both are empty or when the nickname is blank. On a
 * successful upload the server's info text is toasted, a MessageEvent("UserInfo") is broadcast and
 * the screen closes.
 */
package example.com.fristsquare.ui.meFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.XImage;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Local path of a newly picked avatar; null until onActivityResult sets it, and a photo file
     * is attached to the upload only when it is set.
     */
    String path;
    /**
     * Existing avatar from the extra, with a null head_pic turned into an empty string, so
     * TextUtils.isEmpty treats both cases as no avatar.
     */
    String path2;
    @BindView(R.id.tv_nickname)
    EditText tvNickname;
    @BindView(R.id.ll_edit_phone)
    LinearLayout llEditPhone;

    @Override
    public int getContentResid() {
        return R.layout.user_info_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("个人信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#fa4544"));
        // Extras are optional; without them path2 stays null, which TextUtils.isEmpty treats as
        // empty, so Save then requires a newly picked image.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            UserBean userBean = (UserBean) bundle.getSerializable("userInfo");
            tvNickname.setText(userBean.getNickname());
            tvVip.setText(userBean.getUser_level());
            tvTime.setText(userBean.getRegister_time());
            path2 = userBean.getHead_pic() == null ? "" : "" + userBean.getHead_pic();
            XImage.headImage(imgHead,path2);
        }
    }

    @Override
    protected void loadDatas() {

    }

    /**
     * Save checks the avatar first, accepting either the existing one or a picked one, then the
     * trimmed nickname; the request is sent only when both checks pass.
     */
    @OnClick({2131755265, 2131755843, 2131756319})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                String userName = tvNickname.getText().toString().trim();
                if (TextUtils.isEmpty(path2) && TextUtils.isEmpty(path)){
                    Toast.makeText(this,"头像不能为空",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(userName)){
                    Toast.makeText(this,"昵称不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    setUserInfoData(userName);
                }
                break;
            case R.id.ll_edit_phone:
                //打开选择,本次允许选择的数量
                ImagePicker imagePicker2 = ImagePicker.getInstance();
                // Single selection with cropping, so the result list holds one cropped image,
                // which is read as element 0.
                imagePicker2.setMultiMode(false);
                imagePicker2.setCrop(true);
                Intent intent2 = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                // IMAGE_PICKER (2) is the request code that onActivityResult checks to recognise
                // this result.
                startActivityForResult(intent2, IMAGE_PICKER);
                break;
        }
    }

    private void setUserInfoData(String userName) {
        // The token and the nickname are always sent; the photo part is added only for a freshly
        // picked file, so keeping the old avatar uploads no image.
        final HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        if (!TextUtils.isEmpty(path)){
            httpParams.put("photo", new File(path));
        }
        httpParams.put("nickname",userName);
        // tag(this) marks the request with this activity, so OkGo can cancel it by that tag.
        OkGo.<LazyResponse<Void>>post("https://app.shop.example/index.php/Api/UserCenterApi/editUserInfo")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        Toast.makeText(UserInfoActivity.this,response.body().getInfo(),Toast.LENGTH_SHORT).show();
                        // Posted before finish(); the text "UserInfo" tells this post apart from
                        // other MessageEvent posts such as 退出登录.
                        EventBus.getDefault().post(new MessageEvent("UserInfo"));
                        finish();

                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * A field initialiser, so it already holds 2 when the picker is started.
     */
    private int IMAGE_PICKER = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1004 is handled; any other result code is ignored, and no toast is
        // shown.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> lists = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The first item is the single selected image; Glide shows the local file at once,
                // but nothing is uploaded until Save is pressed.
                path = lists.get(0).path;


                Glide.with(this).load(path).into(imgHead);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
