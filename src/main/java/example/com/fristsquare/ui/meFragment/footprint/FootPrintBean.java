/*
 * Flattens footprints into rows for a multi-type list. itemType tells the adapter which layout a
 * row uses, and the same class holds either a header's date or a viewed item's goods fields. Every
 * field has a setter, so rows are built in code rather than only parsed. ischeck marks a row
 * chosen on screen.
 */
package example.com.fristsquare.ui.meFragment.footprint;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One row of the footprints: a date header (type 1) or a goods viewed that day (type 2). */
public class FootPrintBean implements MultiItemEntity {
    /**
     * Set this before the row is shown, because the int default 0 matches neither type 1 nor type
     * 2.
     */
    private int itemType;
    private String date;
    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String shop_price;
    /**
     * Starts false and is changed only through setIscheck.
     */
    private boolean ischeck;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
