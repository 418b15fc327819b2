/*
 * Holds one second-level category as read-only fields and nests its third-level categories as
 * ThirdBean objects, so one answer yields a two-level category tree. Each level carries its own
 * cat_id and parent_id.
 */
package example.com.fristsquare.ui.servicefragment;

import java.util.List;

/**
 * A second-level category (ServiceApi/getCategoryByParentId) with its third-level categories.
 */
public class ClassBean {
    private String cat_id;
    private String cat_name;
    private String parent_id;
    /**
     * The third-level categories under this one; together with this entry they give the heading
     * and picture rows that ClassBean2 models.
     */
    private List<ThirdBean> third;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public List<ThirdBean> getThird() {
        return third;
    }

    /**
     * A third-level category with its picture.
     */
    public static class ThirdBean {
        private String cat_id;
        private String cat_name;
        private String parent_id;
        /**
         * Only the third level carries a picture; the second level has none.
         */
        private String image;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getImage() {
            return image;
        }
    }
}
