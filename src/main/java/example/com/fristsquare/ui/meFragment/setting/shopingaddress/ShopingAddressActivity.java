/*
 * Shows the signed-in user's shipping addresses and lets them set a default, edit, delete or add
 * one. Each server call posts the stored token through OkGo. getAddress fills the adapter with the
 * returned list. setDefaultAddress and setDelAddress call getAddress again after success, so the
 * list matches the server. Row child clicks arrive from ShopingAddressAdapter, which registers the
 * three clickable views, and the list also reloads in onRestart after the add or edit screen is
 * left.
 */
package example.com.fristsquare.ui.meFragment.setting.shopingaddress;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：包名:example.com.fristsquare.ui.meFragment.setting.shopingaddress
 */

public class ShopingAddressActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    /**
     * Shared by initView, the child-click listener and every network callback.
     */
    ShopingAddressAdapter adapter;

    @Override
    public int getContentResid() {
        return R.layout.shoping_address_activity;
    }

    @Override
    protected void initView() {
        // Binding must come before any view is used, since the bound fields stay null until then.
        ButterKnife.bind(this);
        tvTitle.setText("我的收货地址");
        adapter = new ShopingAddressAdapter();
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(adapter);
        // This listener's parameter named adapter shadows the field, so the body reaches the field
        // through ShopingAddressActivity.this.adapter. Here position indexes the adapter's current
        // data list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_cb://设置默认收货地址
                        // Only a non-default address triggers the request; tapping one whose
                        // is_default is already 1 does nothing.
                        if (((ShopingAddressBean) (ShopingAddressActivity.this.adapter.getData().get(position))).getIs_default() != 1) {
                            setDefaultAddress(((ShopingAddressBean) (ShopingAddressActivity.this.adapter.getData().get(position))).getAddress_id());
                        }
                        break;
                    case R.id.tv_deit://编辑地址
                        Bundle bundle = new Bundle();
                        // The clicked bean is passed as a Serializable under the key "data" to
                        // ShopingAddressAddActivity, the same screen btn_add opens without a
                        // bundle.
                        bundle.putSerializable("data", (Serializable) ShopingAddressActivity.this.adapter.getData().get(position));
                        gotoActivity(ShopingAddressAddActivity.class, false, bundle);
                        break;
                    case R.id.tv_delete://删除地址
                        // Deletion waits for the positive button; the negative button has a null
                        // listener, so it only closes the dialog.
                        new AlertDialog.Builder(ShopingAddressActivity.this)
                                .setTitle("提醒")
                                .setMessage("确定删除地址吗?")
                                .setNegativeButton("取消",null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The item is looked up by position when confirm is
                                        // pressed, not when the delete view was tapped.
                                        setDelAddress(((ShopingAddressBean) (ShopingAddressActivity.this.adapter.getData().get(position))).getAddress_id());
                                    }
                                })
                                .create().show();
                        break;

                }
            }
        });

    }

    @Override
    protected void loadDatas() {
        // This is the first fetch; later fetches come from onRestart and from the set-default and
        // delete callbacks.
        getAddress();

    }

    private void getAddress() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        // The request is tagged with this activity so OkGo can cancel it by tag. The reply is
        // parsed into a LazyResponse wrapping a list of ShopingAddressBean.
        OkGo.<LazyResponse<List<ShopingAddressBean>>>post("https://app.shop.example/index.php/Api/UserCenterApi/getAddressList")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ShopingAddressBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ShopingAddressBean>>> response) {
                        super.onSuccess(response);
                        // A null or empty list, as for a user with no addresses, replaces the rows
                        // with an empty list and shows emptyView; otherwise the returned list
                        // becomes the adapter's data.
                        if (response.body().getData() == null || response.body().getData().size() == 0) {
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            adapter.setNewData(response.body().getData());
                        }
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from being stopped, for example after the add
        // or edit screen finishes, so the list is fetched again to show changes made there.
        getAddress();
    }

    /**
     * Posts token and address_id to makeAddressDefault without reading the reply body; on success
     * the whole list is fetched again so the checkboxes show the new default.
     */
    private void setDefaultAddress(final String address_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("address_id", address_id);
        OkGo.<LazyResponse<List<ShopingAddressBean>>>post("https://app.shop.example/index.php/Api/UserCenterApi/makeAddressDefault")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ShopingAddressBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ShopingAddressBean>>> response) {
                        super.onSuccess(response);
                        getAddress();
                    }
                });
    }

    /**
     * Same pattern against delAddress: on success getAddress reloads the list, so the deleted row
     * disappears, and a list left empty shows emptyView.
     */
    private void setDelAddress(final String address_id){
        HttpParams httpParams=new HttpParams();
        httpParams.put("token",PreferenceUtils.getString("token"));
        httpParams.put("address_id",address_id);
        OkGo.<LazyResponse<List<ShopingAddressBean>>>post("https://app.shop.example/index.php/Api/UserCenterApi/delAddress")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ShopingAddressBean>>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ShopingAddressBean>>> response) {
                        super.onSuccess(response);
                        getAddress();
                    }
                });
    }
}
