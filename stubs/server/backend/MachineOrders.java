/*
 * Part of the backend stand-in (see Backend): the machinery lease orders, kept as
 * store.part(MachineOrders.class), oldest first. A lease order is one machine (Machines) leased in a number
 * from its service shop, with the lessee's contact, phone, place of use and remark, and its payment
 * periods: placing the order opens the first period, the deposit (the machine's deposit times the number),
 * due at once. The shop charges the use in further periods (addPeriod) during the lease. Paying the
 * deposit period starts the lease.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

public class MachineOrders {

    /** order_status as the app reads it. */
    public static final String CANCELLED = "0";
    public static final String UNPAID = "1";
    public static final String LEASING = "2";
    public static final String SETTLING = "3";
    public static final String DONE = "4";

    /** A period's state: to pay, paid. */
    public static final String PERIOD_UNPAID = "0";
    public static final String PERIOD_PAID = "1";

    public static class Period {
        public String id;
        public String title;
        public double amount;
        /** Seconds since 1970. */
        public long dueTime;
        public String state = PERIOD_UNPAID;
        /** Seconds since 1970 when it was paid, or 0. */
        public long payTime;
    }

    public static class Order {
        public String id;
        public String sn;
        public int userId;
        public String shopId;
        public String machineId;
        public String goodsName;
        public String goodsImg;
        /** The deposit per machine when the order was placed. */
        public double deposit;
        public int useNumber;
        public String contacts = "";
        public String mobile = "";
        public String address = "";
        public String remark = "";
        public String status = UNPAID;
        /** Seconds since 1970. */
        public long addTime;
        public boolean commented;
        public final List<Period> periods = new ArrayList<>();

        public double totalAmount() {
            double sum = 0;
            for (Period p : periods) sum += p.amount;
            return sum;
        }

        public double paidAmount() {
            double sum = 0;
            for (Period p : periods) if (PERIOD_PAID.equals(p.state)) sum += p.amount;
            return sum;
        }

        public Period period(String id) {
            for (Period p : periods) if (p.id.equals(id)) return p;
            return null;
        }
    }

    public final List<Order> orders = new ArrayList<>();
    private int lastId;
    private int lastPeriod;

    public Order place(int userId, Machines.Machine machine, int number, String contacts, String mobile,
                       String address, String remark) {
        long now = System.currentTimeMillis() / 1000;
        Order order = new Order();
        order.id = String.valueOf(++lastId);
        order.sn = String.format("ZL%d%04d", now, lastId);
        order.userId = userId;
        order.shopId = machine.shopId;
        order.machineId = machine.id;
        order.goodsName = machine.name;
        order.goodsImg = machine.img;
        order.deposit = machine.price;
        order.useNumber = number;
        order.contacts = contacts;
        order.mobile = mobile;
        order.address = address;
        order.remark = remark;
        order.addTime = now;
        addPeriod(order, "押金", machine.price * number, now);
        orders.add(order);
        return order;
    }

    public Period addPeriod(Order order, String title, double amount, long dueTime) {
        Period p = new Period();
        p.id = String.valueOf(++lastPeriod);
        p.title = title;
        p.amount = Math.round(amount * 100) / 100.0;
        p.dueTime = dueTime;
        order.periods.add(p);
        return p;
    }

    /** Marks the period paid; paying the deposit of an unpaid order starts the lease. */
    public void pay(Order order, Period period) {
        period.state = PERIOD_PAID;
        period.payTime = System.currentTimeMillis() / 1000;
        if (UNPAID.equals(order.status) && period == order.periods.get(0)) order.status = LEASING;
    }

    public Order bySn(String sn) {
        for (Order o : orders) if (o.sn.equals(sn)) return o;
        return null;
    }

    public Order byId(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    public List<Order> ofUser(int userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (o.userId == userId) list.add(o);
        return list;
    }

    /** How many machines were leased in orders that were not cancelled (the machine's "sales"). */
    public int leasedNumber(String machineId) {
        int n = 0;
        for (Order o : orders) if (o.machineId.equals(machineId) && !CANCELLED.equals(o.status)) n += o.useNumber;
        return n;
    }

    /** How many leases the shop has served: its orders that were paid (leasing, settling or done). */
    public int servedCount(String shopId) {
        int n = 0;
        for (Order o : orders) {
            if (o.shopId.equals(shopId) && !CANCELLED.equals(o.status) && !UNPAID.equals(o.status)) n++;
        }
        return n;
    }
}
