package example.com.fristsquare.bean;

/**
 * A top category (GoodsCategoryApi/category_list, or ServiceApi/getCategoryByParentId with cat_name);
 * iselect marks the one chosen on the screen.
 */
public class ClassifyBean {
    private String cat_id;
    private String cat_name_mobile;
    private String cat_name;
    private boolean iselect;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name_mobile() {
        return cat_name_mobile;
    }

    public String getCat_name() {
        return cat_name;
    }

    public boolean getIselect() {
        return iselect;
    }

    public void setIselect(boolean iselect) {
        this.iselect = iselect;
    }
}
