package example.com.fristsquare.ui.homefragment.goodsinfo;

/**
 * The price, stock and least number sold of one spec choice (GoodsApi/getGoodsSpecPrice).
 */
public class GoodsPriceBean {
    private String price;
    private String store_count;
    private String min_sale_num;

    public String getPrice() {
        return price;
    }

    public String getStore_count() {
        return store_count;
    }

    public String getMin_sale_num() {
        return min_sale_num;
    }
}
