/*
 * Two-pane category picker: the left list shows top-level categories fetched with parent 0, and
 * choosing one fetches its children into a three-column grid on the right. In that grid each
 * second-level category is a full-width header row followed by its third-level entries. The
 * type_id sent by both requests is chosen from the launching bundle's type. Tapping a grid row
 * either returns its id and name to the caller with result code 30, or opens a search, service or
 * demand screen with the launching bundle plus that id. loadDatas attaches listeners to the
 * adapters that initView creates, so initView has to run first.
 */
package example.com.fristsquare.ui.servicefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import example.com.fristsquare.bean.ClassifyBean;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.servicefragment.demand.DemandClassifyActivity;
import example.com.fristsquare.ui.servicefragment.mechanical.seachmechanicl.SearchMCActivity;
import example.com.fristsquare.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    ClassLeftAdapter adapter_left;
    ClassRightAdapter adapter_right;


    @Override
    public int getContentResid() {
        return R.layout.class_activity;
    }

    /**
     * The launching extras, which are also reused and changed as the extras for the next screen,
     * so keys written by one tap stay in the bundle for later taps.
     */
    private Bundle bundle;
    /**
     * classtype comes from the intent's "class" extra; when it is non-empty the screen acts as a
     * picker that returns a result, and class2 selects the search route.
     */
    String classtype, class2;
    int type;
    /**
     * An index of 2 routes grid taps to the service screen; any other value routes them to the
     * demand screen.
     */
    private int index;

    @Override
    protected void initView() {
        bundle = getIntent().getExtras();
        // Without extras there is nothing to configure, so the screen closes; loadDatas checks the
        // same field, so no request is sent.
        if (bundle == null) {
            finish();
            return;
        }
        classtype = getIntent().getStringExtra("class");
        class2 = bundle.getString("class2");
        type = bundle.getInt("type");
        index = bundle.getInt("index");
        // Views are bound only here, so tvTitle and both lists can be used only after this call.
        ButterKnife.bind(this);
        String title = bundle.getString("title");
        tvTitle.setText(title);
        rvLeft.setLayoutManager(new LinearLayoutManager(this));


        adapter_left = new ClassLeftAdapter();
        // The right adapter wraps the same lists instance that getDataFromServer2 clears and
        // refills.
        adapter_right = new ClassRightAdapter(lists);
        // Three columns; ClassRightAdapter makes header rows span all three.
        rvRight.setLayoutManager(new GridLayoutManager(this, 3));
        rvLeft.setAdapter(adapter_left);
        rvRight.setAdapter(adapter_right);


    }

    /**
     * Flattened rows for the grid: a type 1 header for each second-level category, followed by a
     * type 2 row for each of its children.
     */
    List<ClassBean2> lists = new ArrayList<>();

    @Override
    protected void loadDatas() {
        if (bundle == null) return;

        adapter_left.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared and then the tapped one is set, that
                // category's children are loaded, and notifyDataSetChanged redraws the highlight.
                for (int i = 0; i < adapter_left.getData().size(); i++) {
                    adapter_left.getData().get(i).setIselect(false);
                }
                adapter_left.getData().get(position).setIselect(true);
                getDataFromServer2(adapter_left.getData().get(position).getCat_id());
                adapter_left.notifyDataSetChanged();
            }
        });
        adapter_right.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "class" extra is checked first, then "class2", then index. For example, with
                // class empty and class2 set, the tap opens SearchMCActivity with cat_id added.
                if (!TextUtils.isEmpty(classtype)) {
                    Intent intent = new Intent();
                    intent.putExtra("cat_id", adapter_right.getData().get(position).getCat_id());
                    intent.putExtra("cat_name", adapter_right.getData().get(position).getCat_name());
                    setResult(30, intent);
                    finish();
                } else if(!TextUtils.isEmpty(class2)){
                    bundle.putString("cat_id", adapter_right.getData().get(position).getCat_id());
                    gotoActivity(SearchMCActivity.class, false, bundle);
                }else {
                    // The same id is stored under both parent_id and category_id.
                    bundle.putString("parent_id", adapter_right.getData().get(position).getCat_id());
                    bundle.putString("category_id", adapter_right.getData().get(position).getCat_id());
                    if (index==2) {
                        gotoActivity(ServiceClassifyActivity.class, false, bundle);
                    }else {
                        gotoActivity(DemandClassifyActivity.class, false, bundle);
                    }

                }
            }
        });


        getDataFromServer();
    }

    private void getDataFromServer() {
        HttpParams httpParams = new HttpParams();
        // Mapping of type to type_id: 6 gives 1, 7 gives 2, 16 gives 4, and any other value gives
        // 3, including 0 when the extra is missing.
        if (type==6) {
            httpParams.put("type_id", 1);//哪种类型的分类
        }else if(type==7) {
            httpParams.put("type_id", 2);//哪种类型的分类
        }else if (type==16){
            httpParams.put("type_id",4);
        }else {
            httpParams.put("type_id",3);
        }
        // A parent_id of 0 requests the top level.
        httpParams.put("parent_id", 0);
        httpParams.put("token", PreferenceUtils.getString("token"));

        OkGo.<LazyResponse<List<ClassifyBean>>>post("https://app.example/index.php/Api/ServiceApi/getCategoryByParentId")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ClassifyBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ClassifyBean>>> response) {
                        super.onSuccess(response);
                        List<ClassifyBean> classifyBean = response.body().getData();
                        // Null data leaves the left list as it was.
                        if (classifyBean != null) {
                            adapter_left.setNewData(classifyBean);
                            // The first category is selected and its children are loaded
                            // automatically; an empty list makes get(0) throw, the empty catch
                            // ignores it, and the grid keeps its old content.
                            try {
                                adapter_left.getData().get(0).setIselect(true);
                                getDataFromServer2(adapter_left.getData().get(0).getCat_id());
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the children of parent_id from the same endpoint; each returned category carries a
     * nested list of third-level entries.
     */
    private void getDataFromServer2(String parent_id) {
        HttpParams httpParams = new HttpParams();
        if (type==6) {
            httpParams.put("type_id", 1);//哪种类型的分类
        }else if(type==7) {
            httpParams.put("type_id", 2);//哪种类型的分类
        }else if (type==16){
            httpParams.put("type_id",4);
        }else {
            httpParams.put("type_id",3);
        }
        httpParams.put("parent_id", parent_id);
        httpParams.put("token", PreferenceUtils.getString("token"));

        OkGo.<LazyResponse<List<ClassBean>>>post("https://app.example/index.php/Api/ServiceApi/getCategoryByParentId")
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<ClassBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ClassBean>>> response) {
                        super.onSuccess(response);
                        List<ClassBean> classifyBean = response.body().getData();
                        // A non-empty result rebuilds the rows; a null or empty one clears them
                        // and shows the empty view.
                        if (classifyBean != null && classifyBean.size() != 0) {
                            // Clearing comes first because lists is shared with the adapter and
                            // reused on every tap.
                            lists.clear();
                            for (int i = 0; i < classifyBean.size(); i++) {
                                ClassBean2 beans = new ClassBean2();
                                beans.setItemType(1);
                                beans.setCat_id(classifyBean.get(i).getCat_id());
                                beans.setCat_name(classifyBean.get(i).getCat_name());
                                beans.setParent_id(classifyBean.get(i).getParent_id());
                                lists.add(beans);
                                // Each category must carry a non-null third list, since its size
                                // is read without a check. Example: categories with 3 and 0
                                // children give header, 3 entries, header, which is 5 rows.
                                List<ClassBean.ThirdBean> goodsList = classifyBean.get(i).getThird();
                                for (int j = 0; j < goodsList.size(); j++) {
                                    ClassBean2 beans2 = new ClassBean2();
                                    beans2.setParent_id(goodsList.get(j).getParent_id());
                                    beans2.setImage(goodsList.get(j).getImage());
                                    beans2.setCat_name(goodsList.get(j).getCat_name());
                                    beans2.setItemType(2);
                                    beans2.setCat_id(goodsList.get(j).getCat_id());
                                    lists.add(beans2);
                                }
                            }

                            // Passing the same refilled list instance refreshes the grid.
                            adapter_right.setNewData(lists);
                        } else {
                            lists.clear();
                            adapter_right.setNewData(lists);
                            adapter_right.setEmptyView(emptyView);
                        }
                    }
                });
    }




    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
