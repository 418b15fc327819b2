/*
 * Part of the backend stand-in (see Backend): "call car orders". The details of one of the user's
 * demand orders (DemandOrders, made by accepting an offer in MyDemands): the order, the driver or
 * carrier whose offer it was and the demand's route and goods (Transport).
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class DemandOrderDetailApi {

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("DemandOrderApi/getCarOrderDetail", request -> {
            Map<String, Object> m = order(store, request, Transport.CAR);
            Transport.Demand d = store.part(Transport.class).find(Integer.parseInt(String.valueOf(m.get("item_id"))));
            m.put("start_name", d.get("start_name"));
            m.put("start_address", d.get("start_address"));
            m.put("end_name", d.get("end_names"));
            m.put("end_address", d.get("end_addrs"));
            Transport.Kind car = Transport.kind(Transport.CARS, d.get("car_type_id"));
            m.put("car_name", car == null ? "" : car.carName);
            m.put("goods_weight", d.get("goods_weight"));
            m.put("goods_name", d.get("goods_name"));
            // 1 booked for use_time, else a call now
            m.put("type_id", d.get("type_id").trim().isEmpty() ? "0" : d.get("type_id").trim());
            m.put("use_time", d.get("use_time"));
            return m;
        });

        backend.on("DemandOrderApi/getLandOrderDetail", request -> {
            Map<String, Object> m = order(store, request, Transport.LAND);
            Transport.Demand d = store.part(Transport.class).find(Integer.parseInt(String.valueOf(m.get("item_id"))));
            m.put("start_place", d.get("start_name"));
            m.put("start_address", d.get("start_address"));
            m.put("end_place", d.get("end_name"));
            m.put("end_address", d.get("end_address"));
            Transport.Choice pickup = Transport.choice(Transport.PICKUPS, d.get("pickup_id"));
            m.put("pickup_name", pickup == null ? "" : pickup.name);
            m.put("goods_weight", d.get("goods_weight"));
            m.put("goods_name", d.get("goods_name"));
            return m;
        });

        backend.on("DemandOrderApi/getSeaOrderDetail", request -> {
            Map<String, Object> m = order(store, request, Transport.SEA);
            Transport.Demand d = store.part(Transport.class).find(Integer.parseInt(String.valueOf(m.get("item_id"))));
            MyDemands.Offer offer = offerOf(store, d.id, String.valueOf(m.get("drive_id")));
            m.put("start_place", d.get("start_name"));
            m.put("end_place", d.get("end_name"));
            m.put("loading_time", d.get("loading_time"));
            m.put("unloading_time", d.get("unloading_time"));
            m.put("ship_number", offer == null ? "" : offer.shipNumber);
            m.put("day", offer == null ? "" : offer.days);
            return m;
        });
    }

    /** The order "id" of the user's of the kind, with its driver and the demand's remark. */
    private static Map<String, Object> order(Store store, Backend.Request request, String kind) {
        Store.User user = store.userOf(request);
        String id = request.get("id").trim();
        for (DemandOrders.Order order : store.part(DemandOrders.class).orders) {
            MyDemands.OrderInfo info = store.part(MyDemands.class).orders.get(order.id);
            if (order.userId != user.id || !order.id.equals(id) || info == null || !info.kind.equals(kind)) continue;
            Transport.Demand d = store.part(Transport.class).find(info.demandId);
            if (d == null) break;
            MyDemands.Offer offer = offerOf(store, d.id, info.driveId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_sn", order.orderSn);
            m.put("order_status", order.orderStatus);
            m.put("real_pay_amount", String.format(Locale.ROOT, "%.2f", order.realPayAmount));
            m.put("is_comment", store.part(AfterSales.class).commented.contains(order.orderSn) ? "1" : "0");
            m.put("add_time", info.addTime);
            m.put("drive_id", info.driveId);
            m.put("item_id", String.valueOf(d.id));
            m.put("user_name", offer == null ? "" : offer.userName);
            m.put("nickname", offer == null ? "" : offer.userName);
            m.put("mobile", offer == null ? "" : offer.mobile);
            // the drivers have no messaging accounts in the stand-in
            m.put("emchat_username", "");
            m.put("order_remark", d.get("remark"));
            return m;
        }
        throw new Backend.Fail("订单不存在");
    }

    private static MyDemands.Offer offerOf(Store store, int demandId, String driveId) {
        for (MyDemands.Offer offer : store.part(MyDemands.class).of(demandId)) {
            if (offer.driveId.equals(driveId)) return offer;
        }
        return null;
    }
}
