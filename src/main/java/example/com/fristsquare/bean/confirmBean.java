/*
 * One record with its time, deposit amount and is_sure flag, all kept as text and set by
 * reflection since only getters exist.
 */
package example.com.fristsquare.bean;

public class confirmBean {
    private String id;
    private String add_time;
    private String deposit_amount;
    private String is_sure;

    public String getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getDeposit_amount() {
        return deposit_amount;
    }

    public String getIs_sure() {
        return is_sure;
    }
}
