/*
 * Row data for the collected-services list. The server fields are read-only; ischeck starts false
 * unless the reply carries it, and afterwards changes only through setIscheck.
 */
package example.com.fristsquare.ui.meFragment.colletctservice;

/**
 * One service the user collected (ServiceApi/collectedServiceList); type_id "3" a machinery, else a
 * service. ischeck: chosen for removal on the screen.
 */
public class CollectServiceBean {
    private String favorite_id;
    private String item_id;
    /**
     * Compared as a String: "3" marks a machinery, so machineries and services share one list and
     * are told apart by this field.
     */
    private String type_id;
    private String service_titile;
    private String service_img;
    private String contacts;
    private String mobile;
    private boolean ischeck;

    public String getFavorite_id() {
        return favorite_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getService_titile() {
        return service_titile;
    }

    public String getService_img() {
        return service_img;
    }

    public String getContacts() {
        return contacts;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
