/*
 * Holds one goods as read-only fields. The price stays the server's string and is not parsed into
 * a number.
 */
package example.com.fristsquare.ui.servicefragment.serviceshop;

/**
 * One machinery goods of a service shop (ShopApi/MachineShopGoods).
 */
public class ShrviceShopBean {
    private String id;
    private String goods_name;
    private String goods_img;
    private String shop_price;

    public String getId() {
        return id;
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
