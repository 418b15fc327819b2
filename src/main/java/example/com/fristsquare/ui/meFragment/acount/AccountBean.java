/*
 * All four amounts are kept exactly as the strings the server sends, and there are no setters, so
 * parse them before doing any arithmetic.
 */
package example.com.fristsquare.ui.meFragment.acount;

/**
 * The balance and the credit ("white") line, as UserCenterApi/getBalance answers.
 */
public class AccountBean {
    private String available_money;
    private String white_money;
    private String white_used_money;
    private String white_available_money;

    public String getAvailable_money() {
        return available_money;
    }

    public String getWhite_money() {
        return white_money;
    }

    public String getWhite_used_money() {
        return white_used_money;
    }

    public String getWhite_available_money() {
        return white_available_money;
    }
}
