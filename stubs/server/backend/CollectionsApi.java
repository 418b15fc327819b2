/*
 * Part of the backend stand-in (see Backend): the lists of what the user collected (goods: Favourites,
 * shops: ShopFavourites, services: ServiceFavourites, then machines: MachineFavourites) and viewed
 * (Footprints), newest first in pages of ten ("p" from 1), and removing one or several of them ("ids" /
 * "goods_id", comma separated). A favourite's id is the id of the goods, shop or service it holds, "m"
 * and the id for a machine.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.GoodsApi.map;

final class CollectionsApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("UserCenterApi/getFavoriteGoodsList", request -> {
            Store.User user = store.userOf(request);
            Catalog catalog = store.part(Catalog.class);
            List<Object> list = new ArrayList<>();
            for (String id : page(store.part(Favourites.class).goodsOf(user.id), request)) {
                Catalog.Goods g = catalog.goods(id);
                if (g == null) continue;
                list.add(map("favorite_id", g.id, "item_id", "1", "goods_id", g.id, "goods_name", g.name,
                        "goods_img", g.img, "shop_price", Catalog.money(catalog.currentPrice(g))));
            }
            return list;
        });

        backend.on("UserCenterApi/cancelGoodsFavorite", request ->
                cancel(store.part(Favourites.class).goodsOf(store.userOf(request).id), request.get("ids"), "请选择商品"));

        backend.on("UserCenterApi/getFavoriteShopList", request -> {
            Store.User user = store.userOf(request);
            Catalog catalog = store.part(Catalog.class);
            List<Object> list = new ArrayList<>();
            for (String id : page(store.part(ShopFavourites.class).shopsOf(user.id), request)) {
                Catalog.Shop shop = catalog.shop(id);
                if (shop == null) continue;
                Shops.Profile p = store.part(Shops.class).profile(shop.id);
                list.add(map("fav_id", shop.id, "shop_info", map("shop_id", shop.id, "shop_name", shop.name,
                        "shop_logo", shop.logo, "address", p.province + p.city + p.address, "shop_type", p.type)));
            }
            return list;
        });

        backend.on("UserCenterApi/cancelShopFavorite", request ->
                cancel(store.part(ShopFavourites.class).shopsOf(store.userOf(request).id), request.get("ids"), "请选择店铺"));

        backend.on("ServiceApi/collectedServiceList", request -> {
            Store.User user = store.userOf(request);
            Services services = store.part(Services.class);
            Machines machines = store.part(Machines.class);
            // the collected services, then the collected machines (favorite_id "m" and the machine's id)
            List<String> ids = newestFirst(store.part(ServiceFavourites.class).servicesOf(user.id));
            for (String id : newestFirst(store.part(MachineFavourites.class).machinesOf(user.id))) ids.add("m" + id);
            List<Object> list = new ArrayList<>();
            for (String id : request.page(ids)) {
                Machines.Machine m = id.startsWith("m") ? machines.machine(id.substring(1)) : null;
                if (m != null) {
                    Catalog.Shop shop = store.part(Catalog.class).shop(m.shopId);
                    list.add(map("favorite_id", id, "item_id", m.id, "type_id", "3", "service_titile", m.name,
                            "service_img", m.img, "contacts", shop == null ? "" : shop.name, "mobile", ""));
                    continue;
                }
                Services.Item item = services.find(services.services, id);
                if (item == null) continue;
                list.add(map("favorite_id", item.id, "item_id", item.id, "type_id", item.typeId,
                        "service_titile", item.title, "service_img", item.images.isEmpty() ? "" : item.images.get(0),
                        "contacts", item.contacts, "mobile", item.mobile));
            }
            return list;
        });

        backend.on("ServiceApi/cancelCollectedServices", request -> {
            Store.User user = store.userOf(request);
            Set<String> services = store.part(ServiceFavourites.class).servicesOf(user.id);
            Set<String> machines = store.part(MachineFavourites.class).machinesOf(user.id);
            boolean removed = false;
            for (String id : request.get("ids").split(",")) {
                removed |= id.trim().startsWith("m") ? machines.remove(id.trim().substring(1)) : services.remove(id.trim());
            }
            if (!removed) throw new Backend.Fail("请选择服务");
            return new Backend.Reply("删除成功", null);
        });

        // the goods viewed, newest first, a page of ten goods grouped by the day they were viewed
        backend.on("UserCenterApi/getBrowseList", request -> {
            Store.User user = store.userOf(request);
            Catalog catalog = store.part(Catalog.class);
            Map<String, Long> viewed = store.part(Footprints.class).of(user.id);
            Map<String, List<Object>> days = new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            for (String id : page(viewed.keySet(), request)) {
                Catalog.Goods g = catalog.goods(id);
                if (g == null) continue;
                String date = day.format(new Date(viewed.get(id) * 1000));
                if (!days.containsKey(date)) days.put(date, new ArrayList<>());
                days.get(date).add(map("goods_id", g.id, "goods_name", g.name, "goods_img", g.img,
                        "shop_price", Catalog.money(catalog.currentPrice(g))));
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : days.entrySet()) list.add(map("date", e.getKey(), "goods_list", e.getValue()));
            return list;
        });

        backend.on("UserCenterApi/delUserBrowse", request ->
                cancel(store.part(Footprints.class).of(store.userOf(request).id).keySet(), request.get("goods_id"), "请选择商品"));
    }

    /** The ids of page p (from 1), newest first. */
    private static List<String> page(Set<String> ids, Backend.Request request) {
        return request.page(newestFirst(ids));
    }

    /** The ids newest first (the sets keep the newest last). */
    private static List<String> newestFirst(Set<String> ids) {
        List<String> list = new ArrayList<>(ids);
        Collections.reverse(list);
        return list;
    }

    /** Removes the comma-separated ids from the set; refused when none of them is in it. */
    private static Backend.Reply cancel(Set<String> set, String ids, String none) {
        boolean removed = false;
        for (String id : ids.split(",")) removed |= set.remove(id.trim());
        if (!removed) throw new Backend.Fail(none);
        return new Backend.Reply("删除成功", null);
    }
}
