package example.com.fristsquare.bean;

import java.util.List;

/**
 * A demand as its details screen shows it (DemandApi/getDemandDetail): its pictures, the record
 * and the chat account of the one who published it.
 */
public class DemandAetailsBean {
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
     * The demand.
     */
    public static class InfoBean {
        private String id;
        private String demand_titile;
        private String demand_desc;
        private String price_type;
        private String price;
        private String add_time;
        private String cat_name;
        private String contacts;
        private String mobile;
        private String true_address;
        private String address;

        public String getId() {
            return id;
        }

        public String getDemand_titile() {
            return demand_titile;
        }

        public String getDemand_desc() {
            return demand_desc;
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
    }

    /**
     * The chat account of the publisher (its user name under "emchat").
     */
    public static class EmchatBean {
        private String emchat;
        private String nickname;

        public String getEmchat() {
            return emchat;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
