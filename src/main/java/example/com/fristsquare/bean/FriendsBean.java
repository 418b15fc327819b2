/*
 * Holds the friend-pay order read-only: there are no setters, so its fields change only from
 * outside the class. Amounts and counts are text and must be parsed before any arithmetic. Each
 * sub-order groups one shop's goods.
 */
package example.com.fristsquare.bean;

import java.util.List;

/**
 * An order that a friend is asked to pay (IndexApi/getOrderDetail): its consignee and amount, and
 * one sub-order per shop with its goods.
 */
public class FriendsBean {
    private String order_sn;
    private String add_time;
    private String order_status;
    private String consignee;
    private String mobile;
    private String address;
    /**
     * Text, for example "25.00"; parse it before adding or comparing.
     */
    private String need_pay_amount;
    /**
     * Null until set, so check it before iterating.
     */
    private List<SubOrderBean> sub_order;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_status() {
        return order_status;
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

    public String getNeed_pay_amount() {
        return need_pay_amount;
    }

    public List<SubOrderBean> getSub_order() {
        return sub_order;
    }

    public static class SubOrderBean {
        private String shop_name;
        private List<OrderGoodsBean> order_goods;

        public String getShop_name() {
            return shop_name;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        /**
         * One goods line of a shop; total_buy_number is the count as text.
         */
        public static class OrderGoodsBean {
            private String goods_name;
            private String goods_img;
            private String price;
            private String total_buy_number;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal_buy_number() {
                return total_buy_number;
            }
        }
    }
}
