package example.com.fristsquare.ui.meFragment.returns;

import java.util.List;

/**
 * One refund of the user's refund list (UserCenterApi/getAllRefundList). refund_state: "1" awaiting the
 * shop, "2" the buyer is to send the goods back, "10" sent back (receive_state "0" with the carrier,
 * "1" with the shop), "3" refused, "4" refunded, "0" withdrawn; refund_type "1" refund only, "2" return
 * and refund; refund_order_type "1" when the platform's carriers take the goods back.
 */
public class ReturnBean {
    private String refund_id;
    private String order_sn;
    private String order_goods_id;
    private String refund_state;
    private String refund_type;
    private String refund_order_type;
    private String receive_state;
    private String shop_name;
    private String goods_count;
    private String real_pay_amount;
    private List<GoodsListBean> goods_list;

    public String getRefund_id() {
        return refund_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public String getRefund_order_type() {
        return refund_order_type;
    }

    public String getReceive_state() {
        return receive_state;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public String getReal_pay_amount() {
        return real_pay_amount;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class GoodsListBean {
        private String goods_name;
        private String goods_img;
        private String goods_spec_value;
        private String price;
        private String buy_number;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_spec_value() {
            return goods_spec_value;
        }

        public String getPrice() {
            return price;
        }

        public String getBuy_number() {
            return buy_number;
        }
    }
}
