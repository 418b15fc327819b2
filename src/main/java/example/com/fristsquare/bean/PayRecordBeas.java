/*
 * One payment: its time and amount, both as text, with getters only.
 */
package example.com.fristsquare.bean;

public class PayRecordBeas {
    private String pay_time;
    private String pay_money;

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_money() {
        return pay_money;
    }
}
