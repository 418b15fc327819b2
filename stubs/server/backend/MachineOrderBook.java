/*
 * Part of the backend stand-in (see Backend): the lease orders of machinery (Machines) as their owners
 * follow them, kept as store.part(MachineOrderBook.class). An order is "1" to be paid (its deposit),
 * "2" in progress, "3" to be settled, "4" done or "0" cancelled. While it runs, the shop bills it in
 * periods; the owner confirms a period, and what confirmed periods leave unpaid is due (pay_state 1).
 * Every payment is a record, also when someone else pays the order for its owner.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MachineOrderBook {

    public static class Order {
        public String id;
        public String orderSn;
        public int userId;
        public String shopId;
        public String shopName = "";
        public Machines.Machine machine;
        public int useNumber = 1;
        public String contacts = "", mobile = "", address = "", remark = "";
        public double depositAmount;
        public String orderStatus = "1";
        public String isComment = "0";
        public boolean deleted;
        /** Seconds since 1970. */
        public long addTime = System.currentTimeMillis() / 1000;
    }

    /** One billed period of a running order. */
    public static class Period {
        public String id;
        public String orderId;
        public double amount;
        public boolean sure;
        public boolean paid;
        public long addTime = System.currentTimeMillis() / 1000;
    }

    public static class Payment {
        public String orderId;
        public int ownerId;
        public int payerId;
        public double amount;
        public long time = System.currentTimeMillis() / 1000;
    }

    public final List<Order> orders = new ArrayList<>();
    public final List<Period> periods = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();

    /** A new lease order of the user's, its deposit the machine's price times the number, to be paid. */
    public Order place(Store.User user, Machines.Machine machine, String shopName, int useNumber) {
        Order order = new Order();
        order.id = String.valueOf(orders.size() + 1);
        order.orderSn = String.format(Locale.ROOT, "ZL%d%04d", System.currentTimeMillis(), orders.size() + 1);
        order.userId = user.id;
        order.machine = machine;
        order.shopId = machine.shopId;
        order.shopName = shopName;
        order.useNumber = useNumber;
        order.depositAmount = Math.round(machine.price * useNumber * 100) / 100.0;
        orders.add(order);
        return order;
    }

    /** The shop bills a running order for one more period. */
    public Period bill(Order order, double amount) {
        Period period = new Period();
        period.id = String.valueOf(periods.size() + 1);
        period.orderId = order.id;
        period.amount = amount;
        periods.add(period);
        return period;
    }

    /** The user's order by its id (not deleted). */
    public Order ofUser(Store.User user, String id) {
        for (Order order : orders) {
            if (order.userId == user.id && !order.deleted && order.id.equals(id.trim())) return order;
        }
        throw new Backend.Fail("订单不存在");
    }

    /** Any order by its number: its owner or a friend paying for the owner may pay it. */
    public Order bySn(String orderSn) {
        for (Order order : orders) {
            if (!order.deleted && order.orderSn.equals(orderSn.trim())) return order;
        }
        throw new Backend.Fail("订单不存在");
    }

    public List<Period> periodsOf(Order order) {
        List<Period> list = new ArrayList<>();
        for (Period period : periods) {
            if (period.orderId.equals(order.id)) list.add(period);
        }
        return list;
    }

    /** What confirmed periods leave unpaid. */
    public double due(Order order) {
        double due = 0;
        for (Period period : periodsOf(order)) {
            if (period.sure && !period.paid) due += period.amount;
        }
        return Math.round(due * 100) / 100.0;
    }

    public double paid(Order order) {
        double paid = 0;
        for (Payment payment : payments) {
            if (payment.orderId.equals(order.id)) paid += payment.amount;
        }
        return Math.round(paid * 100) / 100.0;
    }

    /** Pays what the order owes now: the deposit of an unpaid order, else the confirmed periods. */
    public double pay(Order order, Store.User payer) {
        double amount;
        if ("1".equals(order.orderStatus)) {
            amount = order.depositAmount;
            order.orderStatus = "2";
        } else {
            amount = due(order);
            for (Period period : periodsOf(order)) {
                if (period.sure) period.paid = true;
            }
        }
        Payment payment = new Payment();
        payment.orderId = order.id;
        payment.ownerId = order.userId;
        payment.payerId = payer.id;
        payment.amount = amount;
        payments.add(payment);
        return amount;
    }

    /** What the order owes now, 0 when nothing. */
    public double owing(Order order) {
        if ("1".equals(order.orderStatus)) return order.depositAmount;
        if ("2".equals(order.orderStatus) || "3".equals(order.orderStatus)) return due(order);
        return 0;
    }
}
