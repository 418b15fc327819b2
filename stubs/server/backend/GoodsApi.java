/*
 * Part of the backend stand-in (see Backend): the home page and the goods, read from the Catalog; the cart
 * (Cart) and collected goods (Favourites) of each user; the evaluations of goods, shops and drivers; an
 * order by its number (Orders), for a friend to pay. Lists come in pages of ten ("p" from 1).
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GoodsApi {

    static void register(final Backend backend) {
        final Store store = backend.store;
        Pictures.register(backend);

        backend.on("IndexApi/getHomeData", request -> {
            Catalog catalog = store.part(Catalog.class);
            List<Object> banners = new ArrayList<>();
            for (Catalog.Banner b : catalog.banners) {
                banners.add(map("content", b.image, "type", b.type, "title", b.title, "link_url", b.linkUrl, "item_id", b.itemId));
            }
            // The screen opens entry 0 as the self-run categories, 1 to 5 as goods of a category, then
            // logistics, calling a vehicle, the service categories and the orders.
            List<Object> nav = new ArrayList<>();
            nav.add(map("category_id", "", "name", "自营分类", "image", "Uploads/nav/self.png"));
            List<Catalog.Category> tops = catalog.children("0");
            for (int i = 0; i < 5 && i < tops.size(); i++) {
                nav.add(map("category_id", tops.get(i).id, "name", tops.get(i).name, "image", tops.get(i).image));
            }
            nav.add(map("category_id", "", "name", "物流", "image", "Uploads/nav/logistics.png"));
            nav.add(map("category_id", "", "name", "叫车", "image", "Uploads/nav/vehicle.png"));
            nav.add(map("category_id", "", "name", "服务分类", "image", "Uploads/nav/service.png"));
            nav.add(map("category_id", "", "name", "我的订单", "image", "Uploads/nav/order.png"));
            List<Object> articles = new ArrayList<>();
            for (Catalog.Article a : catalog.articles) {
                articles.add(map("title", a.title, "introduce", a.introduce));
            }
            List<Object> activityGoods = new ArrayList<>();
            for (Catalog.Goods g : catalog.activityGoods()) {
                activityGoods.add(map("goods_id", g.id, "goods_img", g.img, "shop_price", Catalog.money(g.price),
                        "activity_price", Catalog.money(g.activityPrice)));
            }
            List<Object> recommended = new ArrayList<>();
            for (Catalog.Goods g : catalog.goods) {
                if (g.recommended) recommended.add(card(g));
            }
            return map("bannerList", banners, "navList", nav, "articleList", articles,
                    "activityList", map("info", map("end_time", String.valueOf(catalog.activityEnd)), "goods_list", activityGoods),
                    "recommendList", recommended);
        });

        // map_id 1: the best sold first; 2: the newest first; else in the catalogue's order.
        backend.on("GoodsApi/goodsListByType", request -> {
            Catalog catalog = store.part(Catalog.class);
            List<Catalog.Goods> list = new ArrayList<>(catalog.goods);
            if ("1".equals(request.get("map_id"))) list.sort(Comparator.comparingInt((Catalog.Goods g) -> g.sales).reversed());
            if ("2".equals(request.get("map_id"))) list.sort(Comparator.comparingLong((Catalog.Goods g) -> g.addTime).reversed());
            return cards(request.page(list));
        });

        // Goods of a category (and those under it), with the words in their names, of the self-run shop
        // only for sale_type 1, of shops in the province, city and county named (when given); sort
        // shop_price_asc / shop_price (dearest first) / sale_num / add_time.
        backend.on("GoodsApi/goodsList", request -> {
            Catalog catalog = store.part(Catalog.class);
            Shops shops = store.part(Shops.class);
            List<Catalog.Goods> list = new ArrayList<>();
            String cat = request.get("cat_id").trim();
            for (Catalog.Goods g : catalog.find(request.get("keywords"))) {
                if (!cat.isEmpty() && !catalog.isUnder(g.categoryId, cat)) continue;
                if ("1".equals(request.get("sale_type")) && !catalog.shop(g.shopId).selfRun) continue;
                if (!shops.profile(g.shopId).isIn(request.get("province"), request.get("city"), request.get("county"))) continue;
                list.add(g);
            }
            switch (request.get("sort")) {
                case "shop_price_asc":
                    list.sort(Comparator.comparingDouble(catalog::currentPrice));
                    break;
                case "shop_price":
                    list.sort(Comparator.comparingDouble(catalog::currentPrice).reversed());
                    break;
                case "sale_num":
                    list.sort(Comparator.comparingInt((Catalog.Goods g) -> g.sales).reversed());
                    break;
                case "add_time":
                    list.sort(Comparator.comparingLong((Catalog.Goods g) -> g.addTime).reversed());
                    break;
                default:
                    break;
            }
            return cards(request.page(list));
        });

        backend.on("GoodsApi/goodsDetail", request -> {
            Catalog catalog = store.part(Catalog.class);
            Catalog.Goods g = goodsOf(catalog, request);
            Catalog.Shop shop = catalog.shop(g.shopId);
            Store.User user = userOrNull(store, request);
            boolean collected = user != null && store.part(Favourites.class).goodsOf(user.id).contains(g.id);
            if (user != null) store.part(Footprints.class).record(user.id, g.id);
            Map<String, Object> info = map("goods_id", g.id, "goods_name", g.name, "goods_img", g.img, "goods_sn", g.sn,
                    "brand_name", g.brand, "goods_specifacation", g.model, "shop_price", Catalog.money(g.price),
                    "storage", String.valueOf(g.storage), "sale_volume", String.valueOf(g.minSale),
                    "sale_type", shop.selfRun ? "1" : "0", "is_post", g.freePost ? "1" : "0", "content", g.content,
                    "is_favorite", collected ? 1 : 0, "activity", null);
            if (catalog.activityGoods().contains(g)) {
                info.put("activity", map("activity_price", Catalog.money(g.activityPrice), "shop_price", Catalog.money(g.price),
                        "end_time", String.valueOf(catalog.activityEnd)));
            }
            List<Object> gallery = new ArrayList<>();
            for (String path : g.gallery) gallery.add(map("image_path", path));
            List<Catalog.Evaluation> evaluations = catalog.evaluationsOf(g.id, "", "");
            List<Object> newest = new ArrayList<>();
            if (!evaluations.isEmpty()) {
                Catalog.Evaluation e = evaluations.get(0);
                newest.add(map("user_name", e.userName, "head_pic", e.headPic, "content", e.content, "add_time", Catalog.time(e.time)));
            }
            return map("goods_info", info, "shop_info", map("shop_id", shop.id),
                    "emchat", map("emchat_username", shop.serviceUser, "nickname", shop.serviceName, "head_pic", shop.logo),
                    "goods_gallery", gallery, "goods_desc", gallery,
                    "shop_comment", map("commentCount", String.valueOf(evaluations.size()), "newComment", newest));
        });

        backend.on("GoodsApi/goodsSpec", request -> {
            Catalog.Goods g = goodsOf(store.part(Catalog.class), request);
            List<Object> groups = new ArrayList<>();
            for (Catalog.SpecGroup group : g.specs) {
                List<Object> items = new ArrayList<>();
                for (Catalog.SpecItem item : group.items) items.add(map("item_id", item.id, "item", item.name));
                groups.add(map("item_name", group.name, "item_list", items));
            }
            return groups;
        });

        backend.on("GoodsApi/getGoodsSpecPrice", request -> {
            Catalog catalog = store.part(Catalog.class);
            Catalog.Goods g = goodsOf(catalog, request);
            Catalog.SpecPrice price = catalog.specPrice(g, request.get("spec_key"));
            if (price == null) throw new Backend.Fail("该规格不存在");
            return map("price", Catalog.money(price.price), "store_count", String.valueOf(price.store),
                    "min_sale_num", String.valueOf(price.minSale));
        });

        backend.on("GoodsApi/getActivitylist", request -> {
            Catalog catalog = store.part(Catalog.class);
            List<Object> list = new ArrayList<>();
            for (Catalog.Goods g : request.page(catalog.activityGoods())) {
                list.add(map("goods_id", g.id, "goods_name", g.name, "goods_img", g.img, "shop_price", Catalog.money(g.price),
                        "activity_price", Catalog.money(g.activityPrice),
                        "sale_rate", g.activitySold * 100 / Math.max(1, g.activitySold + g.storage)));
            }
            return map("info", map("end_time", String.valueOf(catalog.activityEnd)), "list", list);
        });

        backend.on("GoodsCategoryApi/category_list", request -> {
            List<Object> list = new ArrayList<>();
            for (Catalog.Category c : store.part(Catalog.class).children("0")) {
                list.add(map("cat_id", c.id, "cat_name_mobile", c.name, "image", c.image, "level", c.level));
            }
            return list;
        });

        // Each sub category (a heading) followed by its own categories.
        backend.on("GoodsCategoryApi/getSonCategoryList", request -> {
            Catalog catalog = store.part(Catalog.class);
            List<Object> list = new ArrayList<>();
            for (Catalog.Category sub : catalog.children(request.require("parent_id", "缺少分类"))) {
                list.add(map("cat_id", sub.id, "cat_name_mobile", sub.name, "image", sub.image, "level", sub.level));
                for (Catalog.Category c : catalog.children(sub.id)) {
                    list.add(map("cat_id", c.id, "cat_name_mobile", c.name, "image", c.image, "level", c.level));
                }
            }
            return list;
        });

        backend.on("CartApi/addCart", request -> {
            Store.User user = store.userOf(request);
            Catalog catalog = store.part(Catalog.class);
            Catalog.Goods g = goodsOf(catalog, request);
            int number = request.getInt("buy_number", 0);
            if (number < 1) throw new Backend.Fail("请选择商品数量");
            String key = "";
            int stock = g.storage;
            int least = g.minSale;
            if (!g.specs.isEmpty()) {
                Catalog.SpecPrice price = catalog.specPrice(g, request.get("spec_key"));
                if (price == null) throw new Backend.Fail("请选择商品规格");
                key = Catalog.specKey(request.get("spec_key"));
                stock = price.store;
                least = price.minSale;
            }
            if (number < least) throw new Backend.Fail("该商品" + least + "件起卖");
            Cart cart = store.part(Cart.class);
            int inCart = 0;
            for (Cart.Line line : cart.of(user.id)) {
                if (line.goodsId.equals(g.id) && line.specKey.equals(key)) inCart = line.number;
            }
            if (inCart + number > stock) throw new Backend.Fail("库存不足");
            cart.add(user.id, g.id, key, number);
            return new Backend.Reply("加入购物车成功", null);
        });

        backend.on("UserCenterApi/collectGoods", request -> {
            if ("2".equals(request.get("item_id").trim())) return MachineGoodsApi.collect(store, request); // a machine
            Store.User user = store.userOf(request);
            Catalog.Goods g = goodsOf(store.part(Catalog.class), request);
            boolean collected = store.part(Favourites.class).toggleGoods(user.id, g.id);
            return new Backend.Reply(collected ? "收藏成功" : "已取消收藏", null);
        });

        backend.on("ShopApi/getCommentCount", request -> {
            List<Catalog.Evaluation> all = evaluations(store, request, "shop_id");
            int like = 0, med = 0, low = 0, img = 0, ranks = 0;
            for (Catalog.Evaluation e : all) {
                if (e.rank >= 4) like++;
                else if (e.rank == 3) med++;
                else low++;
                if (!e.images.isEmpty()) img++;
                ranks += e.rank;
            }
            return map("commentCount", String.valueOf(all.size()), "likeCount", String.valueOf(like),
                    "medCount", String.valueOf(med), "lowCount", String.valueOf(low), "imgCount", String.valueOf(img),
                    "favorableRate", String.valueOf(all.isEmpty() ? 100 : Math.round(like * 100f / all.size())),
                    "service_rank", all.isEmpty() ? "5.0" : String.format(java.util.Locale.ROOT, "%.1f", ranks / (float) all.size()));
        });

        backend.on("ShopApi/getShopComment", request -> comments(evaluations(store, request, "shop_id"), request));

        backend.on("ShopApi/getDriveShopComment", request -> comments(evaluations(store, request, "drive_id"), request));

        backend.on("ShopApi/getDriveInfo", request -> {
            String id = request.get("drive_id").trim();
            Catalog.Driver driver = store.part(Catalog.class).driver(id);
            if (driver != null) return map("drive_id", driver.id, "drive_name", driver.name, "head_pic", driver.headPic);
            // the providers who offered for a demand (MyDemands) are drivers too, known by their latest offer
            List<MyDemands.Offer> offers = store.part(MyDemands.class).offers;
            for (int i = offers.size() - 1; i >= 0; i--) {
                if (offers.get(i).driveId.equals(id)) return map("drive_id", id, "drive_name", offers.get(i).userName, "head_pic", "");
            }
            throw new Backend.Fail("司机不存在");
        });

        // The order that a friend is asked to pay: anyone with its number may see it while it is unpaid.
        backend.on("IndexApi/getOrderDetail", request -> {
            Orders.Order order = store.part(Orders.class).get(request.get("order_sn").trim());
            if (order == null) throw new Backend.Fail("订单不存在");
            if (!Orders.UNPAID.equals(order.status)) throw new Backend.Fail("该订单已支付");
            List<Object> subs = new ArrayList<>();
            for (Orders.SubOrder sub : order.subOrders) {
                List<Object> items = new ArrayList<>();
                for (Orders.Item item : sub.items) {
                    items.add(map("goods_id", item.goodsId, "goods_name", item.goodsName, "goods_img", item.goodsImg,
                            "price", Catalog.money(item.price), "total_buy_number", String.valueOf(item.number)));
                }
                subs.add(map("shop_id", sub.shopId, "shop_name", sub.shopName, "order_goods", items));
            }
            return map("order_sn", order.sn, "add_time", Catalog.time(order.addTime), "order_status", order.status,
                    "consignee", order.consignee, "mobile", order.mobile, "address", order.address,
                    "need_pay_amount", Catalog.money(order.amount()), "sub_order", subs);
        });
    }

    private static Store.User userOrNull(Store store, Backend.Request request) {
        try {
            return store.userOf(request);
        } catch (Backend.Fail signedOut) {
            return null;
        }
    }

    private static Catalog.Goods goodsOf(Catalog catalog, Backend.Request request) {
        Catalog.Goods g = catalog.goods(request.get("goods_id").trim());
        if (g == null) throw new Backend.Fail("商品不存在");
        return g;
    }

    /** The evaluations of goods_id, else of the shop or driver named by the other field. */
    private static List<Catalog.Evaluation> evaluations(Store store, Backend.Request request, String other) {
        String goodsId = request.get("goods_id").trim();
        String id = request.get(other).trim();
        if (goodsId.isEmpty() && id.isEmpty()) throw new Backend.Fail("缺少参数");
        return store.part(Catalog.class).evaluationsOf(goodsId,
                "shop_id".equals(other) ? id : "", "drive_id".equals(other) ? id : "");
    }

    /** One page of the evaluations of a level: like (4, 5), med (3), low (1, 2), img (with pictures), else all. */
    private static List<Object> comments(List<Catalog.Evaluation> all, Backend.Request request) {
        List<Catalog.Evaluation> chosen = new ArrayList<>();
        String level = request.get("level");
        for (Catalog.Evaluation e : all) {
            boolean in = "like".equals(level) ? e.rank >= 4 : "med".equals(level) ? e.rank == 3
                    : "low".equals(level) ? e.rank <= 2 : !"img".equals(level) || !e.images.isEmpty();
            if (in) chosen.add(e);
        }
        List<Object> list = new ArrayList<>();
        for (Catalog.Evaluation e : request.page(chosen)) {
            List<Object> images = new ArrayList<>();
            for (String path : e.images) images.add(map("img_url", path));
            list.add(map("user_name", e.userName, "head_pic", e.headPic, "add_time", Catalog.time(e.time),
                    "content", e.content, "rank", String.valueOf(e.rank),
                    "review", e.reply == null ? null : map("content", e.reply), "comment_img", images));
        }
        return list;
    }


    private static Map<String, Object> card(Catalog.Goods g) {
        return map("goods_id", g.id, "goods_name", g.name, "goods_img", g.img, "shop_price", Catalog.money(g.price),
                "shop_id", g.shopId, "sale_num", String.valueOf(g.sales));
    }

    private static List<Object> cards(List<Catalog.Goods> list) {
        List<Object> cards = new ArrayList<>();
        for (Catalog.Goods g : list) cards.add(card(g));
        return cards;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
