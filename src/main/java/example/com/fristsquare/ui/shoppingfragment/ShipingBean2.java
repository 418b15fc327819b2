/*
 * Read-only model of one shop's cart, with its goods lines nested as GoodsBean. Every value,
 * counts and prices included, stays the server's string, so callers parse before any arithmetic.
 */
package example.com.fristsquare.ui.shoppingfragment;

import java.util.List;

/**
 * The cart of one shop as CartApi/getCartList answers it (shop_id, shop_name, its goods); CartApi/editGoodsNum
 * answers the number now in the cart as buy_number.
 */
public class ShipingBean2 {
    private String shop_id;
    private String shop_name;
    /**
     * This is the shop-level field read from the count-edit answer, not the per-line count, which
     * is GoodsBean.buy_number.
     */
    private String buy_number;
    private List<GoodsBean> goods;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * One cart line. A ShopingBean row has a setter for each of these eleven fields, so a line can
     * be copied into a goods row field by field.
     */
    public static class GoodsBean {
        private String cart_id;
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String price;
        private String buy_number;
        /**
         * min_num, is_valid and weight are strings as well; parse or compare them as text, since
         * they are not typed numbers or flags.
         */
        private String min_num;
        private String is_valid;
        private String weight;
        private String goods_spec;
        /**
         * goods_spec holds the spec as text and goods_spec_ids a separate string for it; neither
         * is split here.
         */
        private String goods_spec_ids;

        public String getCart_id() {
            return cart_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getPrice() {
            return price;
        }

        public String getBuy_number() {
            return buy_number;
        }

        public String getMin_num() {
            return min_num;
        }

        public String getIs_valid() {
            return is_valid;
        }

        public String getWeight() {
            return weight;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getGoods_spec_ids() {
            return goods_spec_ids;
        }
    }
}
