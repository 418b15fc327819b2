/*
 * Holds the home page as five parts, read-only. Four of them are lists; activityList is a single
 * object that pairs the running activity's info with its goods list. Every id, price, type and
 * time is text, so comparisons and arithmetic need a parse first. A list or object left unset is
 * null.
 */
package example.com.fristsquare.bean;

import java.util.List;

/**
 * The home page (IndexApi/getHomeData): banners, navigation entries, notices, the running
 * limited-time activity with its goods, and the recommended goods.
 */
public class HomeDataBean {
    private List<BannerListBean> bannerList;
    private List<NavListBean> navList;
    private List<ArticleListBean> articleList;
    /**
     * A single activity, not a list, whatever its name says.
     */
    private ActivityListBean activityList;
    private List<RecommendListBean> recommendList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<NavListBean> getNavList() {
        return navList;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public ActivityListBean getActivityList() {
        return activityList;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    /**
     * content is the picture; type "0" opens link_url, "5" the shop item_id, "6" the goods item_id.
     */
    public static class BannerListBean {
        private String content;
        /**
         * Text, so compare with equals("0"), not as a number.
         */
        private String type;
        private String title;
        private String link_url;
        private String item_id;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getItem_id() {
            return item_id;
        }
    }

    public static class NavListBean {
        /**
         * Text; parse it if an int id is needed.
         */
        private String category_id;
        private String name;
        private String image;

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }

    public static class ArticleListBean {
        private String title;
        private String introduce;

        public String getTitle() {
            return title;
        }

        public String getIntroduce() {
            return introduce;
        }
    }

    /**
     * Pairs the activity's end time with the goods on offer in it.
     */
    public static class ActivityListBean {
        private InfoBean info;
        private List<GoodsListBean> goods_list;

        public InfoBean getInfo() {
            return info;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * end_time: the activity's end, in seconds since 1970.
         */
        public static class InfoBean {
            /**
             * Seconds, as text: remaining time is end_time minus now in seconds; with end 5000 and
             * now 4400 that leaves 600 s, or 10 minutes. Multiply by 1000 for millisecond timers.
             */
            private String end_time;

            public String getEnd_time() {
                return end_time;
            }
        }

        public static class GoodsListBean {
            private String goods_id;
            private String goods_img;
            private String shop_price;
            /**
             * Both prices are text; each must be parsed separately before they can be compared.
             */
            private String activity_price;

            public String getGoods_id() {
                return goods_id;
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
        }
    }

    /**
     * A recommended goods entry with the same four fields as a goods row of a list by type.
     */
    public static class RecommendListBean {
        private String goods_id;
        private String goods_img;
        private String goods_name;
        private String shop_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }
    }
}
