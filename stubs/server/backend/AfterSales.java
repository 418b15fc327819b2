/*
 * Part of the backend stand-in (see Backend): what happens to the goods orders (Orders) after they are
 * placed, kept as store.part(AfterSales.class): the parcel of a shipped order, the orders evaluated (goods and
 * demand orders) or deleted by their buyer, and the refunds of an order's goods. The shop's side (shipping an order,
 * answering a refund) has no screen in the app; ship, agree and refuse stand in for it.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AfterSales {

    /** Refund states, as the app reads them. */
    public static final String WITHDRAWN = "0";
    public static final String WAITING = "1";
    public static final String SEND_BACK = "2";
    public static final String REFUSED = "3";
    public static final String REFUNDED = "4";
    public static final String SENT_BACK = "10";

    public static class Parcel {
        public String expressName;
        public String expressCode;
        /** Seconds since 1970; receivedAt is 0 until the buyer confirms receipt. */
        public long shippedAt;
        public long receivedAt;
    }

    public static class Refund {
        public int id;
        public int userId;
        public String orderSn;
        /** The goods' place in its order, from 1 (see items). */
        public int orderGoodsId;
        /** "1" refund only, "2" return and refund. */
        public String type;
        /** "1" when the platform's drivers take returned goods back (a self-run shop's order), else "2". */
        public String orderType;
        public int number;
        public double amount;
        public String reason;
        public String description;
        public final List<String> images = new ArrayList<>();
        public String state = WAITING;
        /** Of goods sent back: "0" with the carrier, "1" with the shop. */
        public String receiveState = "0";
        public String expressName = "";
        public String expressCode = "";
        public long addTime;
        public boolean deleted;
    }

    public final Map<String, Parcel> parcels = new HashMap<>();
    public final Set<String> commented = new HashSet<>();
    public final Set<String> deleted = new HashSet<>();
    public final List<Refund> refunds = new ArrayList<>();
    int uploads;

    /** The goods of an order in order (sub-order by sub-order): order_goods_id n is the n-th, from 1. */
    public static List<Orders.Item> items(Orders.Order order) {
        List<Orders.Item> items = new ArrayList<>();
        for (Orders.SubOrder sub : order.subOrders) items.addAll(sub.items);
        return items;
    }

    /** The sub-order that holds the goods. */
    public static Orders.SubOrder subOrderOf(Orders.Order order, Orders.Item item) {
        for (Orders.SubOrder sub : order.subOrders) {
            if (sub.items.contains(item)) return sub;
        }
        return null;
    }

    /** The latest refund of the order's goods that its buyer still keeps, or null. */
    public Refund refundOf(String orderSn, int orderGoodsId) {
        Refund latest = null;
        for (Refund r : refunds) {
            if (!r.deleted && r.orderSn.equals(orderSn) && r.orderGoodsId == orderGoodsId) latest = r;
        }
        return latest;
    }

    public Refund refund(int id) {
        for (Refund r : refunds) {
            if (r.id == id) return r;
        }
        return null;
    }

    public static boolean ongoing(Refund r) {
        return r.state.equals(WAITING) || r.state.equals(SEND_BACK) || r.state.equals(SENT_BACK);
    }

    /** The shop sends a paid order: it is shipped with this carrier and waybill number. */
    public void ship(Notices notices, Orders.Order order, String expressName, String expressCode) {
        if (!Orders.PAID.equals(order.status)) throw new Backend.Fail("订单不是待发货状态");
        Parcel parcel = new Parcel();
        parcel.expressName = expressName;
        parcel.expressCode = expressCode;
        parcel.shippedAt = System.currentTimeMillis() / 1000;
        parcels.put(order.sn, parcel);
        order.status = Orders.SHIPPED;
        notices.add(order.userId, order.sn, "订单已发货", "您的订单" + order.sn + "已发货，" + expressName + " " + expressCode);
    }

    /** The shop agrees to a refund that waits for it: goods to return are sent back first, else it is refunded. */
    public void agree(Notices notices, Refund refund) {
        if (!refund.state.equals(WAITING)) throw new Backend.Fail("退款不是待处理状态");
        refund.state = refund.type.equals("2") ? SEND_BACK : REFUNDED;
        notices.add(refund.userId, refund.orderSn, refund.state.equals(REFUNDED) ? "退款成功" : "卖家同意退货",
                refund.state.equals(REFUNDED) ? "您的订单" + refund.orderSn + "已退款" : "请将订单" + refund.orderSn + "的商品寄回");
    }

    /** The shop refuses a refund that waits for it. */
    public void refuse(Notices notices, Refund refund) {
        if (!refund.state.equals(WAITING)) throw new Backend.Fail("退款不是待处理状态");
        refund.state = REFUSED;
        notices.add(refund.userId, refund.orderSn, "退款被拒绝", "您的订单" + refund.orderSn + "的退款申请被拒绝");
    }
}
