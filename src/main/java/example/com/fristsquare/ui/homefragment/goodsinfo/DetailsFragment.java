/*
 * Shows a goods description as HTML: the GoodsBean2 passed in the fragment arguments under "goods"
 * supplies the markup that is loaded into the WebView.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;

public class DetailsFragment extends BaseFragment {
    private String goods_id;

    @BindView(R.id.wb)
    WebView wb;

    @Override
    protected int getContentResid() {
        return R.layout.foot_view;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        ButterKnife.bind(this, view);
        wb.setVisibility(View.VISIBLE);

    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // A missing "goods" entry yields null and skips loading; with a null base URL, relative
        // references in the markup resolve against about:blank.
        GoodsBean2 beans = (GoodsBean2) getArguments().getSerializable("goods");
        if (beans != null) {
            wb.loadDataWithBaseURL(null, beans.getGoods_info().getContent(), "text/html", "utf-8", null);
        }

    }
}
