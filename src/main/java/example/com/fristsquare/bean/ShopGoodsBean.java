/*
 * Wraps one page of goods as a single list under the goodsList key; the list is null when that key
 * is missing.
 */
package example.com.fristsquare.bean;

import java.util.List;

/**
 * One page of a shop's goods (ShopApi/shop_goods).
 */
public class ShopGoodsBean {
    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Same four fields as ShopClass2bean, but nested here.
     */
    public static class GoodsListBean {
        private String goods_id;
        private String goods_name;
        private String goods_img;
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
