/*
 * Holds one land transport demand read-only, with no setters. Besides the flat fields it carries
 * three lists: loading points, unloading points and shipping images. Every value, counts and flags
 * included, is text. Each list stays null when unset, so callers must check it before use.
 */
package example.com.fristsquare.bean;

import java.util.List;

/**
 * One of the user's land transport demands in full; pickup_id, distribution_id and goods_type come as their names.
 */
public class LandDemandDetailsBean {
    private String id;
    private String start_name;
    private String start_address;
    private String end_name;
    private String end_address;
    private String pickup_id;
    private String distribution_id;
    /**
     * Both counts are text; parse them before arithmetic.
     */
    private String loading_number;
    private String unloading_number;
    private String contacts;
    private String mobile;
    private String address;
    private String goods_name;
    private String goods_type;
    /**
     * Weight, volume and value come as text, so parse them before computing with them.
     */
    private String goods_weight;
    private String goods_volume;
    private String goods_value;
    /**
     * A flag held as text; compare it as a string.
     */
    private String is_invoice;
    private String remark;
    /**
     * The demand's state as text; compare it as a string, not as a number.
     */
    private String state;
    /**
     * Null when unset; check before iterating.
     */
    private List<GoodsLoadingBean> goods_loading;
    private List<GoodsUnloadingBean> goods_unloading;
    private List<Shipping_image> shipping_image;

    public String getId() {
        return id;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getEnd_address() {
        return end_address;
    }

    public String getPickup_id() {
        return pickup_id;
    }

    public String getDistribution_id() {
        return distribution_id;
    }

    public String getLoading_number() {
        return loading_number;
    }

    public String getUnloading_number() {
        return unloading_number;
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

    /**
     * One loading point: who to contact there, their phone and the address.
     */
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

    public List<GoodsUnloadingBean> getGoods_unloading() {
        return goods_unloading;
    }

    /**
     * Has the same three loading_ fields as GoodsLoadingBean but for an unloading point; the two
     * are separate types, so a list of one can't be passed where the other is expected.
     */
    public static class GoodsUnloadingBean {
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
     * One shipping picture, by its path.
     */
    public static class Shipping_image {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }
    }
}
