/*
 * Part of the backend stand-in (see Backend): the goods orders, kept as store.part(Orders.class) by their
 * number. An order has its consignee and one sub-order per shop with the goods bought; it is unpaid
 * until paid.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders {

    public static final String UNPAID = "0";
    public static final String PAID = "1";
    /** Then shipped by its shop and received by the buyer; or cancelled while unpaid. */
    public static final String SHIPPED = "2";
    public static final String RECEIVED = "3";
    public static final String CANCELLED = "4";

    public static class Item {
        public String goodsId;
        public String goodsName;
        public String goodsImg;
        public String specKey = "";
        public double price;
        public int number;
    }

    public static class SubOrder {
        public String shopId;
        public String shopName;
        public final List<Item> items = new ArrayList<>();
    }

    public static class Order {
        public String sn;
        public int userId;
        /** Seconds since 1970. */
        public long addTime;
        public String status = UNPAID;
        /** Who paid the order from the balance (0 while unpaid), the owner or a friend, and when. */
        public int payerId;
        public long payTime;
        public String consignee = "";
        public String mobile = "";
        public String address = "";
        public double freight;
        public final List<SubOrder> subOrders = new ArrayList<>();

        /** What is to be paid: the goods and the freight. */
        public double amount() {
            double sum = freight;
            for (SubOrder sub : subOrders) {
                for (Item item : sub.items) sum += item.price * item.number;
            }
            return sum;
        }
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    private int lastNumber;

    /** A new unpaid order of the user with a number of its own. */
    public Order create(int userId) {
        Order order = new Order();
        order.sn = String.format("%d%04d", System.currentTimeMillis() / 1000, ++lastNumber);
        order.userId = userId;
        order.addTime = System.currentTimeMillis() / 1000;
        orders.put(order.sn, order);
        return order;
    }

    public Order get(String sn) {
        return orders.get(sn);
    }
}
