/*
 * One goods as listed: id, name, picture and price, the price kept as text as sent, with getters
 * only.
 */
package example.com.fristsquare.bean;

/**
 * One goods of a shop's own category (ShopApi/getShopGoodsList).
 */
public class ShopClass2bean {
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
