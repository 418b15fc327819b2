/*
 * Holds one order row of a list as parsed from JSON, with its goods as nested GoodsInfoBean
 * records. There are getters only and no setters or constructor, so reflection such as a Gson
 * parse fills every field. A missing key leaves its field null, or 0 for is_evaluation.
 */
package example.com.fristsquare.bean;

import java.util.List;

/**
 * One goods order of the user's order list (UserCenterApi/getOrderList): its shop, totals and goods.
 * order_status: "0" cancelled, "1" to pay, "2" to ship, "3" to receive, "4" finished;
 * is_evaluation is 1 once the goods are evaluated.
 */
public class OrderFragmentBean {
    private String order_sn;
    /**
     * order_status is text, so compare it with equals, e.g. "4".equals(getOrder_status()) for a
     * finished order.
     */
    private String order_status;
    private String send_status;
    private String send_count;
    private String shop_id;
    private String shop_name;
    private String order_shop_type;
    private String add_time;
    private String total_buy_number;
    /**
     * Amounts are text as sent, like "30.00"; parse them before sums. order_total_amount is a
     * separate field from total_amount and is not derived from it here.
     */
    private String total_amount;
    private String express_amount;
    private String white_pay_amount;
    private String real_pay_amount;
    private String order_total_amount;
    /**
     * An int unlike the other flags: test getIs_evaluation() == 1, not a string compare.
     */
    private int is_evaluation;
    /**
     * Null if the row has no goods_info key.
     */
    private List<GoodsInfoBean> goods_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getSend_status() {
        return send_status;
    }

    public String getSend_count() {
        return send_count;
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

    public String getOrder_total_amount() {
        return order_total_amount;
    }

    public int getIs_evaluation() {
        return is_evaluation;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<GoodsInfoBean> getGoods_info() {
        return goods_info;
    }

    /**
     * refund_msg tells how far a refund of the goods has come (empty when there is none).
     */
    public static class GoodsInfoBean {
        private String goods_name;
        private String goods_img;
        /**
         * The chosen spec as one text value, not split into parts here.
         */
        private String goods_spec_key;
        private String price;
        private String total_buy_number;
        private String refund_msg;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_spec_key() {
            return goods_spec_key;
        }

        public String getPrice() {
            return price;
        }

        public String getTotal_buy_number() {
            return total_buy_number;
        }

        public String getRefund_msg() {
            return refund_msg;
        }
    }
}
