/*
 * Part of the backend stand-in (see Backend): what the server knows of each shop besides the catalogue's
 * name and logo (Catalog.Shop), kept as store.part(Shops.class): its kind (a goods shop or a service shop),
 * description, place, contact, grade, opening date and licence pictures; and each shop's own goods
 * categories, which hold goods of the catalogue.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Shops {

    /** A shop that sells goods of the catalogue. */
    public static final String GOODS_SHOP = "1";
    /** A shop that offers machinery (Machines). */
    public static final String SERVICE_SHOP = "2";

    public static class Profile {
        public String type = GOODS_SHOP;
        public String description = "";
        public String province = "";
        public String city = "";
        /** The county or district, by the name of the region lists (MeApi.ROOT); "" when not known. */
        public String county = "";
        /** The street address, or "" when only the province and city are known. */
        public String address = "";
        public String contacts = "";
        public String mobile = "";
        /** The picture of the shop's front. */
        public String realPic = "";
        /** "yyyy-MM-dd". */
        public String openDate = "";
        /** G1 hearts, G2 diamonds, G3 silver crowns, G4 gold crowns; gradeNum of them, 1 to 5. */
        public String gradeType = "G1";
        public int gradeNum = 1;
        public final List<String> licencePics = new ArrayList<>();

        /** Whether the shop lies in the region: each name that is given must be the shop's. */
        public boolean isIn(String province, String city, String county) {
            return (province.isEmpty() || province.equals(this.province)) && (city.isEmpty() || city.equals(this.city))
                    && (county.isEmpty() || county.equals(this.county));
        }
    }

    /** One of a shop's own goods categories. */
    public static class ShopCategory {
        public String id;
        public String shopId;
        public String name;
        public final List<String> goodsIds = new ArrayList<>();
    }

    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    public final List<ShopCategory> categories = new ArrayList<>();

    Shops() {
        profile("1", GOODS_SHOP, "平台自营，正品保障，次日送达", "上海市", "上海市", "浦东新区张江路88号", "王经理", "13800000001", "2016-03-01", "G4", 3);
        profile("2", GOODS_SHOP, "专营水泥、管材、电线等建材", "江苏省", "苏州市", "吴中区建材市场A区12号", "李鑫", "13800000002", "2018-05-20", "G2", 4);
        profile("3", GOODS_SHOP, "五金工具批发零售", "浙江省", "金华市", "", "陈力", "13800000003", "2020-09-10", "G1", 5);
        profile("4", SERVICE_SHOP, "农机租赁：收割、耕地、旋耕一站服务", "河南省", "周口市", "郸城县农机大院", "赵丰收", "13800000004", "2019-04-01", "G3", 2);
        profile("1").county = "浦东新区";
        profile("2").county = "吴中区";
        profile("4").county = "郸城县";

        category("1", "1", "水泥建材", "1");
        category("2", "1", "劳保用品", "5", "6");
        category("3", "1", "机械配件", "11");
        category("4", "1", "办公用品", "14");
        category("5", "2", "管材管件", "3", "13");
        category("6", "2", "电工电气", "7", "8");
        category("7", "2", "砂石", "12");
        category("8", "3", "电动工具", "2", "9");
        category("9", "3", "手动工具", "4", "10");
    }

    private void profile(String shopId, String type, String description, String province, String city, String address,
                         String contacts, String mobile, String openDate, String gradeType, int gradeNum) {
        Profile p = profile(shopId);
        p.type = type;
        p.description = description;
        p.province = province;
        p.city = city;
        p.address = address;
        p.contacts = contacts;
        p.mobile = mobile;
        p.openDate = openDate;
        p.gradeType = gradeType;
        p.gradeNum = gradeNum;
    }

    private void category(String id, String shopId, String name, String... goodsIds) {
        ShopCategory c = new ShopCategory();
        c.id = id;
        c.shopId = shopId;
        c.name = name;
        c.goodsIds.addAll(Arrays.asList(goodsIds));
        categories.add(c);
    }

    /** The shop's profile; a shop that has none yet gets a plain goods shop's, opened today. */
    public Profile profile(String shopId) {
        Profile p = profiles.get(shopId);
        if (p == null) {
            p = new Profile();
            p.realPic = "Uploads/shop/" + shopId + "_real.png";
            p.openDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            p.licencePics.add("Uploads/shop/" + shopId + "_licence.png");
            profiles.put(shopId, p);
        }
        return p;
    }

    public List<ShopCategory> categoriesOf(String shopId) {
        List<ShopCategory> list = new ArrayList<>();
        for (ShopCategory c : categories) {
            if (c.shopId.equals(shopId)) list.add(c);
        }
        return list;
    }

    public ShopCategory category(String id) {
        for (ShopCategory c : categories) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }
}
