/*
 * Shows balance records grouped by date: each row is one CapitalsBean with its date and an inner
 * list of that day's entries, drawn by CapitalAdapter2.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;

public class CapitalAdapter extends BaseQuickAdapter<CapitalsBean, BaseViewHolder> {

    Context context;

    public CapitalAdapter(Context context) {
        super(R.layout.colletc_fotprint_2_item_recyclerview);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CapitalsBean item) {
        helper.setText(R.id.tv_time,item.getDate());

        RecyclerView rv = helper.getView(R.id.rv);
        // A fresh layout manager and CapitalAdapter2 are made on every bind, so a recycled row
        // never keeps the previous group's entries.
        rv.setLayoutManager(new LinearLayoutManager(context));
        CapitalAdapter2 adapter = new CapitalAdapter2();
        rv.setAdapter(adapter);
        adapter.setNewData(item.getLog_list());

    }


}
