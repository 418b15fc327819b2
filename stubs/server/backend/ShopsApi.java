/*
 * Part of the backend stand-in (see Backend): the shops. A shop's home (the catalogue's shop with its
 * profile in Shops, its goods' sales, its evaluations and followers), its goods, its own categories and
 * their goods, its archives, a service shop's machinery (Machines), and following a shop (ShopFavourites).
 * Lists come in pages of ten ("p" from 1).
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.GoodsApi.map;

final class ShopsApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("ShopApi/shop_home", request -> {
            Catalog catalog = store.part(Catalog.class);
            Catalog.Shop shop = shopOf(catalog, request);
            Shops.Profile p = store.part(Shops.class).profile(shop.id);
            int sales = 0;
            for (Catalog.Goods g : goodsOf(catalog, shop.id)) sales += g.sales;
            return map("shop_id", shop.id, "shop_name", shop.name, "head_pic", shop.logo, "shop_logo", shop.logo, "shop_real_pic", p.realPic,
                    "emchat_username", shop.serviceUser, "nickname", shop.serviceName, "shop_grade", grade(p),
                    "is_favorite", following(store, request, shop.id) ? 1 : 0,
                    "collect_num", String.valueOf(store.part(ShopFavourites.class).followers(shop.id)),
                    "goods_sale_num", String.valueOf(sales),
                    "comment_count", String.valueOf(catalog.evaluationsOf("", shop.id, "").size()),
                    "description", p.description, "province", p.province, "city", p.city, "address", p.address,
                    "user_mobile", p.mobile);
        });

        // sort "new": the newest first; "sales": the best sold first; else in the catalogue's order.
        backend.on("ShopApi/shop_goods", request -> {
            Catalog catalog = store.part(Catalog.class);
            List<Catalog.Goods> list = goodsOf(catalog, shopOf(catalog, request).id);
            if ("new".equals(request.get("sort"))) list.sort(Comparator.comparingLong((Catalog.Goods g) -> g.addTime).reversed());
            if ("sales".equals(request.get("sort"))) list.sort(Comparator.comparingInt((Catalog.Goods g) -> g.sales).reversed());
            return map("goodsList", cards(request.page(list)));
        });

        backend.on("ShopApi/getGoodsCat", request -> {
            Catalog.Shop shop = shopOf(store.part(Catalog.class), request);
            List<Object> list = new ArrayList<>();
            for (Shops.ShopCategory c : store.part(Shops.class).categoriesOf(shop.id)) list.add(map("id", c.id, "cate_name", c.name));
            return list;
        });

        // The shop's goods of one of its categories; sort add_time (newest first), collect (most followed
        // first), price_asc, price_desc.
        backend.on("ShopApi/getShopGoodsList", request -> {
            Catalog catalog = store.part(Catalog.class);
            Catalog.Shop shop = shopOf(catalog, request);
            Shops.ShopCategory category = store.part(Shops.class).category(request.get("cat_id").trim());
            if (category == null || !category.shopId.equals(shop.id)) throw new Backend.Fail("分类不存在");
            List<Catalog.Goods> list = new ArrayList<>();
            for (String id : category.goodsIds) {
                Catalog.Goods g = catalog.goods(id);
                if (g != null && g.shopId.equals(shop.id)) list.add(g);
            }
            switch (request.get("sort")) {
                case "add_time":
                    list.sort(Comparator.comparingLong((Catalog.Goods g) -> g.addTime).reversed());
                    break;
                case "collect":
                    list.sort(Comparator.comparingInt((Catalog.Goods g) -> collectors(store, g.id)).reversed());
                    break;
                case "price_asc":
                    list.sort(Comparator.comparingDouble((Catalog.Goods g) -> g.price));
                    break;
                case "price_desc":
                    list.sort(Comparator.comparingDouble((Catalog.Goods g) -> g.price).reversed());
                    break;
                default:
                    break;
            }
            return cards(request.page(list));
        });

        backend.on("ShopApi/shopFiles", request -> {
            Catalog catalog = store.part(Catalog.class);
            Catalog.Shop shop = shopOf(catalog, request);
            Shops.Profile p = store.part(Shops.class).profile(shop.id);
            List<Catalog.Evaluation> all = catalog.evaluationsOf("", shop.id, "");
            int like = 0, ranks = 0;
            for (Catalog.Evaluation e : all) {
                if (e.rank >= 4) like++;
                ranks += e.rank;
            }
            String rank = all.isEmpty() ? "5.0" : String.format(Locale.ROOT, "%.1f", ranks / (float) all.size());
            Map<String, Object> comment = map("commentCount", String.valueOf(all.size()),
                    "favorableRate", String.valueOf(all.isEmpty() ? 100 : Math.round(like * 100f / all.size())),
                    "goods_rank", rank, "service_rank", rank, "express_rank", rank);
            List<Object> licences = new ArrayList<>();
            for (String path : p.licencePics) licences.add(map("img_url", path));
            return map("shop_id", shop.id, "shop_name", shop.name, "shop_logo", shop.logo,
                    "is_favorite", following(store, request, shop.id) ? "1" : "0", "add_time", p.openDate,
                    "address", p.province + p.city + p.address, "contacts_name", p.contacts, "user_mobile", p.mobile,
                    "comment", comment, "shop_grade", grade(p), "licence", licences);
        });

        backend.on("ShopApi/MachineShopGoods", request -> {
            Catalog.Shop shop = shopOf(store.part(Catalog.class), request);
            List<Object> list = new ArrayList<>();
            for (Machines.Machine m : store.part(Machines.class).ofShop(shop.id)) {
                list.add(map("id", m.id, "goods_name", m.name, "goods_img", m.img, "shop_price", Catalog.money(m.price)));
            }
            return list;
        });

        backend.on("UserCenterApi/collectShop", request -> {
            Store.User user = store.userOf(request);
            Catalog.Shop shop = shopOf(store.part(Catalog.class), request);
            boolean following = store.part(ShopFavourites.class).toggle(user.id, shop.id);
            return new Backend.Reply(following ? "关注成功" : "已取消关注", null);
        });
    }

    private static Catalog.Shop shopOf(Catalog catalog, Backend.Request request) {
        Catalog.Shop shop = catalog.shop(request.get("shop_id").trim());
        if (shop == null) throw new Backend.Fail("店铺不存在");
        return shop;
    }

    /** Whether the signed-in user (if any) follows the shop. */
    private static boolean following(Store store, Backend.Request request, String shopId) {
        try {
            return store.part(ShopFavourites.class).shopsOf(store.userOf(request).id).contains(shopId);
        } catch (Backend.Fail signedOut) {
            return false;
        }
    }

    private static Map<String, Object> grade(Shops.Profile p) {
        return map("type", p.gradeType, "num", p.gradeNum);
    }

    private static List<Catalog.Goods> goodsOf(Catalog catalog, String shopId) {
        List<Catalog.Goods> list = new ArrayList<>();
        for (Catalog.Goods g : catalog.goods) {
            if (g.shopId.equals(shopId)) list.add(g);
        }
        return list;
    }

    /** How many users collected the goods. */
    private static int collectors(Store store, String goodsId) {
        int n = 0;
        for (Store.User u : store.users) {
            if (store.part(Favourites.class).goodsOf(u.id).contains(goodsId)) n++;
        }
        return n;
    }


    private static List<Object> cards(List<Catalog.Goods> list) {
        List<Object> cards = new ArrayList<>();
        for (Catalog.Goods g : list) {
            cards.add(map("goods_id", g.id, "goods_name", g.name, "goods_img", g.img, "shop_price", Catalog.money(g.price)));
        }
        return cards;
    }
}
