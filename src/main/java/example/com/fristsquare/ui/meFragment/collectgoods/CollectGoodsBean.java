package example.com.fristsquare.ui.meFragment.collectgoods;

/**
 * One goods the user collected (UserCenterApi/getFavoriteGoodsList); item_id "1" a goods of the shops,
 * else a machinery. ischeck: chosen for removal on the screen.
 */
public class CollectGoodsBean {
    private String favorite_id;
    private String item_id;
    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String shop_price;
    private boolean ischeck;

    public String getFavorite_id() {
        return favorite_id;
    }

    public String getItem_id() {
        return item_id;
    }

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

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
