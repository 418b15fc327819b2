/*
 * Holds a shop's archives as parsed, with its evaluation summary in CommentBean and its grade in
 * ShopGradeBean. Fields are set by reflection; is_favorite is the only one with a setter, so it
 * alone can change after parsing.
 */
package example.com.fristsquare.bean;

/**
 * A shop's archives (ShopApi/shopFiles): who runs it, since when, where, its grade and what its
 * evaluations say.
 */
public class ShopArchivesBean {
    private String shop_name;
    private String shop_logo;
    /**
     * Text here, while ShopInfoBean keeps the same flag as an int, so the two are compared
     * differently.
     */
    private String is_favorite;
    private String add_time;
    private String address;
    private String contacts_name;
    private String user_mobile;
    private CommentBean comment;
    /**
     * Null when the JSON has no shop_grade key; check it before reading type or num.
     */
    private ShopGradeBean shop_grade;

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public CommentBean getComment() {
        return comment;
    }

    public ShopGradeBean getShop_grade() {
        return shop_grade;
    }

    /**
     * favorableRate and commentCount are camelCase while the ranks are snake_case; each name must
     * match its JSON key exactly.
     */
    public static class CommentBean {
        private String favorableRate;
        private String goods_rank;
        private String service_rank;
        private String express_rank;
        private String commentCount;

        public String getFavorableRate() {
            return favorableRate;
        }

        public String getGoods_rank() {
            return goods_rank;
        }

        public String getService_rank() {
            return service_rank;
        }

        public String getExpress_rank() {
            return express_rank;
        }

        public String getCommentCount() {
            return commentCount;
        }
    }

    /**
     * type is text and num an int, so num is 0 when its key is absent.
     */
    public static class ShopGradeBean {
        private String type;
        private int num;

        public String getType() {
            return type;
        }

        public int getNum() {
            return num;
        }
    }
}
