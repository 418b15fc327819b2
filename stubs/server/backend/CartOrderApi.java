/*
 * Part of the backend stand-in (see Backend): the cart screen (each user's Cart, listed by shop), the order
 * being filled in and placed (Orders), and paying it. An order is placed from the cart lines last confirmed
 * (cartConfirm selects them) or, given a goods_id, from one goods bought at once; its goods leave the cart.
 * A shop's freight is FREIGHT unless all its goods post free. Paying by the balance (pay_code 4) checks the
 * pay password and the balance, books the payment (Ledger) and marks the order paid; Alipay (1) and WeChat (2)
 * answer what their apps are handed, and the order stays unpaid until that service reports a payment, which
 * never happens here.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartOrderApi {

    static final double FREIGHT = 10.00;

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("CartApi/getCartList", request -> {
            Store.User user = store.userOf(request);
            Catalog catalog = store.part(Catalog.class);
            Map<String, List<Object>> byShop = new LinkedHashMap<>();
            for (Cart.Line line : store.part(Cart.class).of(user.id)) {
                Catalog.Goods g = catalog.goods(line.goodsId);
                boolean valid = g != null && stock(g, line.specKey) >= line.number;
                byShop.computeIfAbsent(g == null ? "" : g.shopId, id -> new ArrayList<>()).add(GoodsApi.map(
                        "cart_id", String.valueOf(line.id), "goods_id", line.goodsId,
                        "goods_name", g == null ? "" : g.name, "goods_img", g == null ? "" : g.img,
                        "price", g == null ? "0.00" : Catalog.money(price(catalog, g, line.specKey)),
                        "buy_number", String.valueOf(line.number),
                        "min_num", String.valueOf(g == null ? 1 : least(g, line.specKey)),
                        "is_valid", valid ? "1" : "0", "weight", "0",
                        "goods_spec", g == null ? "" : Catalog.specName(g, line.specKey), "goods_spec_ids", line.specKey));
            }
            List<Object> shops = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byShop.entrySet()) {
                Catalog.Shop shop = catalog.shop(e.getKey());
                shops.add(GoodsApi.map("shop_id", e.getKey(), "shop_name", shop == null ? "已失效" : shop.name, "goods", e.getValue()));
            }
            return shops;
        });

        backend.on("CartApi/editGoodsNum", request -> {
            Store.User user = store.userOf(request);
            Catalog.Goods g = store.part(Catalog.class).goods(request.get("goods_id").trim());
            String key = Catalog.specKey(request.get("spec_key"));
            Cart.Line line = null;
            for (Cart.Line l : store.part(Cart.class).of(user.id)) {
                if (l.goodsId.equals(request.get("goods_id").trim()) && l.specKey.equals(key)) line = l;
            }
            if (g == null || line == null) throw new Backend.Fail("购物车中没有该商品");
            int number = request.getInt("buy_number", 0);
            if (number < least(g, key)) throw new Backend.Fail("该商品" + least(g, key) + "件起卖");
            if (number > stock(g, key)) throw new Backend.Fail("库存不足");
            line.number = number;
            return GoodsApi.map("buy_number", String.valueOf(number));
        });

        backend.on("CartApi/delCartGoods", request -> {
            Store.User user = store.userOf(request);
            List<Cart.Line> chosen = chosen(store, user, request.get("cart_id"));
            if (chosen.isEmpty()) throw new Backend.Fail("请选择商品");
            store.part(Cart.class).of(user.id).removeAll(chosen);
            return new Backend.Reply("删除成功", null);
        });

        backend.on("CartApi/getCartGoodsNum", request -> {
            int sum = 0;
            for (Cart.Line line : store.part(Cart.class).of(store.userOf(request).id)) sum += line.number;
            return sum;
        });

        // The order about to be placed: the chosen cart lines (now the selected ones) or one goods, to the
        // chosen address or else the default one.
        backend.on("CartApi/cartConfirm", request -> {
            Store.User user = store.userOf(request);
            List<Pick> picks = picks(store, user, request, true);
            Addresses addresses = store.part(Addresses.class);
            String addressId = request.get("address_id").trim();
            Addresses.Address a = addressId.isEmpty() ? addresses.defaultOf(user.id) : addresses.find(user.id, addressId);
            Catalog catalog = store.part(Catalog.class);
            List<Object> shops = new ArrayList<>();
            int count = 0;
            double goodsAmount = 0, express = 0;
            for (Map.Entry<String, List<Pick>> e : byShop(picks).entrySet()) {
                List<Object> goods = new ArrayList<>();
                for (Pick p : e.getValue()) {
                    goods.add(GoodsApi.map("goods_id", p.goods.id, "goods_name", p.goods.name, "goods_img", p.goods.img,
                            "price", Catalog.money(p.price), "goods_spec", Catalog.specName(p.goods, p.specKey),
                            "buy_number", String.valueOf(p.number)));
                    count += p.number;
                    goodsAmount += p.price * p.number;
                }
                double freight = freight(e.getValue());
                express += freight;
                shops.add(GoodsApi.map("shop_id", e.getKey(), "shop_name", catalog.shop(e.getKey()).name,
                        "shop_express", Catalog.money(freight), "goods_list", goods));
            }
            Map<String, Object> addr = GoodsApi.map("address_id", a == null ? "" : String.valueOf(a.id),
                    "consignee", a == null ? "" : a.consignee, "mobile", a == null ? "" : a.mobile,
                    "address", a == null ? "" : a.fullText());
            return GoodsApi.map("addr_info", addr, "goods_list", shops, "total_goods_num", String.valueOf(count),
                    "total_goods_amount", Catalog.money(goodsAmount), "total_express", Catalog.money(express),
                    "total_amount", Catalog.money(goodsAmount + express), "is_use_credit", "1", "debt_amount", "0.00");
        });

        backend.on("OrderApi/addToOrder", request -> {
            Store.User user = store.userOf(request);
            String addressId = request.require("address_id", "请选择收货地址");
            Addresses.Address a = store.part(Addresses.class).find(user.id, addressId);
            List<Pick> picks = picks(store, user, request, false);
            Catalog catalog = store.part(Catalog.class);
            Orders.Order order = store.part(Orders.class).create(user.id);
            order.consignee = a.consignee;
            order.mobile = a.mobile;
            order.address = a.fullText();
            for (Map.Entry<String, List<Pick>> e : byShop(picks).entrySet()) {
                Orders.SubOrder sub = new Orders.SubOrder();
                sub.shopId = e.getKey();
                sub.shopName = catalog.shop(e.getKey()).name;
                for (Pick p : e.getValue()) {
                    Orders.Item item = new Orders.Item();
                    item.goodsId = p.goods.id;
                    item.goodsName = p.goods.name;
                    item.goodsImg = p.goods.img;
                    item.specKey = p.specKey;
                    item.price = p.price;
                    item.number = p.number;
                    sub.items.add(item);
                    if (p.line != null) store.part(Cart.class).of(user.id).remove(p.line);
                }
                order.freight += freight(e.getValue());
                order.subOrders.add(sub);
            }
            return GoodsApi.map("order_sn", order.sn, "real_pay_amount", Catalog.money(order.amount()),
                    "user_rank", user.level, "white_pay_amount", "0.00");
        });

        // pay_code 4 pays from the balance with the pay password (written in the Ledger's capital records),
        // by the owner or a friend of the owner (代付);
        // 1 and 2 start an Alipay or WeChat payment (Ledger.startPayment) and the order stays unpaid.
        backend.on("OrderApi/orderPay", request -> {
            Store.User user = store.userOf(request);
            Orders.Order order = store.part(Orders.class).get(request.get("order_sn").trim());
            if (order == null) throw new Backend.Fail("订单不存在");
            if (!Orders.UNPAID.equals(order.status)) throw new Backend.Fail("该订单已支付");
            int payCode = request.getInt("pay_code", 0);
            Ledger ledger = store.part(Ledger.class);
            if (payCode != 4) return ledger.startPayment(user, "商品订单" + order.sn, order.amount(), payCode);
            Ledger.checkPayPassword(user, request.get("pay_password"));
            if (order.amount() > user.money + 1e-9) throw new Backend.Fail("余额不足");
            ledger.book(user, "-", order.amount(), "商品订单支付");
            order.status = Orders.PAID;
            order.payerId = user.id;
            order.payTime = System.currentTimeMillis() / 1000;
            store.part(Notices.class).add(order.userId, order.sn, "订单已支付", "您的订单" + order.sn + "已支付成功，等待商家发货");
            return new Backend.Reply("支付成功", null);
        });
    }

    /** One goods to be ordered: from a cart line (line) or bought at once (line null). */
    private static final class Pick {
        Cart.Line line;
        Catalog.Goods goods;
        String specKey;
        int number;
        double price;
    }

    /**
     * What the request orders: one goods when it names goods_id (spec_key, buy_number); else the cart lines
     * of cart_id, which become the only selected ones, when confirming; else the selected lines. Checked
     * against the stock and the least sold at once.
     */
    private static List<Pick> picks(Store store, Store.User user, Backend.Request request, boolean confirming) {
        Catalog catalog = store.part(Catalog.class);
        List<Pick> picks = new ArrayList<>();
        String goodsId = request.get("goods_id").trim();
        if (!goodsId.isEmpty()) {
            Pick p = new Pick();
            p.goods = catalog.goods(goodsId);
            if (p.goods == null) throw new Backend.Fail("商品不存在");
            p.specKey = Catalog.specKey(request.get("spec_key"));
            if (!p.goods.specs.isEmpty() && catalog.specPrice(p.goods, p.specKey) == null) throw new Backend.Fail("请选择商品规格");
            p.number = request.getInt("buy_number", 0);
            picks.add(p);
        } else {
            List<Cart.Line> lines = store.part(Cart.class).of(user.id);
            if (confirming) {
                List<Cart.Line> chosen = chosen(store, user, request.get("cart_id"));
                for (Cart.Line line : lines) line.selected = chosen.contains(line);
            }
            for (Cart.Line line : lines) {
                if (!line.selected) continue;
                Pick p = new Pick();
                p.line = line;
                p.goods = catalog.goods(line.goodsId);
                if (p.goods == null) throw new Backend.Fail("商品已失效");
                p.specKey = line.specKey;
                p.number = line.number;
                picks.add(p);
            }
        }
        if (picks.isEmpty()) throw new Backend.Fail("请选择商品");
        for (Pick p : picks) {
            if (p.number < least(p.goods, p.specKey)) throw new Backend.Fail(p.goods.name + " " + least(p.goods, p.specKey) + "件起卖");
            if (p.number > stock(p.goods, p.specKey)) throw new Backend.Fail(p.goods.name + " 库存不足");
            p.price = price(catalog, p.goods, p.specKey);
        }
        return picks;
    }

    /** The user's cart lines named in a list of cart ids such as "3,5". */
    private static List<Cart.Line> chosen(Store store, Store.User user, String ids) {
        List<String> wanted = new ArrayList<>();
        for (String id : ids.split(",")) wanted.add(id.trim());
        List<Cart.Line> chosen = new ArrayList<>();
        for (Cart.Line line : store.part(Cart.class).of(user.id)) {
            if (wanted.contains(String.valueOf(line.id))) chosen.add(line);
        }
        return chosen;
    }

    private static Map<String, List<Pick>> byShop(List<Pick> picks) {
        Map<String, List<Pick>> byShop = new LinkedHashMap<>();
        for (Pick p : picks) byShop.computeIfAbsent(p.goods.shopId, id -> new ArrayList<>()).add(p);
        return byShop;
    }

    private static double freight(List<Pick> shopPicks) {
        for (Pick p : shopPicks) {
            if (!p.goods.freePost) return FREIGHT;
        }
        return 0;
    }

    /** The price of the goods with that spec choice; without specs, the price of the moment. */
    private static double price(Catalog catalog, Catalog.Goods g, String specKey) {
        Catalog.SpecPrice p = g.specs.isEmpty() ? null : catalog.specPrice(g, specKey);
        return p != null ? p.price : catalog.currentPrice(g);
    }

    private static int stock(Catalog.Goods g, String specKey) {
        Catalog.SpecPrice p = g.specs.isEmpty() ? null : g.specPrices.get(Catalog.specKey(specKey));
        return p != null ? p.store : g.specs.isEmpty() ? g.storage : 0;
    }

    private static int least(Catalog.Goods g, String specKey) {
        Catalog.SpecPrice p = g.specs.isEmpty() ? null : g.specPrices.get(Catalog.specKey(specKey));
        return p != null ? p.minSale : g.minSale;
    }
}
