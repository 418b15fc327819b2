package example.com.fristsquare.ui.homefragment.shopinfo.shopclass;

/**
 * One of a shop's own goods categories (ShopApi/getGoodsCat: id, cate_name); a list that names its
 * categories cat_name (and their ids cat_id, e.g. MachineGoodsApi/getMachineCat) reads that instead.
 */
public class ShopClassBean {
    private String id;
    private String cate_name;
    private String cat_name;
    private String cat_id;

    public String getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }
}
