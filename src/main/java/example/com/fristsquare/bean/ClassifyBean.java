package example.com.fristsquare.bean;

/**
 * A top category (GoodsCategoryApi/category_list); iselect marks the one chosen on the screen.
 */
public class ClassifyBean {
    private String cat_id;
    private String cat_name_mobile;
    private boolean iselect;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name_mobile() {
        return cat_name_mobile;
    }

    public boolean getIselect() {
        return iselect;
    }

    public void setIselect(boolean iselect) {
        this.iselect = iselect;
    }
}
