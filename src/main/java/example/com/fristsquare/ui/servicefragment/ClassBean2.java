/*
 * Puts both category levels into one row type for a multi-type list adapter. A single class
 * carries the fields of both levels, and itemType picks the layout a row uses.
 */
package example.com.fristsquare.ui.servicefragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the right-hand category grid: type 1 a second-level heading, type 2 a third-level
 * category with its picture.
 */
public class ClassBean2 implements MultiItemEntity {
    private String cat_id;
    private String cat_name;
    private String parent_id;
    /**
     * Left null on heading rows unless set, since only third-level rows have a picture.
     */
    private String image;
    /**
     * getItemType returns this for MultiItemEntity. Left unset it stays 0, which matches neither
     * row type, so set it before the row is added to the list.
     */
    private int itemType;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
