/*
 * RecyclerView adapter for the confirm screen with one row per shop: shop name, that shop's
 * freight, a nested list of its goods and an order-message field. Typing into the field writes
 * straight into the row's GoodsListBeanX, which addOrder later reads back as the remark for that
 * shop.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.util.List;

public class SubmitOrdersAdapter extends BaseQuickAdapter<SubmitOrdersBean.GoodsListBeanX, BaseViewHolder> {

    private Context mContext;

    public SubmitOrdersAdapter(Context mContext) {
        super(R.layout.order_item_rcyclerview);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SubmitOrdersBean.GoodsListBeanX item) {

        helper.setText(R.id.tv_shop_name, item.getShop_name())
                .setText(R.id.tv_price_freight, "¥" + item.getShop_express());
        List<SubmitOrdersBean.GoodsListBeanX.GoodsListBean> goodsListBeans = item.getGoods_list();
        // A new inner adapter and layout manager are set on each bind, so a recycled row shows
        // only the current shop's goods.
        SubmitOrdersAdapter2 adapter2 = new SubmitOrdersAdapter2();
        RecyclerView mRv = helper.getView(R.id.rv_goods);

        mRv.setLayoutManager(new WrapContentLinearLayoutManager(mContext));

        mRv.setAdapter(adapter2);
        adapter2.setNewData(goodsListBeans);


        final EditText et = helper.getView(R.id.et_context);

        // drop the watcher left over from a recycled row before setting its text
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }

        // The saved message is set while no watcher is attached, so restoring it does not write
        // back into any item.
        helper.setText(R.id.et_context, item.getMessage());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Captures item, so each edit updates the shop this row was bound to; the watcher
                // kept in the tag is removed on the row's next bind.
                item.setMessage(et.getText().toString());
            }
        };

        et.addTextChangedListener(watcher);
        et.setTag(watcher);
    }
}
