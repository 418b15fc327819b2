/*
 * Part of the backend stand-in (see Backend): the owner's side of machinery lease orders
 * (MachineOrderBook): the list by status, the details, cancelling an unpaid order, deleting a finished
 * one, paying it, its payment records and periods, confirming a period, and the payments made for
 * someone else (代付), with the goods orders that a friend paid.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MachineOrderApi {

    static void register(Backend backend) {
        Store store = backend.store;

        // order_status filters (none: all); p the page, 10 an page, newest first.
        backend.on("MachineOrderApi/machineOrderList", request -> {
            Store.User user = store.userOf(request);
            MachineOrderBook book = store.part(MachineOrderBook.class);
            String status = request.get("order_status").trim();
            List<MachineOrderBook.Order> mine = new ArrayList<>();
            for (int i = book.orders.size() - 1; i >= 0; i--) {
                MachineOrderBook.Order order = book.orders.get(i);
                if (order.userId == user.id && !order.deleted && (status.isEmpty() || status.equals(order.orderStatus))) mine.add(order);
            }
            int p = Math.max(request.getInt("p", 1), 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (MachineOrderBook.Order order : mine.subList(Math.min(mine.size(), (p - 1) * 10), Math.min(mine.size(), p * 10))) {
                Map<String, Object> m = summary(book, order);
                m.put("goodsList", goods(order));
                list.add(m);
            }
            return list;
        });

        backend.on("MachineOrderApi/machineOrderDetail", request -> {
            Store.User user = store.userOf(request);
            MachineOrderBook book = store.part(MachineOrderBook.class);
            MachineOrderBook.Order order = book.ofUser(user, request.get("order_id"));
            Map<String, Object> info = summary(book, order);
            List<MachineOrderBook.Period> periods = book.periodsOf(order);
            int already = 0;
            double billed = 0;
            for (MachineOrderBook.Period period : periods) {
                billed += period.amount;
                if (period.paid) already++;
            }
            info.put("add_time", Catalog.time(order.addTime));
            info.put("contacts", order.contacts);
            info.put("mobile", order.mobile);
            info.put("address", order.address);
            info.put("remark", order.remark);
            info.put("deposit_amount", Catalog.money(order.depositAmount));
            info.put("total_count", String.valueOf(periods.size()));
            info.put("total_amount", Catalog.money(billed));
            info.put("already_count", String.valueOf(already));
            info.put("paid_amount", Catalog.money(book.paid(order)));
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("nickname", order.shopName);
            shop.put("emchat_username", "shop" + order.shopId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderInfo", info);
            data.put("shopInfo", shop);
            data.put("goodsList", goods(order));
            return data;
        });

        backend.on("MachineOrderApi/cancelMachineOrder", request -> {
            MachineOrderBook.Order order = store.part(MachineOrderBook.class).ofUser(store.userOf(request), request.get("id"));
            if (!"1".equals(order.orderStatus)) throw new Backend.Fail("该订单不能取消");
            order.orderStatus = "0";
            return new Backend.Reply("订单已取消", null);
        });

        backend.on("MachineOrderApi/deletemachineOrder", request -> {
            MachineOrderBook.Order order = store.part(MachineOrderBook.class).ofUser(store.userOf(request), request.get("id"));
            if (!"0".equals(order.orderStatus) && !"4".equals(order.orderStatus)) throw new Backend.Fail("该订单不能删除");
            order.deleted = true;
            return new Backend.Reply("订单已删除", null);
        });

        // Pays what the order owes now. pay_code 4 from the payer's balance with the pay password; 1 and 2 start a payment.
        backend.on("MachineOrderApi/machineOrderPay", request -> {
            Store.User payer = store.userOf(request);
            MachineOrderBook book = store.part(MachineOrderBook.class);
            MachineOrderBook.Order order = book.bySn(request.get("order_sn"));
            double amount = book.owing(order);
            if (amount <= 0) throw new Backend.Fail("该订单无需支付");
            int payCode = request.getInt("pay_code", 0);
            Ledger ledger = store.part(Ledger.class);
            if (payCode != 4) return ledger.startPayment(payer, "租赁订单" + order.orderSn, amount, payCode);
            Ledger.checkPayPassword(payer, request.get("pay_password"));
            if (amount > payer.money + 1e-9) throw new Backend.Fail("余额不足");
            ledger.book(payer, "-", amount, "租赁订单支付");
            book.pay(order, payer);
            return new Backend.Reply("支付成功", null);
        });

        backend.on("UserCenterApi/machineOrderPayList", request -> {
            MachineOrderBook book = store.part(MachineOrderBook.class);
            MachineOrderBook.Order order = book.ofUser(store.userOf(request), request.get("order_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (MachineOrderBook.Payment payment : book.payments) {
                if (!payment.orderId.equals(order.id)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pay_time", Catalog.time(payment.time));
                m.put("pay_money", Catalog.money(payment.amount));
                list.add(m);
            }
            return request.page(list);
        });

        // order_sn carries the order's id, as the details screen hands it on.
        backend.on("UserCenterApi/machineOrderPeriodList", request -> {
            MachineOrderBook book = store.part(MachineOrderBook.class);
            MachineOrderBook.Order order = book.ofUser(store.userOf(request), request.get("order_sn"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (MachineOrderBook.Period period : book.periodsOf(order)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", period.id);
                m.put("add_time", Catalog.time(period.addTime));
                m.put("deposit_amount", Catalog.money(period.amount));
                m.put("is_sure", period.sure ? "1" : "0");
                list.add(m);
            }
            return request.page(list);
        });

        backend.on("UserCenterApi/sureMachinePeriod", request -> {
            MachineOrderBook book = store.part(MachineOrderBook.class);
            MachineOrderBook.Order order = book.ofUser(store.userOf(request), request.get("order_sn"));
            for (MachineOrderBook.Period period : book.periodsOf(order)) {
                if (!period.id.equals(request.get("id").trim())) continue;
                if (period.sure) throw new Backend.Fail("该期已确认");
                period.sure = true;
                return new Backend.Reply("确认成功", null);
            }
            throw new Backend.Fail("账期不存在");
        });

        // type 1: what the user paid for others' orders; type 2: what others paid for the user's orders. Both
        // lease orders' payments and goods orders paid by a friend (Orders.Order.payerId), newest first.
        backend.on("UserCenterApi/getPaymentList", request -> {
            Store.User user = store.userOf(request);
            MachineOrderBook book = store.part(MachineOrderBook.class);
            boolean forOthers = request.getInt("type", 1) == 1;
            List<Map<String, Object>> list = new ArrayList<>();
            for (MachineOrderBook.Payment payment : book.payments) {
                String orderSn = book.orders.get(Integer.parseInt(payment.orderId) - 1).orderSn;
                paidFor(store, user, forOthers, payment.ownerId, payment.payerId, orderSn, payment.amount, payment.time, list);
            }
            for (Orders.Order order : store.part(Orders.class).orders.values()) {
                if (order.payerId == 0) continue;
                paidFor(store, user, forOthers, order.userId, order.payerId, order.sn, order.amount(), order.payTime, list);
            }
            Collections.reverse(list);
            list.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
            for (Map<String, Object> m : list) m.remove("time");
            return request.page(list);
        });
    }

    /** Adds a payment made for someone else when the user made it (forOthers) or was paid for; "time" sorts it. */
    private static void paidFor(Store store, Store.User user, boolean forOthers, int ownerId, int payerId, String orderSn,
                                double amount, long time, List<Map<String, Object>> list) {
        if (ownerId == payerId || (forOthers ? payerId : ownerId) != user.id) return;
        Store.User other = store.users.get((forOthers ? ownerId : payerId) - 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_sn", orderSn);
        m.put("nickname", other.nickname);
        m.put("head_pic", other.headPic);
        m.put("pay_money", Catalog.money(amount));
        m.put("pay_time", Catalog.time(time));
        m.put("time", time);
        list.add(m);
    }

    private static Map<String, Object> summary(MachineOrderBook book, MachineOrderBook.Order order) {
        Map<String, Object> m = new LinkedHashMap<>();
        double due = book.due(order);
        m.put("id", order.id);
        m.put("order_sn", order.orderSn);
        m.put("shop_id", order.shopId);
        m.put("shop_name", order.shopName);
        m.put("order_status", order.orderStatus);
        m.put("pay_state", due > 0 ? "1" : "0");
        m.put("use_number", String.valueOf(order.useNumber));
        m.put("total_amount", Catalog.money(order.depositAmount));
        m.put("remainder_amount", Catalog.money(due));
        m.put("is_comment", order.isComment);
        return m;
    }

    private static List<Map<String, Object>> goods(MachineOrderBook.Order order) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("goods_name", order.machine.name);
        g.put("goods_img", order.machine.img);
        g.put("price", Catalog.money(order.machine.price));
        g.put("use_number", String.valueOf(order.useNumber));
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(g);
        return list;
    }

}
