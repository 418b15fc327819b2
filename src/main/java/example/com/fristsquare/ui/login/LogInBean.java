package example.com.fristsquare.ui.login;

import java.io.Serializable;

/**
 * The signed-in user as the server sends it after a login, a registration or a third-party login.
 * all_amount is the refundable amount that getRefundPrice answers in the same shape.
 */
public class LogInBean implements Serializable {
    private String user_id;
    private String token;
    private String nickname;
    private String mobile;
    private String head_pic;
    private String user_level;
    private String user_money;
    private int pay_password;
    private String emchat_username;
    private String emchat_password;
    private String emchat_token;
    private String all_amount;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_money() {
        return user_money;
    }

    public int getPay_password() {
        return pay_password;
    }

    public String getEmchat_username() {
        return emchat_username;
    }

    public String getEmchat_password() {
        return emchat_password;
    }

    public String getEmchat_token() {
        return emchat_token;
    }

    public String getAll_amount() {
        return all_amount;
    }
}
