/*
 * Shows a two-pane category browser: a list of top categories on the left and a three-column grid
 * of the selected category's children on the right. ClassPresenter fetches the data and calls back
 * loadingData for the left list and loadingData2 for the grid. Tapping a left item makes it the
 * only selected one and requests its children by cat_id. init must run before loadDatas, because
 * loadDatas uses the presenter and adapters that init creates.
 */
package example.com.fristsquare.ui.classfragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.bean.ClassifyBean;
import example.com.fristsquare.bean.SonCategoryListBean;
import example.com.fristsquare.ui.classfragment.class2.Classify2Activity;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseFragment implements ClassContract.View {
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    Unbinder unbinder;
    ClassifyLeftAdapter leftAdapter;
    ClassifyRightAdapter rightAdapter;

    ClassPresenter mPresenter;

    @Override
    protected int getContentResid() {
        return R.layout.class_fragment;
    }

    /**
     * Backing list given to the right adapter at construction; loadingData2 swaps in the new list
     * and passes that same list to the adapter.
     */
    List<SonCategoryListBean> lists = new ArrayList<>();

    @Override
    protected void init(View view) {
        mPresenter = new ClassPresenter(this, getActivity());
        unbinder = ButterKnife.bind(this, view);
        rightAdapter = new ClassifyRightAdapter(lists);
        leftAdapter = new ClassifyLeftAdapter();
        rvRight.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvLeft.setLayoutManager(new LinearLayoutManager(getContext()));

        // The layout managers are set before the adapters because the right adapter installs its
        // span lookup on attach, and only if a GridLayoutManager is already present.
        rvRight.setAdapter(rightAdapter);
        rvLeft.setAdapter(leftAdapter);
    }

    @Override
    protected void loadDatas() {
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag first, so exactly one left item is selected after the tap.
                for (int i = 0; i < leftAdapter.getData().size(); i++) {
                    leftAdapter.getData().get(i).setIselect(false);
                }
                leftAdapter.getData().get(position).setIselect(true);
                mPresenter.getSonCategoryList(leftAdapter.getData().get(position).getCat_id());
                // Redraws all rows, not just the tapped one, so the previously selected row loses
                // its highlight.
                adapter.notifyDataSetChanged();
            }
        });
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type 3 cells open the next screen; taps on other item types do nothing.
                if (rightAdapter.getData().get(position).getItemType() == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id",rightAdapter.getData().get(position).getCat_id());
                    bundle.putString("self","2");
                    gotoActivity(Classify2Activity.class,false,bundle);
                }
            }
        });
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
        if (beans != null) {
            leftAdapter.setNewData(beans);
            try {
                // Selects the first category and loads its children by default; with an empty list
                // get(0) throws, and the empty catch leaves nothing selected and sends no request.
                leftAdapter.getData().get(0).setIselect(true);
                mPresenter.getSonCategoryList(leftAdapter.getData().get(0).getCat_id());

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void loadingData2(List<SonCategoryListBean> beans) {
        lists = beans;
        // A null list clears the adapter's data and attaches the empty view.
        if (beans != null) {
            rightAdapter.setNewData(lists);
        } else {
            lists = new ArrayList<>();
            rightAdapter.setNewData(lists);
            rightAdapter.setEmptyView(emptyView);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView fields; a second call throws because the binding drops its
        // target on the first.
        unbinder.unbind();
    }
}
