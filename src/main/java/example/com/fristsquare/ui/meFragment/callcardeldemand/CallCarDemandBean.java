package example.com.fristsquare.ui.meFragment.callcardeldemand;

/**
 * One of the user's vehicle demands in the list; state 0 waiting for offers, 1 offered, 2 done, 3 cancelled.
 */
public class CallCarDemandBean {
    private String id;
    private String start_name;
    private String end_name;
    private String add_time;
    private String state;

    public String getId() {
        return id;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getState() {
        return state;
    }
}
