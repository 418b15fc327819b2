/*
 * Lists a shop's goods categories and opens ShopClass2Activity for the chosen one. initView reads
 * shop_id from the intent extras and sets up a vertical list backed by ShopClassAdapter2. It then
 * posts shop_id and the stored token to the getGoodsCat endpoint. A null or empty result shows the
 * inherited empty view; otherwise the list is replaced with the returned categories. A tap
 * forwards shop_id with the category's id and name, the three extras ShopClass2Activity reads.
 */
package example.com.fristsquare.ui.homefragment.shopinfo.shopclass;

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
import example.com.fristsquare.ui.homefragment.shopinfo.shopclass.shopclass2.ShopClass2Activity;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.List;

/**
 * 加载商品分类页面
 */
public class ShopClassActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView        ivLeft;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.rv_class)
    RecyclerView     rvClass;
    ShopClassAdapter2 adapter;
    Bundle bundle;
    String shop_id;

    @Override
    public int getContentResid() {
        return R.layout.shop_class_activity;
    }

    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        // Without extras, shop_id stays null and the request is still sent.
        if (bundle != null) {
            shop_id = bundle.getString("shop_id");
        }
        ButterKnife.bind(this);
        tvTitle.setText("商品分类");
        adapter = new ShopClassAdapter2();
        rvClass.setLayoutManager(new LinearLayoutManager(this));
        rvClass.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("shop_id",shop_id);
                // cat_id and cat_name come from the tapped row; cat_name also becomes the title of
                // the next screen.
                bundle.putString("cat_id",adapter.getData().get(position).getId());
                bundle.putString("cat_name",adapter.getData().get(position).getCate_name());
                gotoActivity(ShopClass2Activity.class, false, bundle);
            }
        });
        getDataFromService();
    }

    /**
     * Left empty because the category request is already issued at the end of initView.
     */
    @Override
    protected void loadDatas() {

    }

    private void getDataFromService() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("shop_id",shop_id);
        OkGo.<LazyResponse<List<ShopClassBean>>>post("https://api.storefront.example/index.php/Api/ShopApi/getGoodsCat")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ShopClassBean>>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ShopClassBean>>> response) {
                        super.onSuccess(response);
                        List<ShopClassBean> lists=response.body().getData();
                        // Null and an empty list both count as no categories; the adapter is not
                        // cleared here, only given the empty view.
                        if(lists==null||lists.size()==0){
                            adapter.setEmptyView(emptyView);
                        }else{
                            // setNewData replaces rather than appends, so a repeated request does
                            // not duplicate categories.
                            adapter.setNewData(response.body().getData());
                        }
                    }
                });
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
