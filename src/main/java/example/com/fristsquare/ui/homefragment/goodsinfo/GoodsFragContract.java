/*
 * Declares the collect-goods pair: the presenter sends a goods id, and the view is told when
 * collecting succeeded.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import example.com.fristsquare.base.BasePresenter;
import example.com.fristsquare.base.BaseView;

public class GoodsFragContract {
    interface Presenter extends BasePresenter<View>{
        void collectGoods(String goods_id);
    }

    interface View extends BaseView{
        void collectGoodsSucceed();
    }
}
