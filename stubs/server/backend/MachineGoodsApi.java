/*
 * Part of the backend stand-in (see Backend): the machinery lease actions. MachineGoodsApi/getMachineCat
 * answers the categories of a shop's machines (of all machines without shop_id), getMachineListByCategory
 * a page of a shop's machines under a category, machineGoodsList a page of the machines found by category
 * (the machinery lease categories of Services, a machine being found under its category's ancestors too),
 * its shop's place (province, city, county) and words, and machineGoodsDetail one machine with its shop.
 * Collecting a machine (UserCenterApi/collectGoods with item_id 2) is answered by collect.
 * MachineOrderApi/placeMachineOrder places a lease order (MachineOrderBook: its deposit is to be paid, the
 * shop bills the lease in periods later) and answers its number.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.GoodsApi.map;

final class MachineGoodsApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("MachineGoodsApi/getMachineCat", request -> {
            Services services = store.part(Services.class);
            String shopId = request.get("shop_id").trim();
            Set<String> ids = new LinkedHashSet<>();
            for (Machines.Machine m : store.part(Machines.class).machines) {
                if (shopId.isEmpty() || m.shopId.equals(shopId)) ids.add(m.catId);
            }
            List<Object> list = new ArrayList<>();
            for (String id : ids) {
                Services.Category c = services.category(id);
                if (c != null) list.add(map("cat_id", c.id, "cat_name", c.name));
            }
            return list;
        });

        backend.on("MachineGoodsApi/getMachineListByCategory", request -> {
            String shopId = request.get("shop_id").trim();
            String catId = request.get("cat_id").trim();
            Services services = store.part(Services.class);
            List<Machines.Machine> list = new ArrayList<>();
            for (Machines.Machine m : store.part(Machines.class).machines) {
                if ((shopId.isEmpty() || m.shopId.equals(shopId)) && services.within(catId, m.catId)) list.add(m);
            }
            String sort = request.get("sort").trim();
            MachineFavourites favourites = store.part(MachineFavourites.class);
            if ("collect".equals(sort)) list.sort(Comparator.comparingInt((Machines.Machine m) -> -favourites.count(m.id)));
            else if ("price_asc".equals(sort)) list.sort(Comparator.comparingDouble(m -> m.price));
            else if ("price_desc".equals(sort)) list.sort(Comparator.comparingDouble((Machines.Machine m) -> -m.price));
            else list.sort(Comparator.comparingLong((Machines.Machine m) -> -m.addTime));
            return cards(request.page(list));
        });

        // sort: "sort" or "" as kept, add_time newest first, shop_price dearest first, shop_price_asc
        // cheapest first, sale_num most leased first.
        backend.on("MachineGoodsApi/machineGoodsList", request -> {
            String catId = request.get("cat_id").trim();
            String words = request.get("keywords").trim();
            String province = request.get("province").trim(), city = request.get("city").trim(), county = request.get("county").trim();
            Shops shops = store.part(Shops.class);
            Services services = store.part(Services.class);
            List<Machines.Machine> list = new ArrayList<>();
            for (Machines.Machine m : store.part(Machines.class).machines) {
                if (!catId.isEmpty() && !services.within(catId, m.catId)) continue;
                if (!shops.profile(m.shopId).isIn(province, city, county)) continue;
                if (!words.isEmpty() && !m.name.contains(words) && !m.description.contains(words)) continue;
                list.add(m);
            }
            String sort = request.get("sort").trim();
            MachineOrderBook book = store.part(MachineOrderBook.class);
            if ("add_time".equals(sort)) list.sort(Comparator.comparingLong((Machines.Machine m) -> -m.addTime));
            else if ("shop_price".equals(sort)) list.sort(Comparator.comparingDouble((Machines.Machine m) -> -m.price));
            else if ("shop_price_asc".equals(sort)) list.sort(Comparator.comparingDouble(m -> m.price));
            else if ("sale_num".equals(sort)) list.sort(Comparator.comparingInt((Machines.Machine m) -> -leased(book, m.id)));
            return cards(request.page(list));
        });

        backend.on("MachineGoodsApi/machineGoodsDetail", request -> {
            Machines.Machine m = machineOf(store, request.get("id"));
            Catalog catalog = store.part(Catalog.class);
            Catalog.Shop shop = catalog.shop(m.shopId);
            Shops.Profile p = store.part(Shops.class).profile(m.shopId);
            List<Catalog.Evaluation> evaluations = catalog.evaluationsOf("", m.shopId, "");
            List<Object> comments = new ArrayList<>();
            for (Catalog.Evaluation e : evaluations) {
                comments.add(map("user_name", e.userName, "head_pic", e.headPic, "add_time", Catalog.time(e.time), "content", e.content));
            }
            Map<String, Object> shopInfo = map("shop_name", shop.name, "address", p.province + p.city + p.address,
                    "user_mobile", p.mobile, "service_count", String.valueOf(served(store.part(MachineOrderBook.class), m.shopId)),
                    "comment_counts", map("commentCount", String.valueOf(evaluations.size())), "comment", comments);
            List<Object> img = new ArrayList<>();
            img.add(map("img_path", m.img));
            boolean collected;
            try {
                collected = store.part(MachineFavourites.class).machinesOf(store.userOf(request).id).contains(m.id);
            } catch (Backend.Fail signedOut) {
                collected = false;
            }
            return map("id", m.id, "shop_id", m.shopId, "shop_name", shop.name, "goods_name", m.name, "goods_img", m.img,
                    "deposit_price", Catalog.money(m.price), "add_time", Catalog.time(m.addTime),
                    "goods_desc", "<p>" + m.description + "</p><p>计费单位：" + m.unit + "</p>",
                    "emchat_username", shop.serviceUser, "is_favorite", collected ? 1 : 0, "img", img, "shopInfo", shopInfo);
        });

        backend.on("MachineOrderApi/placeMachineOrder", request -> {
            Store.User user = store.userOf(request);
            Machines.Machine m = machineOf(store, request.get("goods_id"));
            int number = request.getInt("use_number", 0);
            if (number <= 0) throw new Backend.Fail("请选择租赁数量");
            String contacts = request.require("contacts", "请输入联系人");
            String mobile = request.require("mobile", "请输入联系电话");
            String address = request.require("address", "请输入使用地址");
            MachineOrderBook.Order order = store.part(MachineOrderBook.class)
                    .place(user, m, store.part(Catalog.class).shop(m.shopId).name, number);
            order.contacts = contacts;
            order.mobile = mobile;
            order.address = address;
            order.remark = request.get("remark").trim();
            return new Backend.Reply("下单成功", order.orderSn);
        });
    }

    /** How many of the machine were leased in orders that were not cancelled (its "sales"). */
    private static int leased(MachineOrderBook book, String machineId) {
        int n = 0;
        for (MachineOrderBook.Order o : book.orders) {
            if (o.machine.id.equals(machineId) && !"0".equals(o.orderStatus)) n += o.useNumber;
        }
        return n;
    }

    /** How many leases the shop has served: its orders that were paid (in progress, to settle or done). */
    private static int served(MachineOrderBook book, String shopId) {
        int n = 0;
        for (MachineOrderBook.Order o : book.orders) {
            if (o.shopId.equals(shopId) && !"0".equals(o.orderStatus) && !"1".equals(o.orderStatus)) n++;
        }
        return n;
    }

    /** UserCenterApi/collectGoods for a machine (item_id 2, goods_id): collects it, or lets it go. */
    static Backend.Reply collect(Store store, Backend.Request request) {
        Store.User user = store.userOf(request);
        Machines.Machine m = machineOf(store, request.get("goods_id"));
        Set<String> collected = store.part(MachineFavourites.class).machinesOf(user.id);
        if (collected.remove(m.id)) return new Backend.Reply("已取消收藏", null);
        collected.add(m.id);
        return new Backend.Reply("收藏成功", null);
    }

    private static Machines.Machine machineOf(Store store, String id) {
        Machines.Machine m = store.part(Machines.class).machine(id.trim());
        if (m == null) throw new Backend.Fail("该农机不存在");
        return m;
    }


    private static List<Object> cards(List<Machines.Machine> list) {
        List<Object> cards = new ArrayList<>();
        for (Machines.Machine m : list) {
            cards.add(map("id", m.id, "goods_name", m.name, "goods_img", m.img, "deposit_price", Catalog.money(m.price)));
        }
        return cards;
    }
}
