/*
 * Holds one published need as the list reads it. It has no setters, so it is fixed after parsing.
 * status and price_type are strings, so checks must compare them with "1" and "0" as text.
 */
package example.com.fristsquare.ui.meFragment.myneeds;

/**
 * One of the user's published needs in the list: status "1" in effect, price_type "0" negotiable.
 */
public class MyNeedsBean {
    private String id;
    /**
     * demand_titile keeps the answer key's spelling. The field is filled by matching its name, so
     * renaming it would leave the field null.
     */
    private String demand_titile;
    private String demand_img;
    private String type_string;
    private String price_type;
    private String price;
    private String status;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getDemand_titile() {
        return demand_titile;
    }

    public String getDemand_img() {
        return demand_img;
    }

    public String getType_string() {
        return type_string;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }
}
