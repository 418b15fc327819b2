/*
 * Part of the backend stand-in (see Backend): the orders of demands (a call for a car, land or sea
 * transport) that a user pays for, with the fields the app's lists read.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DemandOrders {

    public static class Order {
        public String id;
        public String orderSn;
        public int userId;
        public double realPayAmount;
        /** "0" cancelled, "1" to be paid, "2" paid and done. */
        public String orderStatus = "1";
        /** How it was paid: 4 from the balance; empty while unpaid. */
        public String payCode = "";
    }

    public final List<Order> orders = new ArrayList<>();

    /** A new order of the user's, to be paid. */
    public Order add(Store.User user, double realPayAmount) {
        Order order = new Order();
        order.id = String.valueOf(orders.size() + 1);
        order.orderSn = String.format(Locale.ROOT, "XQ%d%04d", System.currentTimeMillis(), orders.size() + 1);
        order.userId = user.id;
        order.realPayAmount = realPayAmount;
        orders.add(order);
        return order;
    }

    public Order bySn(Store.User user, String orderSn) {
        for (Order order : orders) {
            if (order.userId == user.id && order.orderSn.equals(orderSn)) return order;
        }
        throw new Backend.Fail("订单不存在");
    }
}
