/*
 * Holds one offer as parsed, with getters only, so its fields are filled by reflection.
 */
package example.com.fristsquare.bean;

/**
 * An offer made for one of the user's transport demands, as listed.
 */
public class QuotationBean {
    private String id;
    /**
     * The driver's id, kept apart from id, with the driver's name and head picture in the next
     * fields.
     */
    private String drive_id;
    private String driver_name;
    private String driver_head_pic;
    private String mobile;
    /**
     * offer_price is text, such as "800", so parse it before comparing offers.
     */
    private String offer_price;
    private String offer_desc;
    private String car_models;
    private String license_plate;

    public String getId() {
        return id;
    }

    public String getDrive_id() {
        return drive_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_head_pic() {
        return driver_head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public String getOffer_desc() {
        return offer_desc;
    }

    public String getCar_models() {
        return car_models;
    }

    public String getLicense_plate() {
        return license_plate;
    }
}
