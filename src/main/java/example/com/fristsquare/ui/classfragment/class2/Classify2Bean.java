package example.com.fristsquare.ui.classfragment.class2;

/**
 * One goods of a category's list (GoodsApi/goodsList): what its card shows and the id that opens it.
 */
public class Classify2Bean {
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
