/*
 * Puts the cart into one list of rows for a multi-type adapter. A single class carries both the
 * shop heading fields and the goods line fields, and itemType picks which apply. Every field that
 * has a getter also has a setter, so rows can be built from the server's cart and changed in
 * place, such as the bought number or the tick.
 */
package example.com.fristsquare.ui.shoppingfragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the cart list: type 1 is a shop's heading (shop_name, shop_id), type 2 one goods line of
 * that shop, which the user may tick (ischeck).
 */
public class ShopingBean implements MultiItemEntity {
    /**
     * getItemType returns this. Left at 0 it matches neither row type, so set it when building
     * each row.
     */
    private int itemType;
    private String shop_name;
    private String shop_id;
    private String goods_id;
    /**
     * Kept as text, so a changed count must be formatted back into a string for setBuy_number.
     */
    private String buy_number;
    private String goods_name;
    private String goods_img;
    private String price;
    private String is_valid;
    private String weight;
    private String goods_spec;
    private String cart_id;
    private String goods_spec_ids;
    /**
     * Like buy_number, this is a string; parse both before comparing a count with the minimum.
     */
    private String min_num;
    /**
     * The only field that comes from no cart value. It is false on each new row until setIscheck
     * is called, and it matters only for goods rows.
     */
    private boolean ischeck;

    /**
     * Required by MultiItemEntity; the adapter reads it to choose a row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_spec_ids() {
        return goods_spec_ids;
    }

    public void setGoods_spec_ids(String goods_spec_ids) {
        this.goods_spec_ids = goods_spec_ids;
    }

    public String getMin_num() {
        return min_num;
    }

    public void setMin_num(String min_num) {
        this.min_num = min_num;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
