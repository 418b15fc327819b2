/*
 * Holds one goods order as parsed from JSON, with its goods as a list of nested OrderGoodsBean
 * records. There are getters only and no constructor or setters, so every field is filled by
 * reflection, as a Gson parse does. A key the server omits leaves its field null, or 0 for the
 * int.
 */
package example.com.fristsquare.bean;

import java.util.List;

/**
 * A goods order in full (UserCenterApi/getOrderDetail): consignee, shop, goods, amounts and state.
 * is_comment is "1" once the goods are evaluated.
 */
public class OrderDetailsBean {
    /**
     * The same order_sn is carried again by each OrderGoodsBean, so a goods record can be tied
     * back to its order on its own.
     */
    private String order_sn;
    /**
     * Both states are text, so test them with equals on the code string, not with ==.
     */
    private String order_status;
    private String send_status;
    private String is_comment;
    private String shop_id;
    private String shop_name;
    private String order_shop_type;
    private String consignee;
    private String mobile;
    private String address;
    private String remark;
    private String add_time;
    private String total_buy_number;
    /**
     * Every amount here is text exactly as the server sent it, such as "12.50", so parse it, for
     * example with BigDecimal, before adding or comparing.
     */
    private String total_amount;
    private String express_amount;
    private String white_pay_amount;
    private String real_pay_amount;
    private String need_pay_amount;
    /**
     * Null when the JSON has no order_goods key, since nothing initialises the list.
     */
    private List<OrderGoodsBean> order_goods;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getSend_status() {
        return send_status;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getOrder_shop_type() {
        return order_shop_type;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getTotal_buy_number() {
        return total_buy_number;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getExpress_amount() {
        return express_amount;
    }

    public String getWhite_pay_amount() {
        return white_pay_amount;
    }

    public String getReal_pay_amount() {
        return real_pay_amount;
    }

    public String getNeed_pay_amount() {
        return need_pay_amount;
    }

    /**
     * Returns the held list itself, so changes made through it change this bean.
     */
    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    /**
     * One goods of the order; allow_return is 1 while a refund may be asked for it, and
     * order_return_status tells how far its refund has come ("0" none or withdrawn).
     */
    public static class OrderGoodsBean {
        private String order_sn;
        private String order_goods_id;
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String spec_list;
        private String price;
        private String total_buy_number;
        /**
         * Text like the order amounts; parse it before any arithmetic.
         */
        private String return_amount;
        private String order_return_status;
        /**
         * Unlike the text flags this is an int, so test getAllow_return() == 1; a missing key
         * leaves 0, which reads as no refund allowed.
         */
        private int allow_return;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getSpec_list() {
            return spec_list;
        }

        public String getPrice() {
            return price;
        }

        public String getTotal_buy_number() {
            return total_buy_number;
        }

        public String getReturn_amount() {
            return return_amount;
        }

        public String getOrder_return_status() {
            return order_return_status;
        }

        public int getAllow_return() {
            return allow_return;
        }
    }
}
