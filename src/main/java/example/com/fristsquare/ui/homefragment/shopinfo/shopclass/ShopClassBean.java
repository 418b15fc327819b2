package example.com.fristsquare.ui.homefragment.shopinfo.shopclass;

/**
 * One of a shop's own goods categories (ShopApi/getGoodsCat: id, cate_name); a list that names its
 * categories cat_name reads that instead.
 */
public class ShopClassBean {
    private String id;
    private String cate_name;
    private String cat_name;

    public String getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCat_name() {
        return cat_name;
    }
}
