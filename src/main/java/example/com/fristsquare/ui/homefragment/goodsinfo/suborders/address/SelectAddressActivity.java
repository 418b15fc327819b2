/*
 * Shows the user's saved delivery addresses, fetched with the token from PreferenceUtils, and
 * hands the tapped one back to the screen that opened it. Tapping a row puts that row's address_id
 * under the extra "id", sets result code 30 and finishes. loadDatas and onRestart both call
 * getAddress, so returning from ShopingAddressAddActivity (opened by btn_add) reloads the list.
 * The adapter runs with select 0, so rows show no management controls.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.meFragment.setting.shopingaddress.ShopingAddressAddActivity;
import example.com.fristsquare.ui.meFragment.setting.shopingaddress.ShopingAddressBean;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.List;

public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * Created in initView and refilled by every getAddress response.
     */
    SelectAddressAdapter adapter;

    @Override
    public int getContentResid() {
        return R.layout.select_address_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("选择收货地址");
        adapter = new SelectAddressAdapter();
        // Any value other than 1 makes SelectAddressAdapter hide the checkbox, edit and delete
        // views, leaving the row as a pick-only entry.
        adapter.setSelect(0);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The listener's adapter parameter shadows the field; its data is the list last
                // given to setNewData, so position indexes the latest server response.
                intent.putExtra("id", ((ShopingAddressBean) adapter.getData().get(position)).getAddress_id());
                // The opener must match result code 30 and read the "id" extra to learn which
                // address was chosen.
                setResult(30, intent);
                finish();
            }
        });
    }

    @Override
    protected void loadDatas() {
        getAddress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches when the activity returns to the foreground, for example after adding an
        // address, so new entries appear without reopening the screen.
        getAddress();
    }

    /**
     * Posts only the stored token; tag(this) ties the request to this activity as its OkGo tag.
     */
    private void getAddress() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        OkGo.<LazyResponse<List<ShopingAddressBean>>>post("https://mall.example/index.php/Api/UserCenterApi/getAddressList")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ShopingAddressBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ShopingAddressBean>>> response) {
                        super.onSuccess(response);
                        // A null or empty list clears the old rows and shows emptyView, so a stale
                        // list never stays on screen after the last address is gone.
                        if (response.body().getData() == null || response.body().getData().size() == 0) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                            return;
                        }
                        adapter.setNewData(response.body().getData());
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_add:
                gotoActivity(ShopingAddressAddActivity.class);
                break;
        }
    }
}
