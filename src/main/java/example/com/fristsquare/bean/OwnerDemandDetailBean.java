/*
 * Holds one demand as its publisher sees it, with its pictures as nested ImgBean records, filled
 * by reflection since there are getters only. A default Gson, as JsonCallback uses, matches each
 * field name to a JSON key, so names such as demand_titile must keep their spelling or the field
 * stays null.
 */
package example.com.fristsquare.bean;

import java.util.List;

/**
 * A demand as its publisher edits or reviews it (DemandApi/getOwnerDemandDetail): the record
 * with its category, region ids and pictures.
 */
public class OwnerDemandDetailBean {
    private String demand_titile;
    private String demand_desc;
    private String cat_id;
    private String cat_name;
    /**
     * Region parts are held as ids in text, not names; only the category comes with both cat_id
     * and cat_name.
     */
    private String province_id;
    private String city_id;
    private String county_id;
    private String true_address;
    private String address;
    private String contacts;
    private String mobile;
    /**
     * price_type and price are two separate text fields; nothing here combines them.
     */
    private String price_type;
    private String price;
    private String add_time;
    private String status;
    /**
     * Null when the JSON has no img key.
     */
    private List<ImgBean> img;

    public String getDemand_titile() {
        return demand_titile;
    }

    public String getDemand_desc() {
        return demand_desc;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public String getTrue_address() {
        return true_address;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getPrice() {
        return price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    /**
     * One picture of the record, by its path on the server.
     */
    public static class ImgBean {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }
    }
}
