package example.com.fristsquare.ui.homefragment.goodsinfo;

import java.util.List;

/**
 * One spec group of a goods (GoodsApi/goodsSpec), e.g. 颜色 with its items; iselect marks the item
 * chosen in the popup.
 */
public class GoodsInfoBean {
    private String item_name;
    private List<ItemListBean> item_list;

    public String getItem_name() {
        return item_name;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public static class ItemListBean {
        private String item_id;
        private String item;
        private boolean iselect;

        public String getItem_id() {
            return item_id;
        }

        public String getItem() {
            return item;
        }

        public boolean getIselect() {
            return iselect;
        }

        public void setIselect(boolean iselect) {
            this.iselect = iselect;
        }
    }
}
