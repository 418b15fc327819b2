/*
 * Holds the answer for one lease order's detail screen as three parts read from one object:
 * orderInfo, shopInfo and goodsList. No part has setters, so the values are what deserialization
 * wrote. Any part missing from the answer stays null, so callers reading orderInfo or shopInfo
 * must allow for that. Money and counts are kept as strings, so any arithmetic on them needs
 * parsing first.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import java.util.List;

/**
 * A lease order's details: the order with its periods and payments (orderInfo), the shop to call or
 * chat with (shopInfo) and the machinery leased (goodsList).
 */
public class MachieryDetailsBean {
    private OrderInfoBean orderInfo;
    private ShopInfoBean shopInfo;
    /**
     * Null when the answer has no goodsList key.
     */
    private List<GoodsListBean> goodsList;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * The order itself: its identity (id, order_sn), status codes, the contact and address given,
     * and the lease's periods and payments.
     */
    public static class OrderInfoBean {
        private String id;
        private String order_sn;
        private String shop_id;
        private String shop_name;
        /**
         * order_status and pay_state are codes kept as text, so compare them as strings.
         */
        private String order_status;
        private String pay_state;
        private String is_comment;
        private String add_time;
        private String contacts;
        private String mobile;
        private String address;
        private String remark;
        private String use_number;
        /**
         * deposit_amount, total_amount, paid_amount and remainder_amount are money as text.
         * total_count and already_count count the periods, so "2" of "6" means two periods paid
         * out of six, once both are parsed.
         */
        private String deposit_amount;
        private String total_count;
        private String total_amount;
        private String already_count;
        private String paid_amount;
        private String remainder_amount;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_state() {
            return pay_state;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getAdd_time() {
            return add_time;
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

        public String getRemark() {
            return remark;
        }

        public String getUse_number() {
            return use_number;
        }

        public String getDeposit_amount() {
            return deposit_amount;
        }

        public String getTotal_count() {
            return total_count;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getAlready_count() {
            return already_count;
        }

        public String getPaid_amount() {
            return paid_amount;
        }

        public String getRemainder_amount() {
            return remainder_amount;
        }
    }

    /**
     * Only what a call or chat needs: the shop's display nickname and its emchat_username chat
     * account.
     */
    public static class ShopInfoBean {
        private String nickname;
        private String emchat_username;

        public String getNickname() {
            return nickname;
        }

        public String getEmchat_username() {
            return emchat_username;
        }
    }

    /**
     * Has the same fields as MachineryBean.GoodsListBean but is a separate type, so one cannot be
     * passed where the other is expected.
     */
    public static class GoodsListBean {
        private String goods_name;
        private String goods_img;
        private String price;
        /**
         * This is the per-item use_number, separate from the order's own use_number.
         */
        private String use_number;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getPrice() {
            return price;
        }

        public String getUse_number() {
            return use_number;
        }
    }
}
