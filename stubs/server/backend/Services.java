/*
 * Part of the backend stand-in (see Backend): the services and the demands that users publish, kept as
 * store.part(Services.class), with the tree of categories they are published under. Each category
 * belongs to one kind (type_id): 1 local services, 2 rent and transfer, 3 demands, 4 machinery lease;
 * the tree has three levels. A few services and demands are seeded.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Services {

    public static final class Category {
        public final String id;
        public final String name;
        public final String parentId;
        public final String typeId;
        public final String image;

        Category(String id, String name, String parentId, String typeId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
            this.typeId = typeId;
            this.image = "Uploads/service_category/" + id + ".png";
        }
    }

    /** A published service or demand. ownerId is 0 for a seeded one, which has no publisher. */
    public static final class Item {
        public String id;
        public int ownerId;
        public String typeId;
        public String catId;
        public String title;
        public String desc;
        public String contacts;
        public String mobile;
        public String priceType;
        public String price;
        public String provinceId;
        public String cityId;
        public String countyId;
        public String address;
        public long addTime;
        /** "1" while it is published. */
        public String status = "1";
        /** The paths of its pictures on the server, in order. */
        public final List<String> images = new ArrayList<>();
    }

    public final List<Category> categories = new ArrayList<>();
    /** Newest last. */
    public final List<Item> services = new ArrayList<>();
    /** Newest last. */
    public final List<Item> demands = new ArrayList<>();
    private int nextId = 1;
    /** How many pictures were uploaded, to give each its own path. */
    int uploads;

    Services() {
        long now = System.currentTimeMillis() / 1000;
        category("1", "家政服务", "0", "1");
        category("11", "保洁清洗", "1", "1");
        category("111", "日常保洁", "11", "1");
        category("112", "家电清洗", "11", "1");
        category("12", "维修安装", "1", "1");
        category("121", "水电维修", "12", "1");
        category("122", "家电维修", "12", "1");
        category("2", "物流运输", "0", "1");
        category("21", "同城货运", "2", "1");
        category("211", "搬家", "21", "1");
        category("212", "货车租用", "21", "1");
        category("3", "房屋", "0", "2");
        category("31", "住宅", "3", "2");
        category("311", "整租", "31", "2");
        category("312", "合租", "31", "2");
        category("4", "设备", "0", "2");
        category("41", "农用设备", "4", "2");
        category("411", "拖拉机", "41", "2");
        category("412", "收割机", "41", "2");
        category("5", "生活需求", "0", "3");
        category("51", "家政", "5", "3");
        category("511", "找保姆", "51", "3");
        category("512", "找保洁", "51", "3");
        category("6", "工程机械", "0", "4");
        category("61", "挖掘机", "6", "4");
        category("611", "小型挖掘机", "61", "4");
        category("612", "大型挖掘机", "61", "4");
        // machinery lease: the categories of the service shops' machines (Machines)
        category("7", "农业机械", "0", "4");
        category("71", "收获机械", "7", "4");
        category("711", "联合收割机", "71", "4");
        category("72", "动力机械", "7", "4");
        category("721", "拖拉机", "72", "4");
        category("73", "耕整地机械", "7", "4");
        category("731", "旋耕机", "73", "4");

        seed(services, "1", "111", "专业日常保洁 两小时起", "经验丰富的保洁阿姨，自带工具。", "王阿姨", "13800000001", "1", "80.00", now - 5 * 86400, 2);
        seed(services, "1", "122", "家电维修 上门服务", "空调、洗衣机、冰箱维修，半小时上门。", "李师傅", "13800000002", "0", "", now - 4 * 86400, 1);
        seed(services, "1", "211", "同城搬家 小货车", "小货车搬家，可帮忙搬运。", "赵师傅", "13800000003", "1", "200.00", now - 3 * 86400, 1);
        seed(services, "2", "311", "西湖区两室一厅整租", "近地铁，家电齐全。", "钱先生", "13800000004", "1", "3500.00", now - 2 * 86400, 2);
        seed(services, "4", "611", "小型挖掘机出租", "按天出租，含司机。", "孙老板", "13800000005", "0", "", now - 86400, 1);
        seed(demands, "3", "511", "找住家保姆 照顾老人", "要求有经验，性格好。", "周女士", "13900000001", "0", "", now - 3 * 86400, 1);
        seed(demands, "2", "411", "求购二手拖拉机", "九成新以上。", "吴先生", "13900000002", "1", "20000.00", now - 2 * 86400, 1);
        seed(demands, "1", "111", "需要日常保洁 每周一次", "两室一厅，每周六上午。", "郑女士", "13900000003", "1", "100.00", now - 86400, 0);
    }

    private void category(String id, String name, String parentId, String typeId) {
        categories.add(new Category(id, name, parentId, typeId));
    }

    private void seed(List<Item> list, String typeId, String catId, String title, String desc, String contacts,
                      String mobile, String priceType, String price, long addTime, int pictures) {
        Item item = newItem(list);
        item.typeId = typeId;
        item.catId = catId;
        item.title = title;
        item.desc = desc;
        item.contacts = contacts;
        item.mobile = mobile;
        item.priceType = priceType;
        item.price = price;
        item.provinceId = "330000";
        item.cityId = "330100";
        item.countyId = "330106";
        item.address = "文三路100号";
        item.addTime = addTime;
        for (int i = 1; i <= pictures; i++) {
            item.images.add("Uploads/" + (list == services ? "service" : "demand") + "/seed_" + item.id + "_" + i + ".png");
        }
    }

    /** A new record, added to the list with the next id. */
    Item newItem(List<Item> list) {
        Item item = new Item();
        item.id = String.valueOf(nextId++);
        list.add(item);
        return item;
    }

    public Category category(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    public List<Category> children(String parentId, String typeId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) {
            if (c.parentId.equals(parentId) && (typeId == null || c.typeId.equals(typeId))) list.add(c);
        }
        return list;
    }

    /** Whether the category is the ancestor (or the category itself) of the other. */
    public boolean within(String ancestorId, String catId) {
        for (Category c = category(catId); c != null; c = category(c.parentId)) {
            if (c.id.equals(ancestorId)) return true;
        }
        return false;
    }

    public Item find(List<Item> list, String id) {
        for (Item item : list) {
            if (item.id.equals(id.trim())) return item;
        }
        return null;
    }

    /** "浙江省 杭州市 西湖区": the names of the item's regions. */
    static String regionNames(Item item) {
        StringBuilder names = new StringBuilder();
        for (String id : Arrays.asList(item.provinceId, item.cityId, item.countyId)) {
            MeApi.Region region = id == null || id.isEmpty() ? null : MeApi.ROOT.find(id, "");
            if (region != null) names.append(names.length() == 0 ? "" : " ").append(region.name);
        }
        return names.toString();
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000));
    }
}
