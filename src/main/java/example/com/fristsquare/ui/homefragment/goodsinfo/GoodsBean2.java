/*
 * A data holder for one goods' detail answer, nested to follow the answer's shape. Every class in
 * it is Serializable, because putting the outer object into a Bundle serializes each object it
 * reaches, and any nested type left out would make that fail. Only is_favorite can be changed
 * after loading.
 */
package example.com.fristsquare.ui.homefragment.goodsinfo;

import java.io.Serializable;
import java.util.List;

/**
 * One goods in detail (GoodsApi/goodsDetail): the goods with its running activity, its shop, the
 * shop's customer service, its pictures and the newest evaluation. Handed to the tabs in a Bundle.
 */
public class GoodsBean2 implements Serializable {
    private GoodsInfoBean goods_info;
    private ShopInfoBean shop_info;
    private EmchatBean emchat;
    private List<GoodsGalleryBean> goods_gallery;
    private List<GoodsDescBean> goods_desc;
    private ShopCommentBean shop_comment;

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public EmchatBean getEmchat() {
        return emchat;
    }

    public List<GoodsGalleryBean> getGoods_gallery() {
        return goods_gallery;
    }

    public List<GoodsDescBean> getGoods_desc() {
        return goods_desc;
    }

    public ShopCommentBean getShop_comment() {
        return shop_comment;
    }

    /**
     * sale_type "1" is self-run; is_post "1" posts free; is_favorite 1 when the signed-in user
     * collected it; sale_volume is the least number sold at once; content is the HTML description.
     */
    public static class GoodsInfoBean implements Serializable {
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String goods_sn;
        private String brand_name;
        private String goods_specifacation;
        /**
         * Prices, stock and counts are kept as text, so a screen that computes with them must
         * parse them first.
         */
        private String shop_price;
        private String storage;
        private String sale_volume;
        private String sale_type;
        private String is_post;
        private String content;
        /**
         * The only int and the only field with a setter, so the screen can flip the collected
         * state without reloading the goods.
         */
        private int is_favorite;
        private ActivityBean activity;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getGoods_specifacation() {
            return goods_specifacation;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getStorage() {
            return storage;
        }

        public String getSale_volume() {
            return sale_volume;
        }

        public String getSale_type() {
            return sale_type;
        }

        public String getIs_post() {
            return is_post;
        }

        public String getContent() {
            return content;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public ActivityBean getActivity() {
            return activity;
        }
    }

    /**
     * The limited-time price of the goods; end_time in seconds since 1970.
     */
    public static class ActivityBean implements Serializable {
        /**
         * Holds the normal price next to the activity price, so both can be shown together.
         */
        private String activity_price;
        private String shop_price;
        /**
         * Multiply by 1000 before comparing with System.currentTimeMillis(), which counts
         * milliseconds.
         */
        private String end_time;

        public String getActivity_price() {
            return activity_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    /**
     * Only the shop's id is kept from the shop section.
     */
    public static class ShopInfoBean implements Serializable {
        private String shop_id;

        public String getShop_id() {
            return shop_id;
        }
    }

    /**
     * The shop's customer service in the messaging service.
     */
    public static class EmchatBean implements Serializable {
        /**
         * The account to open a chat with; nickname and head_pic describe that account.
         */
        private String emchat_username;
        private String nickname;
        private String head_pic;

        public String getEmchat_username() {
            return emchat_username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }

    /**
     * Gallery and description pictures share one shape, one image path each, but are kept as
     * separate types and lists.
     */
    public static class GoodsGalleryBean implements Serializable {
        private String image_path;

        public String getImage_path() {
            return image_path;
        }
    }

    public static class GoodsDescBean implements Serializable {
        private String image_path;

        public String getImage_path() {
            return image_path;
        }
    }

    /**
     * commentCount is the total as text; newComment holds the newest evaluations, each with its
     * writer, avatar, text and time.
     */
    public static class ShopCommentBean implements Serializable {
        private String commentCount;
        private List<NewCommentBean> newComment;

        public String getCommentCount() {
            return commentCount;
        }

        public List<NewCommentBean> getNewComment() {
            return newComment;
        }

        public static class NewCommentBean implements Serializable {
            private String user_name;
            private String head_pic;
            private String content;
            private String add_time;

            public String getUser_name() {
                return user_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
