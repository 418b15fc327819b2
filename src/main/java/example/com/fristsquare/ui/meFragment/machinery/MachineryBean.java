/*
 * Holds one lease order as the list shows it: ids, status codes, the shop, the amounts and the
 * leased machinery in goodsList. It is read-only after parsing. It is a slimmer form of
 * MachieryDetailsBean.OrderInfoBean with the goods attached.
 */
package example.com.fristsquare.ui.meFragment.machinery;

import java.util.List;

/**
 * A lease order of the list: its shop, its machinery (goodsList) and what is paid and still due.
 */
public class MachineryBean {
    private String id;
    private String order_sn;
    private String shop_id;
    private String shop_name;
    /**
     * order_status is the code the list's tabs filter by. It, pay_state and is_comment are all
     * compared as strings.
     */
    private String order_status;
    private String pay_state;
    private String use_number;
    private String total_amount;
    /**
     * remainder_amount is the part of total_amount still due; both are text.
     */
    private String remainder_amount;
    private String is_comment;
    /**
     * Null when the answer omits goodsList.
     */
    private List<GoodsListBean> goodsList;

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

    public String getUse_number() {
        return use_number;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getRemainder_amount() {
        return remainder_amount;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListBean {
        private String goods_name;
        private String goods_img;
        private String price;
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
