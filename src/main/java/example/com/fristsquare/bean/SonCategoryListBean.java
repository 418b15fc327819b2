package example.com.fristsquare.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row under a top category (GoodsCategoryApi/getSonCategoryList): a sub category (level 2, a
 * heading) followed by its own categories (level 3, with a picture). The level is the item type.
 */
public class SonCategoryListBean implements MultiItemEntity {
    private String cat_id;
    private String cat_name_mobile;
    private String image;
    private int level;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name_mobile() {
        return cat_name_mobile;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int getItemType() {
        return level;
    }
}
