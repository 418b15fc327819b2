/*
 * Shows the lease order list in a fragment and opens the service order screen when any row is
 * tapped. init binds views, wires an initially empty adapter to the RecyclerView and sets the
 * click handler; onDestroyView releases the binding. Nothing here loads or adds rows, so the list
 * stays as the empty field list.
 */
package example.com.fristsquare.ui.meFragment.leaseorder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.ui.servicefragment.mechanical.order.ServiceOrderActivity;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LeaseOredrFragment extends BaseFragment {
    /**
     * Holds the ButterKnife binding made in init so onDestroyView can release it; it must not be
     * used before init.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    /**
     * Backing list for the adapter; it starts empty and is never filled here.
     */
    List<LeaseOrderBean> lists = new ArrayList<>();
    LeaseOrderAdapter adapter;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View contentView) {
        super.init(contentView);
        // Must run before rvOrder is touched, since the binding is what assigns rvOrder.
        unbinder = ButterKnife.bind(this, contentView);
        adapter = new LeaseOrderAdapter(lists);
        // Adds spacing between rows, using an amount of 10.
        rvOrder.addItemDecoration(new SpaceItemDecoration(10));
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(adapter);
        // Every row opens the same activity, and no position or item data is passed along.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                gotoActivity(ServiceOrderActivity.class);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the rvOrder reference after the view is torn down; a second call would throw
        // because the binding refuses to unbind twice.
        unbinder.unbind();
    }

}
