package example.com.fristsquare.bean;

/**
 * An order notice: what changed in which order, as the server lists them (getPush).
 */
public class OrderNotificsatBean {
    private String id;
    private String order_sn;
    private String title;
    private String content;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
