/*
 * Holds one vehicle demand as parsed, with its destinations as nested Endaddress records in
 * end_address. There are getters only, so reflection fills every field and missing keys stay null.
 */
package example.com.fristsquare.bean;

import java.util.List;

/**
 * One of the user's vehicle demands in full: the vehicle type, the goods, the start and up to four destinations; use_time in milliseconds, "0" for now.
 */
public class TharCarDetailsBean {
    private String id;
    private String car_name;
    private String car_img;
    /**
     * Load, capacity and volume are text as sent, so parse them before any arithmetic.
     */
    private String load;
    private String capacity;
    private String volume;
    private String contacts;
    private String mobile;
    private String address;
    private String goods_name;
    private String name;
    private String goods_weight;
    private String additional_demand;
    private String remark;
    /**
     * is_invoice and state are text codes; compare them with equals.
     */
    private String is_invoice;
    /**
     * Text, so parse it with Long.parseLong before formatting, handling the "0" case first.
     */
    private String use_time;
    /**
     * start_name and start_address pair up the same way as end_name and end_address in each
     * Endaddress.
     */
    private String start_name;
    private String start_address;
    private String state;
    /**
     * Holds the destinations in list order; null when the key is absent.
     */
    private List<Endaddress> end_address;

    public String getId() {
        return id;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getCar_img() {
        return car_img;
    }

    public String getLoad() {
        return load;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getVolume() {
        return volume;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getName() {
        return name;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public String getAdditional_demand() {
        return additional_demand;
    }

    public String getRemark() {
        return remark;
    }

    public String getIs_invoice() {
        return is_invoice;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Endaddress> getEnd_address() {
        return end_address;
    }

    /** One destination. */
    public static class Endaddress {
        private String end_name;
        private String end_address;

        public String getEnd_name() {
            return end_name;
        }

        public String getEnd_address() {
            return end_address;
        }
    }
}
