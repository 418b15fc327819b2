/*
 * Collects the carrier and tracking number for a refund shipment and posts them to the server. The
 * order number, refund type and refund id come from the launching intent. Refund type "1" picks
 * the carrier from a server-supplied list in a dialog and keeps its express id, while other types
 * take a typed carrier name. Both forms start with the order number in the tracking field, which
 * the user may edit or fill by scanning a code. On success the screen broadcasts the return event
 * so the return lists reload, then closes.
 */
package example.com.fristsquare.ui.meFragment.returns;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.CapTureActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShipPingReturnActivity extends BaseActivity {
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_shipping)
    LinearLayout llShipping;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Intent extras read in initView; getExtras() and refund_order_type must be non-null there.
     */
    String order_sn;
    String refund_id;
    String refund_order_type;
    /**
     * Built only after the carrier list loads and null until then, so tapping the carrier row
     * earlier does nothing.
     */
    private AlertDialog dialog;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_btn_ok)
    TextView tvBtnOk;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_w)
    LinearLayout ll_w;
    @BindView(R.id.tv_number)
    EditText tv_number;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_copy_nummber)
    ImageView tvCopyNummber;
    /**
     * Links the scanner launch in onViewClicked with the result check in onActivityResult.
     */
    private static final int REQUEST_CODE = 8;

    @Override
    public int getContentResid() {
        return R.layout.activity_ship_ping_return;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        order_sn = getIntent().getExtras().getString("order_sn");
        refund_order_type = getIntent().getExtras().getString("refund_order_type");
        refund_id = getIntent().getExtras().getString("refund_id");
        tvTitle.setText("确认发货");
        // Type "1" shows the picked-carrier text, the arrow and ll_order, and hides the typed
        // carrier field and ll_w; other types do the reverse. Both branches prefill tv_number and
        // tvNum with the order number.
        if (refund_order_type.equals("1")) {
            etCompany.setVisibility(View.GONE);
            tvCompany.setVisibility(View.VISIBLE);
            iv_1.setVisibility(View.VISIBLE);
            ll_order.setVisibility(View.VISIBLE);
            ll_w.setVisibility(View.GONE);
            tv_number.setText(order_sn);
            tvNum.setText(order_sn);
        } else {
            etCompany.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.GONE);
            iv_1.setVisibility(View.GONE);
            ll_order.setVisibility(View.GONE);
            ll_w.setVisibility(View.VISIBLE);
            tvNum.setText(order_sn);
            tv_number.setText(order_sn);
        }
    }

    @Override
    protected void loadDatas() {
        // The carrier list is requested for every refund type, so the dialog exists in both modes.
        getDataFromService();
    }

    private void getDataFromService() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("order_sn", order_sn);
        httpParams.put("refund_id", refund_id);
        OkGo.<LazyResponse<List<ShipPingReturnBean>>>post("https://app.shop.example/index.php/Api/UserCenterApi/getPlatformDrive ").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<List<ShipPingReturnBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<ShipPingReturnBean>>> response) {
                super.onSuccess(response);
                List<ShipPingReturnBean> beans = response.body().getData();
                setDataDialog4(beans);
            }
        });

    }

    /**
     * Builds the carrier dialog over the given list but does not show it. The list itself holds
     * the selection through each item's state.
     */
    private void setDataDialog4(final List<ShipPingReturnBean> beans) {
        View dialogView = LayoutInflater.from(ShipPingReturnActivity.this).inflate(R.layout.item_custom, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_dialog);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        final ShipPingDialogAdapter adapter = new ShipPingDialogAdapter(beans);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: the tapped item gets state 1 and every other item
                // state 0, then the adapter redraws. Tapping position 2 in a list of 4 leaves only
                // item 2 at state 1.
                for (int i = 0; i < beans.size(); i++) {
                    if (position == i) {
                        beans.get(i).setState(1);
                    } else {
                        beans.get(i).setState(0);
                    }
                }
                adapter.setNewData(beans);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the selected carrier's name to tvCompany and its express id into
                // express_name; if no item has state 1, both stay unchanged.
                dialog.dismiss();
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getState() == 1) {
                        tvCompany.setText(beans.get(i).getName());
                        express_name=beans.get(i).getExpress_id()+"";

                    }
                }
            }
        });
    }

    /**
     * Carrier value sent as express_id. For type "1" it is the picked express id; for other types
     * confirmDelivery sets it to the typed name.
     */
    String express_name;

    private void confirmDelivery() {
        // For types other than "1", the typed carrier name replaces any value left by the dialog.
        if(!refund_order_type.equals("1")){
            express_name=etCompany.getText().toString();
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("express_id", express_name);
        // The tracking number is whatever tv_number holds: the prefilled order number, text the
        // user typed, or a scan result.
        httpParams.put("express_code", tv_number.getText().toString());
        httpParams.put("order_sn", order_sn);
        httpParams.put("refund_id", refund_id);
        OkGo.<LazyResponse<List<String>>>post("https://app.shop.example/index.php/Api/UserCenterApi/setExpressSn ").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<List<String>>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<String>>> response) {
                super.onSuccess(response);
                // ReturnFragment reloads its list on this message before this screen closes.
                EventBus.getDefault().post(new MessageEvent("退货"));

                ShipPingReturnActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                // Scanner results carry result_type 1 with the text in result_string, or 2 when
                // decoding failed. Missing extras, or any other type, change nothing.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    tv_number.setText(result);

                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showToast("解析二维码失败");
                }
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.ll_shipping, R.id.tv_copy_nummber, R.id.tv_btn_ok, R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.ll_shipping:
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.tv_copy_nummber:
                // requestEachCombined emits one Permission for both storage and camera, granted
                // only when both are; the scanner then opens with REQUEST_CODE.
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent intent = new Intent(ShipPingReturnActivity.this, CapTureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else if (permission.shouldShowRequestPermissionRationale) {

                        }
                    }
                });
                break;
            case R.id.tv_btn_ok:
                confirmDelivery();
                break;
        }
    }


}
