/*
 * Part of the backend stand-in (see Backend): the offers that drivers and providers make for the
 * transport demands a user published (Transport), kept as store.part(MyDemands.class), and what an
 * accepted offer turned into: a demand order (DemandOrders) with the places and the provider.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDemands {

    /** An offer for a demand. */
    public static class Offer {
        public String id;
        public int demandId;
        public String driveId;
        public String userName;
        public String mobile;
        public String price;
        public String desc;
        public String carModels;
        public String licensePlate;
        public String carColor;
        public String shipNumber;
        public String days;
    }

    /** What an order came from. */
    public static class OrderInfo {
        public String kind;
        public int demandId;
        public String startPlace;
        public String endPlace;
        public String driveId;
        public String addTime;
    }

    public final List<Offer> offers = new ArrayList<>();
    public final Map<String, OrderInfo> orders = new HashMap<>();
    /** The demands that were given their first offers already. */
    private final List<Integer> offered = new ArrayList<>();
    /** The lists ("id/type") that showed a demand already. */
    private final List<String> listed = new ArrayList<>();

    /**
     * A demand shown in a list: the first time a list shows it, it is as published (a new one waiting);
     * once the user has seen it there, a later read of that list brings the providers' offers.
     */
    void listed(Transport.Demand demand, String type) {
        if (listed.contains(demand.id + "/" + type)) seed(demand);
        else listed.add(demand.id + "/" + type);
    }

    /**
     * A demand waiting for offers gets two from the providers of its kind (and is then "1", offered) when
     * its details are read or a list shows it again; the stand-in has no drivers of its own to make them.
     */
    void seed(Transport.Demand demand) {
        if (offered.contains(demand.id)) return;
        offered.add(demand.id);
        boolean sea = demand.kind.equals(Transport.SEA);
        add(demand, "51", sea ? "中远海运" : "张师傅", "13700000051", "860.00", "准时到达，可帮忙装卸", "厢式货车", "浙A12345", "白色", "COSCO 0218", "12");
        add(demand, "52", sea ? "马士基航运" : "刘师傅", "13700000052", "980.00", "", "平板货车", "浙B67890", "蓝色", "MAERSK 7731", "15");
        if (demand.state.equals("0")) demand.state = "1";
    }

    public Offer add(Transport.Demand demand, String driveId, String userName, String mobile, String price, String desc,
                     String carModels, String licensePlate, String carColor, String shipNumber, String days) {
        Offer offer = new Offer();
        offer.id = String.valueOf(offers.size() + 1);
        offer.demandId = demand.id;
        offer.driveId = driveId;
        offer.userName = userName;
        offer.mobile = mobile;
        offer.price = price;
        offer.desc = desc;
        offer.carModels = carModels;
        offer.licensePlate = licensePlate;
        offer.carColor = carColor;
        offer.shipNumber = shipNumber;
        offer.days = days;
        offers.add(offer);
        return offer;
    }

    public List<Offer> of(int demandId) {
        List<Offer> list = new ArrayList<>();
        for (Offer offer : offers) {
            if (offer.demandId == demandId) list.add(offer);
        }
        return list;
    }

    public Offer offer(String id) {
        for (Offer offer : offers) {
            if (offer.id.equals(id.trim())) return offer;
        }
        throw new Backend.Fail("报价不存在");
    }
}
