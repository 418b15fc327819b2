/*
 * Lists a shop's goods categories and opens the per-category goods screen when one is tapped.
 * initView reads the optional shop_id, binds the views, sets up a vertical list and fetches the
 * categories at once; loadDatas does nothing. A tap passes shop_id along with the tapped
 * category's id and name, which the next screen reads from its extras.
 */
package example.com.fristsquare.ui.servicefragment.mechanical.shopClass;

import android.os.Bundle;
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

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.homefragment.shopinfo.shopclass.ShopClassAdapter;
import example.com.fristsquare.ui.homefragment.shopinfo.shopclass.ShopClassBean;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.List;

public class MechShopClassActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.rv_class)
    RecyclerView rvClass;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    Bundle bundle;
    ShopClassAdapter adapter;

    String shop_id;

    @Override
    public int getContentResid() {
        return R.layout.shop_class_activity;
    }

    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // shop_id stays null when no extras were passed; the request below is still sent.
            shop_id = bundle.getString("shop_id");
        }
        ButterKnife.bind(this);
        tvTitle.setText("商品分类");
        adapter = new ShopClassAdapter();
        rvClass.setLayoutManager(new LinearLayoutManager(this));
        rvClass.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new bundle carries all three values because the target screen finishes when it
                // gets no extras; the row is read from the adapter field by position.
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shop_id);
                bundle.putString("cat_id", ((ShopClassBean) MechShopClassActivity.this.adapter.getData().get(position)).getCat_id());
                bundle.putString("cat_name", ((ShopClassBean) MechShopClassActivity.this.adapter.getData().get(position)).getCat_name());
                gotoActivity(MechShopClass2Activity.class, false, bundle);
            }
        });

        // Fetching here instead of in loadDatas means the request starts as soon as the views and
        // adapter are ready.
        getDataFromService();
    }

    @Override
    protected void loadDatas() {

    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends the token and shop_id, then fills the list with the returned categories.
     */
    private void getDataFromService() {


        HttpParams params = new HttpParams();
        params.put("token", PreferenceUtils.getString("token"));
        params.put("shop_id", shop_id);
        OkGo.<LazyResponse<List<ShopClassBean>>>post("https://app.market.example/index.php/Api/MachineGoodsApi/getMachineCat")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ShopClassBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ShopClassBean>>> response) {
                        super.onSuccess(response);
                        // setNewData replaces any earlier rows, so a repeated call shows only the
                        // latest response.
                        adapter.setNewData(response.body().getData());
                    }
                });


    }
}
