/*
 * Holds one refund in full for its detail screen: its state, the shop and how to reach it, the
 * reason, description, amount and images, and the chat contact in emchat. Every field is read-only
 * after parsing. refund_state is the code to branch on, while shop_state and refund_type are
 * already texts to show.
 */
package example.com.fristsquare.ui.meFragment.returns;

import java.util.List;

/**
 * A refund in full (UserCenterApi/getRefundInfo); refund_state as in ReturnBean, shop_state and refund_type
 * are the texts shown, emchat the shop's customer service.
 */
public class ReturnDetailsBean {
    private String refund_id;
    private String refund_state;
    private String refund_order_type;
    private String shop_state;
    private String shop_name;
    /**
     * shop_mobile is the number for calling the shop; emchat is the contact for chatting.
     */
    private String shop_mobile;
    private String add_time;
    private String reason;
    private String description;
    private String refund_type;
    /**
     * The refund amount as text.
     */
    private String amount;
    /**
     * Image paths for the refund. It is null when the answer has none, so check it before showing
     * anything.
     */
    private List<String> images;
    private EmchatBean emchat;

    public String getRefund_id() {
        return refund_id;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public String getRefund_order_type() {
        return refund_order_type;
    }

    public String getShop_state() {
        return shop_state;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public String getAmount() {
        return amount;
    }

    public List<String> getImages() {
        return images;
    }

    public EmchatBean getEmchat() {
        return emchat;
    }

    /**
     * Holds only the chat account and the name shown for it.
     */
    public static class EmchatBean {
        private String emchat_username;
        private String nickname;

        public String getEmchat_username() {
            return emchat_username;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
