/*
 * Holds one offer as a flat, read-only record. Vehicle fields (car_models, license_plate,
 * car_color, car_pic) and voyage fields (ship_number, start_place, end_place, loading_time,
 * arrival_time, days) share the class. For any given offer one group may therefore be empty or
 * null, and the screen must choose which group to show.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

/**
 * One offer for a transport demand: the provider, the price and, as the kind of demand has them, the vehicle or the ship and its voyage.
 */
public class QuotationDetailsBean {
    private String id;
    /**
     * drive_id identifies the provider making the offer, separate from the offer's own id.
     */
    private String drive_id;
    private String user_name;
    private String head_pic;
    private String mobile;
    /**
     * offer_price is text; parse it before comparing offers.
     */
    private String offer_price;
    private String offer_desc;
    private String car_models;
    private String license_plate;
    private String car_color;
    private String car_pic;
    private String ship_number;
    private String start_place;
    private String end_place;
    private String loading_time;
    private String arrival_time;
    /**
     * A count of days kept as text.
     */
    private String days;

    public String getId() {
        return id;
    }

    public String getDrive_id() {
        return drive_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_pic() {
        return head_pic;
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

    public String getCar_color() {
        return car_color;
    }

    public String getCar_pic() {
        return car_pic;
    }

    public String getShip_number() {
        return ship_number;
    }

    public String getStart_place() {
        return start_place;
    }

    public String getEnd_place() {
        return end_place;
    }

    public String getLoading_time() {
        return loading_time;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public String getDays() {
        return days;
    }
}
