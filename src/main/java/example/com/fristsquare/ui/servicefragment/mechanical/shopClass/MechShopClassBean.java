package example.com.fristsquare.ui.servicefragment.mechanical.shopClass;

/**
 * One machine of a service shop's machinery category (MachineGoodsApi/getMachineListByCategory): its id,
 * name, picture and deposit price.
 */
public class MechShopClassBean {
    private String id;
    private String goods_name;
    private String goods_img;
    private String deposit_price;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getDeposit_price() {
        return deposit_price;
    }
}
