/*
 * One payment made for an order: the order number, the payer's nickname and head picture, the
 * amount and the time, all kept as text with getters only.
 */
package example.com.fristsquare.bean;

public class MentpayBean {
    private String order_sn;
    private String nickname;
    private String head_pic;
    private String pay_money;
    private String pay_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getPay_time() {
        return pay_time;
    }
}
