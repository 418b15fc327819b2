package example.com.fristsquare.ui.servicefragment.mechanical.details;

import java.util.List;

/**
 * A machine for lease as its details screen shows it (MachineGoodsApi/machineGoodsDetail): its pictures,
 * deposit price and description, the shop that leases it out with its latest comment, and is_favorite
 * (1 while the signed-in user has collected it).
 */
public class MechanicalDetailsBean {
    private String id;
    private String shop_id;
    private String shop_name;
    private String goods_name;
    private String goods_img;
    private String deposit_price;
    private String add_time;
    private String goods_desc;
    private String emchat_username;
    private int is_favorite;
    private List<ImgBean> img;
    private ShopInfoBean shopInfo;

    public String getId() {
        return id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getDeposit_price() {
        return deposit_price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getEmchat_username() {
        return emchat_username;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    /**
     * One picture of the machine, by its path on the server.
     */
    public static class ImgBean {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }
    }

    /**
     * The shop that leases the machine out: its name, address, phone, how often it served, its comment
     * count and its comments, newest first.
     */
    public static class ShopInfoBean {
        private String shop_name;
        private String address;
        private String user_mobile;
        private String service_count;
        private CommentCountsBean comment_counts;
        private List<CommentBean> comment;

        public String getShop_name() {
            return shop_name;
        }

        public String getAddress() {
            return address;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getService_count() {
            return service_count;
        }

        public CommentCountsBean getComment_counts() {
            return comment_counts;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public static class CommentCountsBean {
            private String commentCount;

            public String getCommentCount() {
                return commentCount;
            }
        }

        public static class CommentBean {
            private String user_name;
            private String head_pic;
            private String add_time;
            private String content;

            public String getUser_name() {
                return user_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
