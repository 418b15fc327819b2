/*
 * Row data for the list of demand orders, with one string field for each key of the reply. Because
 * the status is a string, a test of order_status against the code 1 must compare it with "1".
 */
package example.com.fristsquare.ui.meFragment.callcar;

/**
 * One of the user's demand orders (vehicle, land or sea); order_status 0 cancelled, 1 to be paid, 2 done.
 */
public class CallCarBean {
    private String id;
    private String order_sn;
    private String drive_id;
    private String start_place;
    private String end_place;
    private String real_pay_amount;
    /**
     * A String holding "0", "1" or "2" as the class comment lists them, not an int.
     */
    private String order_status;
    private String is_comment;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getDrive_id() {
        return drive_id;
    }

    public String getStart_place() {
        return start_place;
    }

    public String getEnd_place() {
        return end_place;
    }

    public String getReal_pay_amount() {
        return real_pay_amount;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public String getAdd_time() {
        return add_time;
    }
}
