/*
 * Provides lease order rows for a RecyclerView, inflating one shared item layout for each
 * LeaseOrderBean in the list it is handed; convert fills in no fields.
 */
package example.com.fristsquare.ui.meFragment.leaseorder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

import java.util.ArrayList;
import java.util.List;

public class LeaseOrderAdapter extends BaseQuickAdapter<LeaseOrderBean, BaseViewHolder> {

    /**
     * The caller's list becomes the adapter's data, and the fixed item layout is used for every
     * row.
     */
    public LeaseOrderAdapter(List<LeaseOrderBean> data) {
        super(R.layout.myservice_item_recyclerview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseOrderBean item) {
        List<String> ways = new ArrayList<>();
    }
}
