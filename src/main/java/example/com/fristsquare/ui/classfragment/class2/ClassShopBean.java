package example.com.fristsquare.ui.classfragment.class2;

/**
 * One shop found by name (ShopApi/seachShopName): its logo, name, address, opening date, how many goods
 * it sold (goods_counts) and how many it offers (goods_count), and the id that opens it.
 */
public class ClassShopBean {
    private String shop_id;
    private String shop_name;
    private String shop_logo;
    private String adress;
    private String add_time;
    private String goods_counts;
    private String goods_count;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getAdress() {
        return adress;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getGoods_counts() {
        return goods_counts;
    }

    public String getGoods_count() {
        return goods_count;
    }
}
