/*
 * Part of the backend stand-in (see Backend): the transport demands that users publish, kept as
 * store.part(Transport.class): sea shipping, land transport and vehicle calls, each with the fields as
 * the app sent them, its pictures and its state, for the user's demand lists; and the choices the
 * forms offer (containers, vehicle types, goods types, pick-up, distribution and arrival ways).
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Transport {

    public static final String SEA = "sea";
    public static final String LAND = "land";
    public static final String CAR = "car";

    /** One published demand. state: 0 waiting for offers, 1 offered, 2 done, 3 cancelled, 4 deleted (kept for its orders). */
    public static class Demand {
        public int id;
        public int userId;
        public String kind;
        public String state = "0";
        public String addTime;
        /** The fields as the app sent them (without the token). */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** The paths the uploaded pictures are served at, in the order sent. */
        public final List<String> images = new ArrayList<>();

        public String get(String field) {
            String value = fields.get(field);
            return value == null ? "" : value;
        }
    }

    /** A choice of a form's dialog. */
    public static class Choice {
        public final int id;
        public final String name;

        Choice(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A container (sea) or vehicle type, shown as a page with its picture, load, size and volume. */
    public static class Kind {
        public final String id;
        public final String carName;
        public final String carImg;
        public final String load;
        public final String capacity;
        public final String volume;

        Kind(String id, String carName, String load, String capacity, String volume) {
            this.id = id;
            this.carName = carName;
            this.carImg = "Uploads/transport/" + id + "_" + carName.hashCode() + ".png";
            this.load = load;
            this.capacity = capacity;
            this.volume = volume;
        }
    }

    public static final List<Choice> PICKUPS = Arrays.asList(new Choice(1, "上门取件"), new Choice(2, "自送网点"));
    public static final List<Choice> DISTRIBUTIONS = Arrays.asList(new Choice(1, "送货上门"), new Choice(2, "网点自提"));
    public static final List<Choice> ARRIVALS = Arrays.asList(new Choice(1, "港到港"), new Choice(2, "港到门"), new Choice(3, "门到门"));
    public static final List<Choice> GOODS_TYPES = Arrays.asList(new Choice(1, "普通货物"), new Choice(2, "冷藏货物"),
            new Choice(3, "易碎物品"), new Choice(4, "大件设备"));
    public static final List<Kind> CONTAINERS = Arrays.asList(
            new Kind("1", "20GP", "载重: 28吨", "尺寸: 5.9×2.35×2.39米", "体积: 33方"),
            new Kind("2", "40GP", "载重: 26吨", "尺寸: 12.03×2.35×2.39米", "体积: 67方"),
            new Kind("3", "40HQ", "载重: 26吨", "尺寸: 12.03×2.35×2.69米", "体积: 76方"));
    public static final List<Kind> CARS = Arrays.asList(
            new Kind("11", "小面包车", "载重: 0.6吨", "尺寸: 1.8×1.2×1.1米", "体积: 2.4方"),
            new Kind("12", "中面包车", "载重: 1吨", "尺寸: 2.7×1.4×1.2米", "体积: 4.5方"),
            new Kind("13", "厢式货车", "载重: 1.5吨", "尺寸: 4.2×1.8×1.8米", "体积: 13.6方"),
            new Kind("14", "平板货车", "载重: 10吨", "尺寸: 9.6×2.3米", "体积: -"));

    public final List<Demand> all = new ArrayList<>();

    public Demand add(String kind, int userId) {
        Demand demand = new Demand();
        demand.id = all.size() + 1;
        demand.kind = kind;
        demand.userId = userId;
        demand.addTime = Catalog.time(System.currentTimeMillis() / 1000);
        all.add(demand);
        return demand;
    }

    /** The user's demands of one kind, newest first. */
    public List<Demand> of(String kind, int userId) {
        List<Demand> list = new ArrayList<>();
        for (Demand d : all) {
            if (d.kind.equals(kind) && d.userId == userId && !d.state.equals("4")) list.add(0, d);
        }
        return list;
    }

    public Demand find(int id) {
        for (Demand d : all) {
            if (d.id == id) return d;
        }
        return null;
    }

    /** The choice with the id, or null. */
    public static Choice choice(List<Choice> choices, String id) {
        for (Choice c : choices) {
            if (String.valueOf(c.id).equals(id.trim())) return c;
        }
        return null;
    }

    public static Kind kind(List<Kind> kinds, String id) {
        for (Kind k : kinds) {
            if (k.id.equals(id.trim())) return k;
        }
        return null;
    }
}
