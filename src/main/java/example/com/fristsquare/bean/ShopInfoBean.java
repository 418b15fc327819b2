package example.com.fristsquare.bean;

/**
 * A shop or a driver as ShopApi shows it; shop_home fills shop_name and shop_logo, getDriveInfo fills
 * drive_name and head_pic.
 */
public class ShopInfoBean {
    private String drive_name;
    private String head_pic;
    private String shop_name;
    private String shop_logo;

    public String getDrive_name() {
        return drive_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }
}
