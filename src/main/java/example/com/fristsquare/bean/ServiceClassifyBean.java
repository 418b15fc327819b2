package example.com.fristsquare.bean;

/**
 * A service in a list (ServiceApi/index): its first picture, title, contact and phone.
 */
public class ServiceClassifyBean {
    private String id;
    private String service_titile;
    private String service_img;
    private String contacts;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getService_titile() {
        return service_titile;
    }

    public String getService_img() {
        return service_img;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }
}
