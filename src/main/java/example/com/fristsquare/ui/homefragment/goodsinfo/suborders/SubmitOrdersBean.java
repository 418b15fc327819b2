/*
 * A read-only holder for the order confirmation, except for each shop's note. The outer goods_list
 * groups the goods by shop, and each group has its own goods_list of lines. The same key therefore
 * appears at two levels, and the two nested classes tell them apart. Amounts and counts are kept
 * as text.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo.suborders;

import java.util.List;

/**
 * The order about to be placed, as CartApi/cartConfirm answers it: the address it goes to, the goods of
 * each shop with the shop's freight, the totals, and the credit the user may put towards it (debt_amount;
 * is_use_credit "1" when none is offered).
 */
public class SubmitOrdersBean {
    /**
     * The delivery address, with its id and the receiver's name, phone and address text.
     */
    private AddrInfoBean addr_info;
    private String total_goods_num;
    private String total_goods_amount;
    private String total_express;
    private String total_amount;
    private String is_use_credit;
    private String debt_amount;
    private List<GoodsListBeanX> goods_list;

    public AddrInfoBean getAddr_info() {
        return addr_info;
    }

    public String getTotal_goods_num() {
        return total_goods_num;
    }

    public String getTotal_goods_amount() {
        return total_goods_amount;
    }

    public String getTotal_express() {
        return total_express;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getIs_use_credit() {
        return is_use_credit;
    }

    public String getDebt_amount() {
        return debt_amount;
    }

    public List<GoodsListBeanX> getGoods_list() {
        return goods_list;
    }

    public static class AddrInfoBean {
        private String address_id;
        private String consignee;
        private String mobile;
        private String address;

        public String getAddress_id() {
            return address_id;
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
    }

    /** One shop's part of the order; message is the buyer's note to the shop, typed on the screen. */
    public static class GoodsListBeanX {
        private String shop_id;
        private String shop_name;
        private String shop_express;
        /**
         * Starts as an empty string, so a shop the user leaves without a note still yields ""
         * rather than null.
         */
        private String message = "";
        private List<GoodsListBean> goods_list;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_express() {
            return shop_express;
        }

        public String getMessage() {
            return message;
        }

        /**
         * The only setter in this class; the screen writes the typed note back into the shop's
         * group.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * One goods line in a shop's group: its name, picture, price, chosen spec and quantity,
         * all as text.
         */
        public static class GoodsListBean {
            private String goods_name;
            private String goods_img;
            private String price;
            private String goods_spec;
            private String buy_number;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public String getBuy_number() {
                return buy_number;
            }
        }
    }
}
