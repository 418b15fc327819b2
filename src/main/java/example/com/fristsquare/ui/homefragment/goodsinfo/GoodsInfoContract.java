package example.com.fristsquare.ui.homefragment.goodsinfo;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;

import java.util.List;

/**
 * The goods detail screen and its presenter: the goods, its spec groups, the price of a spec
 * choice, and adding to the cart.
 */
public class GoodsInfoContract {
    interface Presenter extends BasePresenter<View> {
        void getDataFromServer(String goods_id);

        void getGoodsSpec(String goods_id);

        void addCart(String goods_id, String spec_key, String buy_number);

        void getPrice(String goods_id, String spec_key);
    }

    interface View extends BaseView {
        void loadingData(GoodsBean2 goodsBean);

        void getGoodsSpecSucceed(List<GoodsInfoBean> lists);

        void getPriceSucceed(GoodsPriceBean bean);
    }
}
