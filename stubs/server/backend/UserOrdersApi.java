/*
 * Part of the backend stand-in (see Backend): the user's goods orders (Orders) and their after-sales
 * (AfterSales): the order list by state, an order's detail, cancelling, confirming receipt, deleting,
 * evaluating (the evaluations join the Catalog's), the parcel's stations, refunds and sending returned
 * goods back. Each change of an order adds an order notice (Notices) for its buyer.
 *
 * The app reads an order's state as "0" cancelled, "1" to pay, "2" to ship, "3" to receive, "4"
 * finished (appStatus); the Orders part keeps its own values.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.GoodsApi.map;

final class UserOrdersApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        // order_status "1" to "3" as the app reads them; is_comment 1: the finished orders not evaluated yet.
        backend.on("UserCenterApi/getOrderList", request -> {
            Store.User user = store.userOf(request);
            AfterSales sales = store.part(AfterSales.class);
            String status = request.get("order_status").trim();
            boolean toComment = request.get("is_comment").trim().equals("1");
            List<Orders.Order> list = new ArrayList<>();
            for (Orders.Order o : store.part(Orders.class).orders.values()) {
                if (o.userId != user.id || sales.deleted.contains(o.sn)) continue;
                if (!status.isEmpty() && !status.equals(appStatus(o))) continue;
                if (toComment && (!Orders.RECEIVED.equals(o.status) || sales.commented.contains(o.sn))) continue;
                list.add(o);
            }
            Collections.reverse(list);
            List<Object> rows = new ArrayList<>();
            for (Orders.Order o : request.page(list)) rows.add(row(store, o));
            return rows;
        });

        backend.on("UserCenterApi/getOrderDetail", request -> {
            Orders.Order o = orderOf(store, request);
            AfterSales sales = store.part(AfterSales.class);
            Catalog catalog = store.part(Catalog.class);
            boolean returnable = o.status.equals(Orders.PAID) || o.status.equals(Orders.SHIPPED) || o.status.equals(Orders.RECEIVED);
            List<Object> goods = new ArrayList<>();
            List<Orders.Item> items = AfterSales.items(o);
            for (int i = 0; i < items.size(); i++) {
                Orders.Item item = items.get(i);
                AfterSales.Refund refund = sales.refundOf(o.sn, i + 1);
                String state = refund == null ? "0" : refund.state.equals(AfterSales.SEND_BACK) ? AfterSales.WAITING : refund.state;
                goods.add(map("order_sn", o.sn, "order_goods_id", String.valueOf(i + 1), "goods_id", item.goodsId,
                        "goods_name", item.goodsName, "goods_img", item.goodsImg, "spec_list", specName(catalog, item),
                        "price", Catalog.money(item.price), "total_buy_number", String.valueOf(item.number),
                        "return_amount", Catalog.money(item.price * item.number), "order_return_status", state,
                        "allow_return", returnable ? 1 : 0));
            }
            Map<String, Object> m = summary(store, o);
            m.put("is_comment", sales.commented.contains(o.sn) ? "1" : "0");
            m.put("consignee", o.consignee);
            m.put("mobile", o.mobile);
            m.put("address", o.address);
            m.put("remark", "");
            m.put("need_pay_amount", Catalog.money(o.amount()));
            m.put("order_goods", goods);
            return m;
        });

        // order_status: 0 cancel an unpaid order, 4 confirm receipt, 100 delete a cancelled or finished
        // order, 101 remind the shop to ship.
        backend.on("UserCenterApi/chanageOrderStatus", request -> {
            Orders.Order o = orderOf(store, request);
            AfterSales sales = store.part(AfterSales.class);
            Notices notices = store.part(Notices.class);
            switch (request.get("order_status").trim()) {
                case "0":
                    if (!o.status.equals(Orders.UNPAID)) throw new Backend.Fail("只有待付款的订单可以取消");
                    o.status = Orders.CANCELLED;
                    notices.add(o.userId, o.sn, "订单已取消", "您的订单" + o.sn + "已取消");
                    return new Backend.Reply("订单已取消", null);
                case "4":
                    if (!o.status.equals(Orders.SHIPPED)) throw new Backend.Fail("订单还未发货");
                    o.status = Orders.RECEIVED;
                    AfterSales.Parcel parcel = sales.parcels.get(o.sn);
                    if (parcel != null) parcel.receivedAt = System.currentTimeMillis() / 1000;
                    notices.add(o.userId, o.sn, "订单已收货", "您已确认收到订单" + o.sn + "的商品");
                    return new Backend.Reply("已确认收货", null);
                case "100":
                    if (!o.status.equals(Orders.CANCELLED) && !o.status.equals(Orders.RECEIVED)) {
                        throw new Backend.Fail("该订单不能删除");
                    }
                    for (AfterSales.Refund r : sales.refunds) {
                        if (r.orderSn.equals(o.sn) && !r.deleted && AfterSales.ongoing(r)) throw new Backend.Fail("退款处理中，不能删除订单");
                    }
                    sales.deleted.add(o.sn);
                    notices.add(o.userId, o.sn, "订单已删除", "您的订单" + o.sn + "已删除");
                    return new Backend.Reply("订单已删除", null);
                case "101":
                    if (!o.status.equals(Orders.PAID)) throw new Backend.Fail("该订单不是待发货状态");
                    return new Backend.Reply("已提醒商家发货", null);
                default:
                    throw new Backend.Fail("参数错误");
            }
        });

        // Each goods of the order gets the evaluation (of its shop too); rank is the goods' stars.
        backend.on("UserCenterApi/setOrderComment", request -> {
            Store.User user = store.userOf(request);
            Orders.Order o = orderOf(store, request);
            AfterSales sales = store.part(AfterSales.class);
            if (!o.status.equals(Orders.RECEIVED)) throw new Backend.Fail("确认收货后才能评价");
            if (sales.commented.contains(o.sn)) throw new Backend.Fail("该订单已评价");
            int rank = stars(request, "rank");
            stars(request, "service_rank");
            stars(request, "express_rank");
            String content = request.require("content", "请填写评价内容");
            List<String> images = pictures(backend, request, "photo");
            Catalog catalog = store.part(Catalog.class);
            for (Orders.SubOrder sub : o.subOrders) {
                for (Orders.Item item : sub.items) {
                    Catalog.Evaluation e = new Catalog.Evaluation();
                    e.goodsId = item.goodsId;
                    e.shopId = sub.shopId;
                    e.userName = user.nickname;
                    e.headPic = user.headPic;
                    e.rank = rank;
                    e.content = content;
                    e.images.addAll(images);
                    e.time = System.currentTimeMillis() / 1000;
                    catalog.evaluations.add(e);
                }
            }
            sales.commented.add(o.sn);
            store.part(Notices.class).add(o.userId, o.sn, "订单已评价", "您已评价订单" + o.sn);
            return new Backend.Reply("评价成功", null);
        });

        backend.on("UserCenterApi/setDriveComment", request -> {
            Store.User user = store.userOf(request);
            String sn = request.get("order_sn").trim();
            DemandOrders.Order order = store.part(DemandOrders.class).bySn(user, sn);
            AfterSales sales = store.part(AfterSales.class);
            if (sales.commented.contains(sn)) throw new Backend.Fail("该订单已评价");
            Catalog.Evaluation e = new Catalog.Evaluation();
            e.driveId = store.part(MyDemands.class).orders.get(order.id).driveId;
            e.userName = user.nickname;
            e.headPic = user.headPic;
            e.rank = stars(request, "service_rank");
            e.content = request.require("content", "请填写评价内容");
            e.images.addAll(pictures(backend, request, "photo"));
            e.time = System.currentTimeMillis() / 1000;
            store.part(Catalog.class).evaluations.add(e);
            sales.commented.add(sn);
            return new Backend.Reply("评价成功", null);
        });

        // The stations that the parcel has passed by now, newest first, made from its waybill number.
        backend.on("UserCenterApi/getExpressTraces", request -> {
            Orders.Order o = orderOf(store, request);
            AfterSales.Parcel parcel = store.part(AfterSales.class).parcels.get(o.sn);
            if (parcel == null) throw new Backend.Fail("暂无物流信息");
            String[] cities = {"广州", "深圳", "杭州", "上海", "武汉", "成都", "北京", "郑州"};
            String from = cities[Math.abs(parcel.expressCode.hashCode()) % cities.length] + "市";
            String to = o.address.contains("市") ? o.address.substring(0, o.address.indexOf("市") + 1) : "收货地";
            long now = System.currentTimeMillis() / 1000;
            List<Object> traces = new ArrayList<>();
            Object[][] stations = {
                    {0L, "【" + from + "】" + parcel.expressName + "已揽收，运单号" + parcel.expressCode},
                    {3 * 3600L, "快件已从【" + from + "】发出，发往【" + to + "】"},
                    {20 * 3600L, "快件已到达【" + to + "】"},
                    {26 * 3600L, "【" + to + "】派件员正在为您派件"}};
            for (Object[] s : stations) {
                long at = parcel.shippedAt + (Long) s[0];
                if (at <= now && (parcel.receivedAt == 0 || at <= parcel.receivedAt)) {
                    traces.add(0, map("AcceptStation", s[1], "AcceptTime", Catalog.time(at)));
                }
            }
            if (parcel.receivedAt != 0) {
                traces.add(0, map("AcceptStation", "已签收，签收人：本人", "AcceptTime", Catalog.time(parcel.receivedAt)));
            }
            return map("state", parcel.receivedAt != 0 ? "3" : "2", "express_name", parcel.expressName,
                    "express_code", parcel.expressCode, "goods_counts", String.valueOf(count(o)), "traces", traces);
        });

        backend.on("UserCenterApi/getRefundPrice", request -> {
            Orders.Order o = orderOf(store, request);
            Orders.Item item = itemOf(o, request);
            int number = request.getInt("refund_num", 0);
            if (number < 1 || number > item.number) throw new Backend.Fail("退货数量不正确");
            return map("all_amount", Catalog.money(item.price * number));
        });

        backend.on("UserCenterApi/setOrderRefund", request -> {
            Orders.Order o = orderOf(store, request);
            AfterSales sales = store.part(AfterSales.class);
            if (!o.status.equals(Orders.PAID) && !o.status.equals(Orders.SHIPPED) && !o.status.equals(Orders.RECEIVED)) {
                throw new Backend.Fail("该订单不能退款");
            }
            Orders.Item item = itemOf(o, request);
            int place = AfterSales.items(o).indexOf(item) + 1;
            AfterSales.Refund last = sales.refundOf(o.sn, place);
            if (last != null && AfterSales.ongoing(last)) throw new Backend.Fail("该商品已申请退款");
            if (last != null && last.state.equals(AfterSales.REFUNDED)) throw new Backend.Fail("该商品已退款");
            int number = request.getInt("refund_num", 0);
            if (number < 1 || number > item.number) throw new Backend.Fail("请选择退货数量");
            String reason = request.require("reason", "请选择退款原因");
            double amount;
            try {
                amount = Double.parseDouble(request.get("refund_amount").trim());
            } catch (NumberFormatException e) {
                throw new Backend.Fail("请输入退款金额");
            }
            if (amount <= 0 || amount > item.price * number + 0.001) throw new Backend.Fail("退款金额不正确");
            AfterSales.Refund r = new AfterSales.Refund();
            r.id = sales.refunds.size() + 1;
            r.userId = o.userId;
            r.orderSn = o.sn;
            r.orderGoodsId = place;
            r.type = request.get("refund_type").trim().equals("2") ? "2" : "1";
            Catalog.Shop shop = store.part(Catalog.class).shop(AfterSales.subOrderOf(o, item).shopId);
            r.orderType = shop != null && shop.selfRun ? "1" : "2";
            r.number = number;
            r.amount = amount;
            r.reason = reason;
            r.description = request.get("description").trim();
            r.images.addAll(pictures(backend, request, "images"));
            r.addTime = System.currentTimeMillis() / 1000;
            sales.refunds.add(r);
            store.part(Notices.class).add(o.userId, o.sn, "退款申请已提交", "您的订单" + o.sn + "的退款申请已提交，等待卖家处理");
            return new Backend.Reply("申请已提交", new ArrayList<>());
        });

        // refund_state 1: the refunds going on; 2: those that have ended.
        backend.on("UserCenterApi/getAllRefundList", request -> {
            Store.User user = store.userOf(request);
            boolean going = request.get("refund_state").trim().equals("1");
            List<AfterSales.Refund> list = new ArrayList<>();
            for (AfterSales.Refund r : store.part(AfterSales.class).refunds) {
                if (r.userId == user.id && !r.deleted && AfterSales.ongoing(r) == going) list.add(r);
            }
            Collections.reverse(list);
            Catalog catalog = store.part(Catalog.class);
            List<Object> rows = new ArrayList<>();
            for (AfterSales.Refund r : request.page(list)) {
                Orders.Order o = store.part(Orders.class).get(r.orderSn);
                Orders.Item item = AfterSales.items(o).get(r.orderGoodsId - 1);
                List<Object> goods = new ArrayList<>();
                goods.add(map("goods_name", item.goodsName, "goods_img", item.goodsImg, "goods_spec_value", specName(catalog, item),
                        "price", Catalog.money(item.price), "buy_number", String.valueOf(r.number)));
                rows.add(map("refund_id", String.valueOf(r.id), "order_sn", r.orderSn, "order_goods_id", String.valueOf(r.orderGoodsId),
                        "refund_state", r.state, "refund_type", r.type, "refund_order_type", r.orderType,
                        "receive_state", r.receiveState, "shop_name", shopOf(store, o, item).name,
                        "goods_count", String.valueOf(r.number), "real_pay_amount", Catalog.money(r.amount), "goods_list", goods));
            }
            return rows;
        });

        backend.on("UserCenterApi/getRefundInfo", request -> {
            Orders.Order o = orderOf(store, request);
            AfterSales.Refund r = store.part(AfterSales.class).refundOf(o.sn, request.getInt("order_goods_id", 0));
            if (r == null) throw new Backend.Fail("退款不存在");
            Catalog.Shop shop = shopOf(store, o, AfterSales.items(o).get(r.orderGoodsId - 1));
            String state;
            switch (r.state) {
                case AfterSales.WAITING:
                    state = "等待卖家处理";
                    break;
                case AfterSales.SEND_BACK:
                    state = "卖家已同意，请寄回商品";
                    break;
                case AfterSales.SENT_BACK:
                    state = r.receiveState.equals("1") ? "等待卖家收货" : "等待物流收货";
                    break;
                case AfterSales.REFUSED:
                    state = "卖家拒绝退款";
                    break;
                case AfterSales.REFUNDED:
                    state = "退款成功";
                    break;
                default:
                    state = "退款已撤销";
            }
            return map("refund_id", String.valueOf(r.id), "refund_state", r.state, "refund_order_type", r.orderType,
                    "shop_state", state, "shop_name", shop.name, "shop_mobile", store.part(Shops.class).profile(shop.id).mobile,
                    "add_time", Catalog.time(r.addTime), "reason", r.reason, "description", r.description,
                    "refund_type", r.type.equals("2") ? "退货退款" : "仅退款", "amount", Catalog.money(r.amount),
                    "images", r.images, "emchat", map("emchat_username", shop.serviceUser, "nickname", shop.serviceName));
        });

        // The order's refunds that wait for the shop are withdrawn.
        backend.on("UserCenterApi/goBackRefundOrder", request -> {
            Orders.Order o = orderOf(store, request);
            int n = 0;
            for (AfterSales.Refund r : store.part(AfterSales.class).refunds) {
                if (r.orderSn.equals(o.sn) && !r.deleted && r.state.equals(AfterSales.WAITING)) {
                    r.state = AfterSales.WITHDRAWN;
                    n++;
                }
            }
            if (n == 0) throw new Backend.Fail("没有可撤销的退款申请");
            store.part(Notices.class).add(o.userId, o.sn, "退款申请已撤销", "您已撤销订单" + o.sn + "的退款申请");
            return new Backend.Reply("已撤销退款申请", new ArrayList<>());
        });

        // The order's refunds that have ended leave the user's list.
        backend.on("UserCenterApi/delRefundOrder", request -> {
            Orders.Order o = orderOf(store, request);
            int n = 0;
            for (AfterSales.Refund r : store.part(AfterSales.class).refunds) {
                if (r.orderSn.equals(o.sn) && !r.deleted && !AfterSales.ongoing(r)) {
                    r.deleted = true;
                    n++;
                }
            }
            if (n == 0) throw new Backend.Fail("没有可删除的退货记录");
            return new Backend.Reply("删除成功", new ArrayList<>());
        });

        // The platform's drivers, who take goods back from a self-run shop's buyers.
        backend.on("UserCenterApi/getPlatformDrive", request -> {
            store.userOf(request);
            List<Object> list = new ArrayList<>();
            for (Catalog.Driver d : store.part(Catalog.class).drivers) list.add(map("express_id", d.id, "name", d.name, "state", 0));
            return list;
        });

        // express_id: a platform driver's id (refund_order_type "1") or the carrier's name as typed.
        backend.on("UserCenterApi/setExpressSn", request -> {
            Store.User user = store.userOf(request);
            AfterSales.Refund r = store.part(AfterSales.class).refund(request.getInt("refund_id", 0));
            if (r == null || r.deleted || r.userId != user.id) throw new Backend.Fail("退款不存在");
            if (!r.state.equals(AfterSales.SEND_BACK)) throw new Backend.Fail("该退款不需要寄回商品");
            String carrier = request.require("express_id", r.orderType.equals("1") ? "请选择物流" : "请输入物流公司");
            if (r.orderType.equals("1")) {
                Catalog.Driver driver = store.part(Catalog.class).driver(carrier);
                if (driver == null) throw new Backend.Fail("请选择物流");
                carrier = driver.name;
            }
            r.expressCode = request.require("express_code", "请输入运单编号");
            r.expressName = carrier;
            r.state = AfterSales.SENT_BACK;
            r.receiveState = "0";
            store.part(Notices.class).add(r.userId, r.orderSn, "退货已寄出", "订单" + r.orderSn + "的退货已寄出，" + carrier + " " + r.expressCode);
            return new Backend.Reply("发货成功", new ArrayList<>());
        });

        // How many of the user's orders wait in each tab of the shopping orders, and refunds going on.
        backend.on("UserCenterApi/getOrderStatusCount", request -> {
            Store.User user = store.userOf(request);
            AfterSales sales = store.part(AfterSales.class);
            int[] n = new int[5];
            for (Orders.Order o : store.part(Orders.class).orders.values()) {
                if (o.userId != user.id || sales.deleted.contains(o.sn)) continue;
                int s = Integer.parseInt(appStatus(o));
                if (s == 4 && sales.commented.contains(o.sn)) continue;
                n[s]++;
            }
            int refunds = 0;
            for (AfterSales.Refund r : sales.refunds) {
                if (r.userId == user.id && !r.deleted && AfterSales.ongoing(r)) refunds++;
            }
            return map("payment", String.valueOf(n[1]), "delivery", String.valueOf(n[2]), "togoods", String.valueOf(n[3]),
                    "comments", String.valueOf(n[4]), "refund", String.valueOf(refunds));
        });
    }

    static String appStatus(Orders.Order o) {
        switch (o.status) {
            case Orders.UNPAID:
                return "1";
            case Orders.PAID:
                return "2";
            case Orders.SHIPPED:
                return "3";
            case Orders.RECEIVED:
                return "4";
            default:
                return "0";
        }
    }

    /** The order of the request's order_sn, when it is the user's and not deleted. */
    private static Orders.Order orderOf(Store store, Backend.Request request) {
        Store.User user = store.userOf(request);
        Orders.Order o = store.part(Orders.class).get(request.get("order_sn").trim());
        if (o == null || o.userId != user.id || store.part(AfterSales.class).deleted.contains(o.sn)) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    private static Orders.Item itemOf(Orders.Order o, Backend.Request request) {
        List<Orders.Item> items = AfterSales.items(o);
        int place = request.getInt("order_goods_id", 0);
        if (place < 1 || place > items.size()) throw new Backend.Fail("商品不存在");
        return items.get(place - 1);
    }

    private static Catalog.Shop shopOf(Store store, Orders.Order o, Orders.Item item) {
        return store.part(Catalog.class).shop(AfterSales.subOrderOf(o, item).shopId);
    }

    private static int count(Orders.Order o) {
        int n = 0;
        for (Orders.Item item : AfterSales.items(o)) n += item.number;
        return n;
    }

    private static String specName(Catalog catalog, Orders.Item item) {
        Catalog.Goods g = catalog.goods(item.goodsId);
        return g == null || item.specKey.isEmpty() ? "" : Catalog.specName(g, item.specKey);
    }

    /** What the list and the detail both show of an order: its state, shop (the first) and amounts. */
    private static Map<String, Object> summary(Store store, Orders.Order o) {
        AfterSales.Parcel parcel = store.part(AfterSales.class).parcels.get(o.sn);
        List<String> names = new ArrayList<>();
        for (Orders.SubOrder sub : o.subOrders) names.add(sub.shopName);
        Orders.SubOrder first = o.subOrders.isEmpty() ? new Orders.SubOrder() : o.subOrders.get(0);
        Catalog.Shop shop = store.part(Catalog.class).shop(String.valueOf(first.shopId));
        return map("order_sn", o.sn, "order_status", appStatus(o), "send_status", parcel == null ? "0" : "1",
                "shop_id", first.shopId, "shop_name", String.join("、", names),
                "order_shop_type", shop != null && shop.selfRun ? "1" : "2", "add_time", Catalog.time(o.addTime),
                "total_buy_number", String.valueOf(count(o)), "total_amount", Catalog.money(o.amount() - o.freight),
                "express_amount", Catalog.money(o.freight), "white_pay_amount", "0.00",
                "real_pay_amount", Catalog.money(o.amount()));
    }

    private static Map<String, Object> row(Store store, Orders.Order o) {
        AfterSales sales = store.part(AfterSales.class);
        Catalog catalog = store.part(Catalog.class);
        List<Object> goods = new ArrayList<>();
        List<Orders.Item> items = AfterSales.items(o);
        for (int i = 0; i < items.size(); i++) {
            Orders.Item item = items.get(i);
            AfterSales.Refund refund = sales.refundOf(o.sn, i + 1);
            goods.add(map("goods_name", item.goodsName, "goods_img", item.goodsImg, "goods_spec_key", specName(catalog, item),
                    "price", Catalog.money(item.price), "total_buy_number", String.valueOf(item.number),
                    "refund_msg", refund == null ? "" : refundText(refund)));
        }
        Map<String, Object> m = summary(store, o);
        m.put("send_count", sales.parcels.containsKey(o.sn) ? "1" : "0");
        m.put("order_total_amount", Catalog.money(o.amount()));
        m.put("is_evaluation", sales.commented.contains(o.sn) ? 1 : 0);
        m.put("goods_info", goods);
        return m;
    }

    private static String refundText(AfterSales.Refund r) {
        switch (r.state) {
            case AfterSales.WAITING:
                return "退款申请中";
            case AfterSales.SEND_BACK:
                return "待寄回商品";
            case AfterSales.SENT_BACK:
                return "退货中";
            case AfterSales.REFUSED:
                return "退款被拒绝";
            case AfterSales.REFUNDED:
                return "退款成功";
            default:
                return "";
        }
    }

    private static int stars(Backend.Request request, String key) {
        int rank = request.getInt(key, 0);
        if (rank < 1 || rank > 5) throw new Backend.Fail("请选择评分");
        return rank;
    }

    /** Keeps the uploaded pictures whose field names start with the prefix and answers their paths. */
    private static List<String> pictures(Backend backend, Backend.Request request, String prefix) {
        AfterSales sales = backend.store.part(AfterSales.class);
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (!file.getKey().startsWith(prefix)) continue;
            final String type = MeApi.imageType(file.getValue());
            if (type == null) throw new Backend.Fail("图片格式不正确");
            final byte[] data = file.getValue();
            String path = "Uploads/aftersales/" + (++sales.uploads) + "." + type;
            backend.on("/" + path, r -> new Backend.Bytes("image/" + type, data));
            paths.add(path);
        }
        return paths;
    }

}
