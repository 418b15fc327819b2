package example.com.fristsquare.bean;

/**
 * A demand in a list (DemandApi/index): its first picture, title, contact and phone.
 */
public class DemandClassifyBean {
    private String id;
    private String demand_titile;
    private String demand_img;
    private String contacts;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getDemand_titile() {
        return demand_titile;
    }

    public String getDemand_img() {
        return demand_img;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }
}
