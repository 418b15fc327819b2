/*
 * Binds each limited-time offer to a row. A row shows the image, the name, the activity price with
 * a ¥ prefix, the struck-through shop price, and a sales percentage as both text and progress.
 */
package example.com.fristsquare.ui.homefragment.timelinit;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import example.com.fristsquare.R;
import example.com.fristsquare.utils.XImage;

public class TimeGoodsAdapter extends BaseQuickAdapter<TimeGoodsBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public TimeGoodsAdapter(Context context) {
        super(R.layout.home_goods_time_item_recyclerview);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeGoodsBean.ListBean item) {
        XImage.loadImage((ImageView) helper.getView(R.id.iv_goods_img), "" + item.getGoods_img());
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_goods_price, "¥" + item.getActivity_price());
        TextView tv_goods_aboli_price = helper.getView(R.id.tv_goods_aboli_price);
        // ORs the strike-through flag into the existing paint flags, so other flags are kept, and
        // repeating it on a recycled row changes nothing.
        tv_goods_aboli_price.getPaint().setFlags(tv_goods_aboli_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_goods_aboli_price.setText("¥" + item.getShop_price());
        ProgressBar mProgressBar = helper.getView(R.id.progressBar);

        // If reading or applying the sale rate throws, the row falls back to 0% text and an empty
        // progress bar instead of failing the bind.
        try{
        helper.setText(R.id.tv_sell_cout, "已售" + item.getSale_rate()+"%");
        mProgressBar.setProgress(item.getSale_rate());
        }catch (Exception e){
            helper.setText(R.id.tv_sell_cout, "已售0%");
            mProgressBar.setProgress(0);

        }
    }
}
