package example.com.fristsquare.ui.homefragment.timelinit;

import java.util.List;

/**
 * The running limited-time activity (GoodsApi/getActivitylist): its end and one page of its goods.
 */
public class TimeGoodsBean {
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * end_time: the activity's end, in seconds since 1970.
     */
    public static class InfoBean {
        private String end_time;

        public String getEnd_time() {
            return end_time;
        }
    }

    /**
     * sale_rate: the share of the activity's stock sold, in percent.
     */
    public static class ListBean {
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String shop_price;
        private String activity_price;
        private int sale_rate;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public int getSale_rate() {
            return sale_rate;
        }
    }
}
