/*
 * One shape covers the details of vehicle, land and sea demands, so a given reply need not fill
 * every field, and code that reads this should expect nulls. Every value is a plain string,
 * including the times, amounts and flags.
 */
package example.com.fristsquare.ui.meFragment.callcar;

/**
 * The details of one of the user's demand orders (vehicle, land or sea): the order, its driver or
 * carrier and the demand's route and goods. order_status 0 cancelled, 1 to be paid, 2 done;
 * type_id 1 a booked time (use_time), else a call now.
 */
public class CarDetailsBean {
    /**
     * These order fields use the same keys as a CallCarBean row (order_sn, order_status,
     * real_pay_amount, is_comment, add_time, drive_id), so a row and its details read alike.
     */
    private String order_sn;
    private String order_status;
    private String real_pay_amount;
    private String is_comment;
    private String add_time;
    private String drive_id;
    private String item_id;
    /**
     * Contact fields for the other party: user_name, mobile, nickname and emchat_username. The
     * last matches the emchat_username field that LogInBean holds for the signed-in user.
     */
    private String user_name;
    private String mobile;
    private String emchat_username;
    private String nickname;
    private String order_remark;
    /**
     * type_id decides whether use_time means anything: "1" means a booked time held in use_time,
     * and any other value means a call now, where use_time is not relied on.
     */
    private String type_id;
    private String use_time;
    /**
     * Two sets of route fields exist: start_name/start_address and end_name/end_address here, and
     * start_place/end_place below. This class does not fix which set a reply fills.
     */
    private String start_name;
    private String start_address;
    private String end_name;
    private String end_address;
    private String car_name;
    private String goods_weight;
    private String goods_name;
    private String start_place;
    private String end_place;
    private String pickup_name;
    /**
     * loading_time, unloading_time, ship_number and day are plain strings with no format fixed
     * here, so convert them before comparing or counting.
     */
    private String loading_time;
    private String unloading_time;
    private String ship_number;
    private String day;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getReal_pay_amount() {
        return real_pay_amount;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getDrive_id() {
        return drive_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmchat_username() {
        return emchat_username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public String getType_id() {
        return type_id;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getEnd_address() {
        return end_address;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getStart_place() {
        return start_place;
    }

    public String getEnd_place() {
        return end_place;
    }

    public String getPickup_name() {
        return pickup_name;
    }

    public String getLoading_time() {
        return loading_time;
    }

    public String getUnloading_time() {
        return unloading_time;
    }

    public String getShip_number() {
        return ship_number;
    }

    public String getDay() {
        return day;
    }
}
