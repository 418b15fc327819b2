/*
 * Shows a two-column category browser, with top-level categories in a left list and their child
 * categories in a three-column grid on the right. initView creates the presenter and both
 * adapters, and loadDatas wires the click listeners and then requests the top level. loadingData
 * fills the left list, marks its first entry selected and asks for that entry's children, which
 * arrive in loadingData2. Tapping a left entry moves the selection and reloads the right grid.
 * Tapping a right item of type 3 opens Classify2Activity with that category's id.
 */
package example.com.fristsquare.ui.homefragment.selfclass;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.bean.ClassifyBean;
import example.com.fristsquare.bean.SonCategoryListBean;
import example.com.fristsquare.ui.classfragment.ClassifyLeftAdapter;
import example.com.fristsquare.ui.classfragment.ClassifyRightAdapter;
import example.com.fristsquare.ui.classfragment.class2.Classify2Activity;

import java.util.ArrayList;
import java.util.List;

public class SelfClassfyActivity extends BaseActivity implements SelfClassContract.View {


    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Unbinder unbinder;

    ClassifyRightAdapter rightAdapter;
    ClassifyLeftAdapter leftAdapter;

    SelfClassPresenter mPresenter;
    /**
     * Starting backing list for rightAdapter; loadingData2 later points this field at each
     * delivered list.
     */
    List<SonCategoryListBean> lists = new ArrayList<>();

    @Override
    public int getContentResid() {
        return R.layout.activity_self_classfy;
    }

    @Override
    protected void initView() {
        // The activity serves as both view and context, so request tags are this activity.
        mPresenter = new SelfClassPresenter(this, this);
        // Must run before tvTitle or the RecyclerViews are used, because ButterKnife fills those
        // fields.
        unbinder = ButterKnife.bind(this);

        tvTitle.setText("自营分类");
        rightAdapter = new ClassifyRightAdapter(lists);
        leftAdapter = new ClassifyLeftAdapter();
        rvRight.setLayoutManager(new GridLayoutManager(this, 3));
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvRight.setAdapter(rightAdapter);
        rvLeft.setAdapter(leftAdapter);
    }

    @Override
    protected void loadDatas() {

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag first, so exactly one entry is selected after the tap.
                for (int i = 0; i < leftAdapter.getData().size(); i++) {
                    leftAdapter.getData().get(i).setIselect(false);
                }
                leftAdapter.getData().get(position).setIselect(true);
                mPresenter.getSonCategoryList(leftAdapter.getData().get(position).getCat_id());
                // Redraws the whole list because two rows' flags changed.
                adapter.notifyDataSetChanged();
            }
        });

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // item type 3 is a category that opens the goods list
                if (rightAdapter.getData().get(position).getItemType() == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", rightAdapter.getData().get(position).getCat_id());
                    bundle.putString("self", "1");
                    gotoActivity(Classify2Activity.class, false, bundle);
                }
            }
        });
        // The top level is requested last, once both click listeners are in place.
        mPresenter.getDataFromServer();

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadingData(List<ClassifyBean> beans) {
        // A null result leaves the left list as it was.
        if (beans != null) {
            leftAdapter.setNewData(beans);
            // On an empty list get(0) throws and the catch absorbs it, so no child request is sent
            // and the right grid keeps its content.
            try {
                leftAdapter.getData().get(0).setIselect(true);

                // Loads the first category's children, so the right grid has content on first
                // display.
                mPresenter.getSonCategoryList(leftAdapter.getData().get(0).getCat_id());
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void loadingData2(List<SonCategoryListBean> beans) {
        // The field may now be null when the server sent no children.
        lists = beans;
        if (beans != null)
            rightAdapter.setNewData(lists);
        else
            rightAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initView.
        unbinder.unbind();
    }


    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
