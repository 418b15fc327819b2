/*
 * Holds a collected shop as the list reads it: the favourite's id, the shop's details in a nested
 * ShopInfoBean, and a local ischeck flag. Only ischeck can change after parsing; the other fields
 * have no setters, so they keep whatever deserialization wrote.
 */
package example.com.fristsquare.ui.meFragment.colletctshop;

/**
 * One shop the user collected (UserCenterApi/getFavoriteShopList). ischeck: chosen for removal on the screen.
 */
public class CollectShopBean {
    /**
     * fav_id identifies the collection entry, which is separate from the shop's own shop_id inside
     * shop_info.
     */
    private String fav_id;
    private ShopInfoBean shop_info;
    /**
     * A primitive that defaults to false, so a parsed entry starts unchosen unless the answer
     * carries an ischeck key.
     */
    private boolean ischeck;

    public String getFav_id() {
        return fav_id;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /** shop_type "1" a goods shop, else a service shop. */
    public static class ShopInfoBean {
        private String shop_id;
        private String shop_name;
        private String shop_logo;
        private String address;
        /**
         * Kept as a string, so compare it with "1" as text, not as a number.
         */
        private String shop_type;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getAddress() {
            return address;
        }

        public String getShop_type() {
            return shop_type;
        }
    }
}
