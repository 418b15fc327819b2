package example.com.fristsquare.bean;

import java.util.List;

/**
 * A service as its details screen shows it (ServiceApi/getServiceDetail): its pictures, the record
 * and the chat account of the one who published it.
 */
public class ServerAetailsBean {
    private List<ImgBean> img;
    private InfoBean info;
    private EmchatBean emchat;

    public List<ImgBean> getImg() {
        return img;
    }

    public InfoBean getInfo() {
        return info;
    }

    public EmchatBean getEmchat() {
        return emchat;
    }

    /**
     * One picture of the record, by its path on the server.
     */
    public static class ImgBean {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }
    }

    /**
     * The service; favorite_id is "0" while the signed-in user has not collected it.
     */
    public static class InfoBean {
        private String id;
        private String service_titile;
        private String service_desc;
        private String price_type;
        private String price;
        private String add_time;
        private String cat_name;
        private String contacts;
        private String mobile;
        private String true_address;
        private String address;
        private String favorite_id;

        public String getId() {
            return id;
        }

        public String getService_titile() {
            return service_titile;
        }

        public String getService_desc() {
            return service_desc;
        }

        public String getPrice_type() {
            return price_type;
        }

        public String getPrice() {
            return price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getContacts() {
            return contacts;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTrue_address() {
            return true_address;
        }

        public String getAddress() {
            return address;
        }

        public String getFavorite_id() {
            return favorite_id;
        }

        public void setFavorite_id(String favorite_id) {
            this.favorite_id = favorite_id;
        }
    }

    /**
     * The chat account of the publisher.
     */
    public static class EmchatBean {
        private String emchat_username;
        private String nickname;

        public String getEmchat_username() {
            return emchat_username;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
