package example.com.fristsquare.bean;

/**
 * A shop or a driver as ShopApi shows it; getDriveInfo fills drive_name and head_pic, shop_home the
 * shop's head (name, pictures, grade, whether the user follows it, counts, address) and its chat user.
 */
public class ShopInfoBean {
    private String drive_name;
    private String head_pic;
    private String shop_name;
    private String shop_real_pic;
    private String emchat_username;
    private String nickname;
    private ShopGradeBean shop_grade;
    private int is_favorite;
    private String collect_num;
    private String goods_sale_num;
    private String comment_count;
    private String description;
    private String province;
    private String city;
    private String address;
    private String user_mobile;

    public String getDrive_name() {
        return drive_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_real_pic() {
        return shop_real_pic;
    }

    public String getEmchat_username() {
        return emchat_username;
    }

    public String getNickname() {
        return nickname;
    }

    public ShopGradeBean getShop_grade() {
        return shop_grade;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public String getGoods_sale_num() {
        return goods_sale_num;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getDescription() {
        return description;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    /** The shop's grade: type G1 (hearts) to G4 (gold crowns), num of them from 1 to 5. */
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
