/*
 * Holds one sea shipping demand as the detail screen reads it: the container, the two ports and
 * their times, where goods are picked up (goods_loading) and delivered (receive_*), the contact,
 * the goods and the shipping pictures. Every field is a string or a list, and none has a setter.
 * The object is therefore fixed once parsed, and lists absent from the answer stay null.
 */
package example.com.fristsquare.ui.meFragment.seaDemand;

import java.util.List;

/**
 * One of the user's sea shipping demands in full: the container (car_name, car_img, load, capacity, volume), the ports, the loading points and the goods; distribution_id and goods_type come as their names.
 */
public class SeaDemandDetailsBean {
    private String id;
    private String car_name;
    private String car_img;
    private String load;
    private String capacity;
    private String volume;
    private String use_num;
    private String start_name;
    private String end_name;
    private String loading_time;
    private String unloading_time;
    private String distribution_id;
    private String loading_number;
    /**
     * receive_name, receive_mobile and receive_address describe the single delivery point, while
     * goods_loading may list several pickup points.
     */
    private String receive_name;
    private String receive_mobile;
    private String receive_address;
    /**
     * contacts and mobile are the demand's own contact, separate from the pickup and delivery
     * contacts.
     */
    private String contacts;
    private String mobile;
    private String goods_name;
    private String goods_type;
    private String goods_weight;
    private String goods_volume;
    private String goods_value;
    /**
     * A flag kept as text; compare it as a string.
     */
    private String is_invoice;
    private String remark;
    /**
     * The state code as text; compare it as a string, not as a number.
     */
    private String state;
    /**
     * Holds one entry per pickup point, and is null if the answer omits it.
     */
    private List<GoodsLoadingBean> goods_loading;
    /**
     * Each picture is wrapped in an object with img_path. Callers must take getImg_path() from
     * each entry before loading it, for example to build the plain path list that DemandAdapter
     * expects.
     */
    private List<Shipping_image> shipping_image;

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

    public String getUse_num() {
        return use_num;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getLoading_time() {
        return loading_time;
    }

    public String getUnloading_time() {
        return unloading_time;
    }

    public String getDistribution_id() {
        return distribution_id;
    }

    public String getLoading_number() {
        return loading_number;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public String getGoods_volume() {
        return goods_volume;
    }

    public String getGoods_value() {
        return goods_value;
    }

    public String getIs_invoice() {
        return is_invoice;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }
    public List<GoodsLoadingBean> getGoods_loading() {
        return goods_loading;
    }

    public static class GoodsLoadingBean {
        private String loading_name;
        private String loading_mobile;
        private String loading_address;

        public String getLoading_name() {
            return loading_name;
        }

        public String getLoading_mobile() {
            return loading_mobile;
        }

        public String getLoading_address() {
            return loading_address;
        }
    }

    public List<Shipping_image> getShipping_image() {
        return shipping_image;
    }

    /**
     * Wraps a single picture path.
     */
    public static class Shipping_image {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }
    }
}
