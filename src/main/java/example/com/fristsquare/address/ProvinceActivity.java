/*
 * A three-level region picker. Each of three lists is filled by posting a parent_id to a
 * region-list service. loadDatas asks for the first level with an empty parent_id. Tapping an item
 * marks it selected, empties the lists below it and requests its children for the next list. The
 * index field records which list the next reply fills. Tapping a third-level item returns pid,
 * cid, ctid and the three names joined by spaces, then finishes.
 */
package example.com.fristsquare.address;

import android.content.Intent;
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
import example.com.fristsquare.view.SpaceItemDecoration;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.List;

public class ProvinceActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    /**
     * The list the next getData reply fills: 1 for rv, 2 for rv1, 3 for rv2. Each click listener
     * sets it before calling getData.
     */
    int index = 1;


    private CityAdapter adapter, adapter1, adapter2;
    /**
     * Id and name of the current pick at each level. They are reset only when an item at that
     * level is tapped.
     */
    private String pid, pname, cid, cname, ctid, ctidname;
    private String address;

    @Override
    public int getContentResid() {
        return R.layout.city_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("选择所在区域");
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv1.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv2.setLayoutManager(new WrapContentLinearLayoutManager(this));

        rv.addItemDecoration(new SpaceItemDecoration(2));
        rv1.addItemDecoration(new SpaceItemDecoration(2));
        rv2.addItemDecoration(new SpaceItemDecoration(2));

        adapter = new CityAdapter();
        adapter.bindToRecyclerView(rv);


        adapter1 = new CityAdapter();
        adapter1.bindToRecyclerView(rv1);

        adapter2 = new CityAdapter();
        adapter2.bindToRecyclerView(rv2);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                pid = adapter.getData().get(position).getId() + "";
                pname = adapter.getData().get(position).getRegion_name() + "";
                // Clearing every flag before setting the tapped one keeps exactly one highlighted
                // item in this list.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setSelect(false);
                }
                adapter.getData().get(position).setSelect(true);
                index = 2;
                // Both lower lists are emptied so children of the previous pick are not shown
                // while the new request runs. For example, tapping a first-level item sets index
                // 2, and the reply lands in rv1.
                adapter1.setNewData(null);
                adapter2.setNewData(null);
                adapter.notifyDataSetChanged();
                getData(pid);
            }
        });

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                index = 3;
                cid = adapter1.getData().get(position).getId() + "";
                cname = adapter1.getData().get(position).getRegion_name() + "";
                for (int i = 0; i < adapter1.getData().size(); i++) {
                    adapter1.getData().get(i).setSelect(false);
                }
                adapter1.getData().get(position).setSelect(true);
                // Only the third list is emptied; the first-level pick and its list stay as they
                // are.
                adapter2.setNewData(null);
                adapter1.notifyDataSetChanged();
                getData(cid);
            }
        });

        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                ctid = adapter2.getData().get(position).getId() + "";
                ctidname = adapter2.getData().get(position).getRegion_name() + "";
                Intent intent = new Intent();
                intent.putExtra("pid", pid);
                intent.putExtra("cid", cid);
                intent.putExtra("ctid", ctid);
                // The names are joined with single spaces, e.g. A, B and C give "A B C".
                intent.putExtra("address", pname + " " + cname + " " + ctidname);


                for (int i = 0; i < adapter2.getData().size(); i++) {
                    adapter2.getData().get(i).setSelect(false);
                }
                adapter2.getData().get(position).setSelect(true);
                adapter2.notifyDataSetChanged();
                // The reply is sent as RESULT_CANCELED; both address screens read its extras
                // without checking the result code.
                setResult(RESULT_CANCELED, intent);
                finish();

            }
        });


    }


    @Override
    protected void loadDatas() {
        // The first list is requested with an empty parent_id while index is still 1, so the reply
        // fills rv.
        getData("");
    }


    private void getData(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("parent_id", id);
        // Copying index into a final local means a click made before this reply arrives cannot
        // change the list it fills.
        final int target = index;
        // The request is tagged with this activity, which OkGo can use to cancel requests by tag.
        OkGo.<LazyResponse<List<CityBean>>>post("https://app.regions.example/index.php/Core/RegionApi/getRegionList")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<CityBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CityBean>>> response) {
                        super.onSuccess(response);
                        response.body().getData();

                        // The list to fill is chosen from the index held when this request was
                        // sent.
                        if (target == 1) {
                            adapter.setNewData(response.body().getData());
                        } else if (target == 2) {
                            adapter1.setNewData(response.body().getData());
                        } else {
                            adapter2.setNewData(response.body().getData());
                        }


                    }
                });
    }


    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
