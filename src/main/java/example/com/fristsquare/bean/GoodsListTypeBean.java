/*
 * A read-only goods row whose values are all text, shop_price included, so parse the price before
 * computing with it.
 */
package example.com.fristsquare.bean;

/**
 * One goods of a list by type (GoodsApi/goodsListByType).
 */
public class GoodsListTypeBean {
    private String goods_id;
    private String goods_img;
    private String goods_name;
    private String shop_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }
}
