/*
 * Groups browsing history by date: each FootBean2 carries one date and the goods viewed then,
 * read-only after parsing. FootPrintBean has the same date and goods fields laid out as one flat
 * row.
 */
package example.com.fristsquare.ui.meFragment.footprint;

import java.util.List;

/** The goods the user viewed on one date (UserCenterApi/getBrowseList). */
public class FootBean2 {
    private String date;
    private List<GoodsListBean> goods_list;

    public String getDate() {
        return date;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class GoodsListBean {
        private String goods_id;
        private String goods_name;
        private String goods_img;
        /**
         * The price arrives as text and is kept unparsed.
         */
        private String shop_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getShop_price() {
            return shop_price;
        }
    }
}
