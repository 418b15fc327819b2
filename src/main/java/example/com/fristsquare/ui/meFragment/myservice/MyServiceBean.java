/*
 * Holds one published service as the list reads it; it is fixed after parsing because no field has
 * a setter. It mirrors MyNeedsBean field for field apart from the service_ prefixes, so list code
 * written for one carries over by swapping the getters.
 */
package example.com.fristsquare.ui.meFragment.myservice;

/**
 * One of the user's published services in the list: status "1" in effect, price_type "0" negotiable.
 */
public class MyServiceBean {
    private String id;
    /**
     * service_titile keeps the answer key's spelling. The field name must match that key for the
     * field to be filled.
     */
    private String service_titile;
    private String service_img;
    private String type_string;
    private String price_type;
    private String price;
    private String status;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getService_titile() {
        return service_titile;
    }

    public String getService_img() {
        return service_img;
    }

    public String getType_string() {
        return type_string;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }
}
