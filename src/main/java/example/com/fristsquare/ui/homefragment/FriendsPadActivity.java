/*
 * Turns an order number from the extras into a QR code with a logo, shows it in a layout, and
 * renders that layout into a bitmap. The confirm button saves the bitmap to a file and offers it
 * to a share chooser, but only after the storage and phone-state permissions are granted. The
 * bitmap field is set only in loadDatas, so the share step uses whatever was rendered when the
 * screen loaded.
 */
package example.com.fristsquare.ui.homefragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.utils.FileUtil;

import java.io.File;

public class FriendsPadActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_code)
    ImageView imCode;
    @BindView(R.id.rl)
    RelativeLayout rl;

    private Bitmap bitmap;
    String path;

    @Override
    public int getContentResid() {
        return R.layout.activity_friends_pad;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("好友代付");

        JSONObject object = new JSONObject();
        object.put("order_sn", "11");
        object.toJSONString();
    }

    @Override
    protected void loadDatas() {
        Bundle extras = getIntent().getExtras();
        // The order number from the extras is the text encoded in the QR code.
        String code=extras.getString("order_sn");

        // Logo图
        Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo7);
        // Makes a 400 by 400 pixel code with the logo bitmap laid over it.
        Bitmap mBitmap = CodeUtils.createImage(code, 400, 400, logoBitmap);
        imCode.setImageBitmap(mBitmap);
        //转图片
        convertViewToBitmap(rl);
    }
    /**
     * 将view转换为bitmap
     */

    public  void convertViewToBitmap(View view) {
        // A size of 0 in UNSPECIFIED mode puts no limit on the view, so it measures at its natural
        // size rather than the size of the screen.
        int wms = View.MeasureSpec.makeMeasureSpec(0 /* any */,
                View.MeasureSpec.UNSPECIFIED);
        int hms = View.MeasureSpec.makeMeasureSpec(0 /* any */,
                View.MeasureSpec.UNSPECIFIED);

        view.measure(wms, hms);
        // The view is laid out at the origin with its measured size, so the drawing cache gets
        // those dimensions.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Keeps the view's drawing-cache bitmap for the share step.
        bitmap = view.getDrawingCache();
    }

    @OnClick({R.id.iv_left, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_ok:
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted -> {
                            // RxPermissions emits true only when every permission asked for is
                            // granted; otherwise nothing happens.
                            if (granted) {
                                path=FileUtil.saveBitmapPath(bitmap);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                // The saved file's path becomes a file: Uri attached as
                                // EXTRA_STREAM.
                                Uri uri = Uri.fromFile(new File(path));
                                //发送图片不能使用String类型
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.setType("image/*");
                                // The chooser lets the user pick which app receives the image.
                                startActivity(Intent.createChooser(intent, "share"));
                            }
                        });
                break;
        }
    }

}
