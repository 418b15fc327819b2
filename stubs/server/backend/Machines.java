/*
 * Part of the backend stand-in (see Backend): the machinery that service shops (Shops.SERVICE_SHOP) lease
 * out, kept as store.part(Machines.class). A new Machines holds the seeded machinery of service shop 4.
 * Machinery lease adds each machine's category (one of the machinery lease categories of Services, type 4);
 * a machine is leased where its shop is (Shops), its price being the deposit of a lease.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

public class Machines {

    public static class Machine {
        public String id;
        public String shopId;
        public String name;
        public String img;
        /** The lease price per unit. */
        public double price;
        public String unit = "天";
        public String description = "";
        /** Seconds since 1970. */
        public long addTime;
        /** Machinery lease: the category (Services.Category.id). */
        public String catId = "";
    }

    public final List<Machine> machines = new ArrayList<>();

    Machines() {
        long now = System.currentTimeMillis() / 1000;
        machine("1", "4", "久保田联合收割机 4LZ-4", 800.00, "亩", "收割小麦、水稻，含机手", now - 30 * 86400);
        machine("2", "4", "东方红拖拉机 LX904", 600.00, "天", "90马力四驱，可配犁具", now - 20 * 86400);
        machine("3", "4", "旋耕机 1GQN-200", 200.00, "天", "耕幅2米，配拖拉机使用", now - 10 * 86400);
        machine("1").catId = "711";
        machine("2").catId = "721";
        machine("3").catId = "731";
    }

    private void machine(String id, String shopId, String name, double price, String unit, String description, long addTime) {
        Machine m = new Machine();
        m.id = id;
        m.shopId = shopId;
        m.name = name;
        m.img = "Uploads/machine/" + id + ".png";
        m.price = price;
        m.unit = unit;
        m.description = description;
        m.addTime = addTime;
        machines.add(m);
    }

    public Machine machine(String id) {
        for (Machine m : machines) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    public List<Machine> ofShop(String shopId) {
        List<Machine> list = new ArrayList<>();
        for (Machine m : machines) {
            if (m.shopId.equals(shopId)) list.add(m);
        }
        return list;
    }
}
