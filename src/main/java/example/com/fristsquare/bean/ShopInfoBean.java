package example.com.fristsquare.bean;

/**
 * A shop or a driver as ShopApi shows it; getDriveInfo fills drive_name and head_pic.
 */
public class ShopInfoBean {
    private String drive_name;
    private String head_pic;

    public String getDrive_name() {
        return drive_name;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
