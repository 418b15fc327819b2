/*
 * Part of the backend stand-in (see Backend): the catalogue, kept as store.part(Catalog.class). Categories
 * form a tree (top level 1, sub level 2, their own categories level 3, where the goods are); shops (one of
 * them the platform's self-run shop) sell goods; a goods has pictures, a price, stock, spec groups whose
 * choices have prices of their own, and evaluations; drivers are evaluated too. One limited-time activity
 * runs until activityEnd. The home page's banners, navigation entries and notices live here as well.
 * A new Catalog holds the seeded shop; tests may change it through its lists.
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

public class Catalog {

    public static class Category {
        public String id;
        /** "0" for a top category. */
        public String parentId;
        public int level;
        public String name;
        public String image;
    }

    public static class Shop {
        public String id;
        public String name;
        public String logo;
        public boolean selfRun;
        /** The shop's customer service in the messaging service. */
        public String serviceUser;
        public String serviceName;
    }

    public static class Driver {
        public String id;
        public String name;
        public String headPic;
    }

    public static class SpecItem {
        public String id;
        public String name;
    }

    /** One spec group (颜色, 规格, ...) and its choices. */
    public static class SpecGroup {
        public String name;
        public final List<SpecItem> items = new ArrayList<>();
    }

    /** What one choice of every spec group costs, how many are in stock and the least sold at once. */
    public static class SpecPrice {
        public double price;
        public int store;
        public int minSale = 1;
    }

    public static class Goods {
        public String id;
        public String name;
        public String categoryId;
        public String shopId;
        public String img;
        public final List<String> gallery = new ArrayList<>();
        public double price;
        public int storage;
        /** The least number sold at once. */
        public int minSale = 1;
        public int sales;
        public boolean freePost;
        public String brand = "";
        public String sn = "";
        public String model = "";
        /** The description, a web page. */
        public String content = "";
        public boolean recommended;
        /** Seconds since 1970. */
        public long addTime;
        public final List<SpecGroup> specs = new ArrayList<>();
        /** Keyed by specKey of the chosen item ids. */
        public final Map<String, SpecPrice> specPrices = new LinkedHashMap<>();
        /** The price during the limited-time activity; null when the goods is not in it. */
        public Double activityPrice;
        /** Sold during the activity. */
        public int activitySold;
    }

    /** An evaluation of a goods (and so of its shop), or of a driver. */
    public static class Evaluation {
        public String goodsId = "";
        public String shopId = "";
        public String driveId = "";
        public String userName;
        public String headPic;
        /** 1 to 5: 4 and 5 are good, 3 middling, 1 and 2 bad. */
        public int rank;
        public String content;
        public final List<String> images = new ArrayList<>();
        /** The shop's reply, or null. */
        public String reply;
        /** Seconds since 1970. */
        public long time;
    }

    public static class Banner {
        /** "0" a web page (linkUrl), "5" a shop (itemId), "6" a goods (itemId). */
        public String type;
        public String title;
        public String image;
        public String linkUrl = "";
        public String itemId = "";
    }

    public static class Article {
        public String title;
        public String introduce;
    }

    public final List<Category> categories = new ArrayList<>();
    public final List<Shop> shops = new ArrayList<>();
    public final List<Driver> drivers = new ArrayList<>();
    public final List<Goods> goods = new ArrayList<>();
    public final List<Evaluation> evaluations = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Article> articles = new ArrayList<>();
    /** The end of the limited-time activity, in seconds since 1970. */
    public long activityEnd;

    public Catalog() {
        long now = System.currentTimeMillis() / 1000;
        activityEnd = now + 26 * 3600;

        category("1", "0", "建材");
        category("11", "1", "水泥砂石");
        category("111", "11", "水泥");
        category("112", "11", "砂石");
        category("12", "1", "管材管件");
        category("121", "12", "PVC管");
        category("122", "12", "钢管");
        category("2", "0", "五金工具");
        category("21", "2", "手动工具");
        category("211", "21", "扳手");
        category("212", "21", "螺丝刀");
        category("22", "2", "电动工具");
        category("221", "22", "电钻");
        category("222", "22", "切割机");
        category("3", "0", "电工电气");
        category("31", "3", "电线电缆");
        category("311", "31", "电线");
        category("32", "3", "开关插座");
        category("321", "32", "开关");
        category("4", "0", "劳保用品");
        category("41", "4", "防护用品");
        category("411", "41", "安全帽");
        category("412", "41", "手套");
        category("5", "0", "机械配件");
        category("51", "5", "液压配件");
        category("511", "51", "油缸");
        category("6", "0", "办公家居");
        category("61", "6", "办公用品");
        category("611", "61", "文具");

        shop("1", "第一广场自营", true);
        shop("2", "鑫达建材", false);
        shop("3", "恒力五金", false);
        shop("4", "丰收农机服务", false);
        Driver driver = new Driver();
        driver.id = "1";
        driver.name = "张师傅";
        driver.headPic = "Uploads/head/driver1.png";
        drivers.add(driver);

        Goods cement = goods("1", "海螺水泥 P.O42.5 50kg", "111", "1", 28.00, 500, now - 14 * 86400);
        cement.minSale = 10;
        cement.sales = 860;
        cement.recommended = true;
        cement.brand = "海螺";
        cement.model = "P.O42.5";
        spec(cement, "规格", "1", "P.O42.5", "2", "P.C32.5");
        price(cement, "1", 28.00, 500, 10);
        price(cement, "2", 24.50, 300, 10);

        Goods drill = goods("2", "冲击电钻 800W", "221", "3", 299.00, 40, now - 13 * 86400);
        drill.sales = 120;
        drill.recommended = true;
        drill.brand = "东成";
        drill.model = "Z1J-FF-13";
        drill.activityPrice = 239.00;
        drill.activitySold = 60;
        spec(drill, "颜色", "3", "红色", "4", "黑色");
        spec(drill, "套装", "5", "单机", "6", "套装");
        price(drill, "3_5", 299.00, 10, 1);
        price(drill, "3_6", 359.00, 8, 1);
        price(drill, "4_5", 309.00, 12, 1);
        price(drill, "4_6", 369.00, 10, 1);

        Goods pipe = goods("3", "PVC排水管 110mm 4米", "121", "2", 35.00, 200, now - 12 * 86400);
        pipe.sales = 430;
        pipe.activityPrice = 29.90;
        pipe.activitySold = 200;
        pipe.freePost = false;

        Goods wrench = goods("4", "双开扳手套装 8件", "211", "3", 89.00, 75, now - 11 * 86400);
        wrench.sales = 95;
        wrench.activityPrice = 69.00;
        wrench.activitySold = 25;

        Goods helmet = goods("5", "ABS安全帽", "411", "1", 25.00, 300, now - 10 * 86400);
        helmet.sales = 640;
        helmet.recommended = true;
        spec(helmet, "颜色", "7", "白色", "8", "黄色", "9", "红色");
        price(helmet, "7", 25.00, 100, 1);
        price(helmet, "8", 25.00, 120, 1);
        price(helmet, "9", 26.00, 80, 1);

        goods("6", "劳保手套 12双", "412", "1", 18.00, 1000, now - 9 * 86400).sales = 1500;
        Goods wire = goods("7", "BV铜芯电线 2.5平方 100米", "311", "2", 230.00, 60, now - 8 * 86400);
        wire.sales = 210;
        wire.recommended = true;
        goods("8", "墙壁开关 一开单控", "321", "2", 12.50, 800, now - 7 * 86400).sales = 320;
        Goods cutter = goods("9", "角磨切割机 1000W", "222", "3", 189.00, 30, now - 6 * 86400);
        cutter.sales = 70;
        cutter.activityPrice = 159.00;
        cutter.activitySold = 10;
        goods("10", "十字螺丝刀 6x150mm", "212", "3", 9.90, 400, now - 5 * 86400).sales = 280;
        goods("11", "液压油缸 63缸径", "511", "1", 1280.00, 12, now - 4 * 86400).sales = 8;
        goods("12", "中砂 1吨", "112", "2", 120.00, 90, now - 3 * 86400).sales = 150;
        goods("13", "热镀锌钢管 DN25 6米", "122", "2", 56.00, 150, now - 2 * 86400).sales = 60;
        goods("14", "中性笔 12支", "611", "1", 15.00, 500, now - 86400).sales = 35;

        evaluation("1", 5, "水泥质量很好，送货也快", now - 6 * 86400, "感谢支持", "Uploads/comment/1.png", "Uploads/comment/2.png");
        evaluation("1", 4, "包装结实，价格实惠", now - 5 * 86400, null);
        evaluation("1", 3, "还行，就是有点结块", now - 4 * 86400, null);
        evaluation("1", 1, "送货太慢了", now - 3 * 86400, "抱歉，已加快配送");
        evaluation("2", 5, "电钻力气大，好用", now - 2 * 86400, null, "Uploads/comment/3.png");
        evaluation("2", 4, "不错", now - 86400, null);
        Evaluation ride = new Evaluation();
        ride.driveId = "1";
        ride.userName = "李先生";
        ride.headPic = "Uploads/head/user5.png";
        ride.rank = 5;
        ride.content = "师傅准时，货物完好";
        ride.time = now - 2 * 86400;
        evaluations.add(ride);

        banner("6", "冲击电钻限时特惠", "Uploads/banner/1.png", "", "2");
        banner("5", "鑫达建材", "Uploads/banner/2.png", "", "2");
        banner("0", "平台公告", "Uploads/banner/3.png", "http://api.demo.example/index.php/Api/ArticleApi/articleInfoIos?article_id=20", "");
        article("平台上线啦", "第一广场正式上线，建材五金一站购齐");
        article("限时特惠", "冲击电钻、切割机等限时低价");
        article("物流服务", "同城货运，一键叫车");
    }

    private void category(String id, String parentId, String name) {
        Category c = new Category();
        c.id = id;
        c.parentId = parentId;
        Category parent = category(parentId);
        c.level = parent == null ? 1 : parent.level + 1;
        c.name = name;
        c.image = "Uploads/category/" + id + ".png";
        categories.add(c);
    }

    private void shop(String id, String name, boolean selfRun) {
        Shop s = new Shop();
        s.id = id;
        s.name = name;
        s.logo = "Uploads/shop/" + id + ".png";
        s.selfRun = selfRun;
        s.serviceUser = "shop" + id;
        s.serviceName = name + "客服";
        shops.add(s);
    }

    private Goods goods(String id, String name, String categoryId, String shopId, double price, int storage, long addTime) {
        Goods g = new Goods();
        g.id = id;
        g.name = name;
        g.categoryId = categoryId;
        g.shopId = shopId;
        g.img = "Uploads/goods/" + id + ".png";
        g.gallery.add(g.img);
        g.gallery.add("Uploads/goods/" + id + "_2.png");
        g.price = price;
        g.storage = storage;
        g.freePost = true;
        g.sn = "FS" + (10000 + Integer.parseInt(id));
        g.content = "<p>" + name + "</p><img src=\"http://api.demo.example/Uploads/goods/" + id + "_desc.png\"/>";
        g.addTime = addTime;
        goods.add(g);
        return g;
    }

    /** A spec group with its items, given as id, name, id, name, ... */
    private static void spec(Goods g, String name, String... idsAndNames) {
        SpecGroup group = new SpecGroup();
        group.name = name;
        for (int i = 0; i < idsAndNames.length; i += 2) {
            SpecItem item = new SpecItem();
            item.id = idsAndNames[i];
            item.name = idsAndNames[i + 1];
            group.items.add(item);
        }
        g.specs.add(group);
    }

    private static void price(Goods g, String key, double price, int store, int minSale) {
        SpecPrice p = new SpecPrice();
        p.price = price;
        p.store = store;
        p.minSale = minSale;
        g.specPrices.put(specKey(key), p);
    }

    private void evaluation(String goodsId, int rank, String content, long time, String reply, String... images) {
        Evaluation e = new Evaluation();
        e.goodsId = goodsId;
        e.shopId = goods(goodsId).shopId;
        int n = evaluations.size() + 1;
        e.userName = "用户" + (1000 + n);
        e.headPic = "Uploads/head/user" + n + ".png";
        e.rank = rank;
        e.content = content;
        e.time = time;
        e.reply = reply;
        e.images.addAll(Arrays.asList(images));
        evaluations.add(e);
    }

    private void banner(String type, String title, String image, String linkUrl, String itemId) {
        Banner b = new Banner();
        b.type = type;
        b.title = title;
        b.image = image;
        b.linkUrl = linkUrl;
        b.itemId = itemId;
        banners.add(b);
    }

    private void article(String title, String introduce) {
        Article a = new Article();
        a.title = title;
        a.introduce = introduce;
        articles.add(a);
    }

    // ---------------------------------------------------------------- reading

    public Category category(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    public List<Category> children(String parentId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) {
            if (c.parentId.equals(parentId)) list.add(c);
        }
        return list;
    }

    /** Whether the category is the given one or lies under it. */
    public boolean isUnder(String categoryId, String ancestorId) {
        for (Category c = category(categoryId); c != null; c = category(c.parentId)) {
            if (c.id.equals(ancestorId)) return true;
        }
        return false;
    }

    public Shop shop(String id) {
        for (Shop s : shops) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    public Driver driver(String id) {
        for (Driver d : drivers) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    public Goods goods(String id) {
        for (Goods g : goods) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    /** The goods whose name holds every word of the text (case aside). */
    public List<Goods> find(String text) {
        String[] words = text.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods) {
            boolean all = true;
            for (String w : words) {
                if (!g.name.toLowerCase(Locale.ROOT).contains(w)) all = false;
            }
            if (all) list.add(g);
        }
        return list;
    }

    /** The goods of the running activity; none once it has ended. */
    public List<Goods> activityGoods() {
        List<Goods> list = new ArrayList<>();
        if (activityEnd <= System.currentTimeMillis() / 1000) return list;
        for (Goods g : goods) {
            if (g.activityPrice != null) list.add(g);
        }
        return list;
    }

    /** The price that a buyer pays now when no spec is chosen: the activity's while it runs. */
    public double currentPrice(Goods g) {
        return g.activityPrice != null && activityEnd > System.currentTimeMillis() / 1000 ? g.activityPrice : g.price;
    }

    /** A spec choice as the key of specPrices: its item ids in ascending order, joined by "_". */
    public static String specKey(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.split("_")) {
            if (!id.trim().isEmpty()) list.add(id.trim());
        }
        list.sort((a, b) -> {
            try {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            } catch (NumberFormatException e) {
                return a.compareTo(b);
            }
        });
        return String.join("_", list);
    }

    /** The price of a choice of one item of every spec group of the goods; null when it is not one. */
    public SpecPrice specPrice(Goods g, String ids) {
        return g.specPrices.get(specKey(ids));
    }

    /** The names of the chosen items, e.g. "颜色:红色 套装:单机". */
    public static String specName(Goods g, String ids) {
        List<String> chosen = Arrays.asList(specKey(ids).split("_"));
        StringBuilder name = new StringBuilder();
        for (SpecGroup group : g.specs) {
            for (SpecItem item : group.items) {
                if (chosen.contains(item.id)) {
                    if (name.length() > 0) name.append(' ');
                    name.append(group.name).append(':').append(item.name);
                }
            }
        }
        return name.toString();
    }

    /** The evaluations of a goods, a shop or a driver (the first id that is given), newest first. */
    public List<Evaluation> evaluationsOf(String goodsId, String shopId, String driveId) {
        List<Evaluation> list = new ArrayList<>();
        for (Evaluation e : evaluations) {
            boolean of = !goodsId.isEmpty() ? e.goodsId.equals(goodsId)
                    : !shopId.isEmpty() ? e.shopId.equals(shopId)
                    : !driveId.isEmpty() && e.driveId.equals(driveId);
            if (of) list.add(e);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    // ---------------------------------------------------------------- forms

    public static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000));
    }
}
