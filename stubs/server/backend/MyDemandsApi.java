/*
 * Part of the backend stand-in (see Backend): "my demands and services". The needs and services a user
 * published (Services) listed, taken down, restored and deleted; the user's vehicle, land and sea
 * demands (Transport) listed, seen, cancelled, restored and deleted; their offers (MyDemands) listed,
 * seen and accepted, which makes a demand order (DemandOrders) to be paid; and those orders listed.
 * Lists: ten a page ("p"). Operations ("type"): 1 cancel, 2 restore, 3 delete for needs and services;
 * 1 cancel, 2 delete, 3 restore for transport demands.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MyDemandsApi {
    private static final String[] TYPE_NAMES = {"", "本地服务", "租赁转让", "需求", "机械租赁"};

    static void register(final Backend backend) {
        final Store store = backend.store;

        // Needs and services: "type" 1 those in effect, 0 those taken down, else all.
        for (final String prefix : new String[]{"demand", "service"}) {
            final String controller = prefix.equals("demand") ? "DemandApi" : "ServiceApi";
            final String name = prefix.equals("demand") ? "需求" : "服务";
            backend.on(controller + "/" + (prefix.equals("demand") ? "getDemandList" : "getServiceList"), request -> {
                Store.User user = store.userOf(request);
                Services services = store.part(Services.class);
                String type = request.get("type").trim();
                List<Map<String, Object>> list = new ArrayList<>();
                List<Services.Item> items = prefix.equals("demand") ? services.demands : services.services;
                for (int i = items.size() - 1; i >= 0; i--) {
                    Services.Item item = items.get(i);
                    if (item.ownerId != user.id) continue;
                    if ((type.equals("1") || type.equals("0")) && !item.status.equals(type)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", item.id);
                    m.put(prefix + "_titile", item.title);
                    m.put(prefix + "_img", item.images.isEmpty() ? "" : item.images.get(0));
                    int typeId = parse(item.typeId);
                    m.put("type_string", typeId > 0 && typeId < TYPE_NAMES.length ? TYPE_NAMES[typeId] : name);
                    m.put("price_type", item.priceType);
                    m.put("price", item.price);
                    m.put("status", item.status);
                    m.put("add_time", Services.time(item.addTime));
                    list.add(m);
                }
                return request.page(list);
            });
            backend.on(controller + "/" + (prefix.equals("demand") ? "operateDemand" : "operateService"), request -> {
                Store.User user = store.userOf(request);
                Services services = store.part(Services.class);
                List<Services.Item> items = prefix.equals("demand") ? services.demands : services.services;
                Services.Item item = services.find(items, request.get("id"));
                if (item == null || item.ownerId != user.id) throw new Backend.Fail("没有这条" + name);
                switch (request.get("type").trim()) {
                    case "1":
                        item.status = "0";
                        return new Backend.Reply("已取消发布", null);
                    case "2":
                        item.status = "1";
                        return new Backend.Reply("已恢复" + name, null);
                    case "3":
                        items.remove(item);
                        return new Backend.Reply("已删除", null);
                    default:
                        throw new Backend.Fail("操作类型错误");
                }
            });
        }

        // Vehicle demands: "type" 1 in effect (waiting or offered), 2 done, 3 cancelled, else all.
        backend.on("DemandCarApi/getDemandCarList", request -> demands(store, request, Transport.CAR,
                request.get("type").trim().equals("4") ? "" : request.get("type").trim()));
        // Land and sea demands: "type" 0 in effect, 2 done, 3 cancelled, 1 (and else) all.
        backend.on("DemandLandingApi/getDemandLandingList", request -> demands(store, request, Transport.LAND,
                request.get("type").trim().equals("1") ? "" : request.get("type").trim()));
        backend.on("DemandShippingApi/getDemandShippingList", request -> demands(store, request, Transport.SEA,
                request.get("type").trim().equals("1") ? "" : request.get("type").trim()));
        backend.on("DemandCarApi/operateDemandCar", request -> operate(store, request, Transport.CAR));
        backend.on("DemandLandingApi/operateLandShippingDemand", request -> operate(store, request, Transport.LAND));
        backend.on("DemandShippingApi/operateSeaShippingDemand", request -> operate(store, request, Transport.SEA));

        backend.on("DemandCarApi/getDemandCarDetail", request -> {
            Transport.Demand d = own(store, request, Transport.CAR);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(d.id));
            Transport.Kind car = Transport.kind(Transport.CARS, d.get("car_type_id"));
            m.put("car_name", car == null ? "" : car.carName);
            m.put("car_img", car == null ? "" : car.carImg);
            m.put("load", car == null ? "" : car.load);
            m.put("capacity", car == null ? "" : car.capacity);
            m.put("volume", car == null ? "" : car.volume);
            for (String f : new String[]{"contacts", "mobile", "goods_name", "goods_weight", "remark", "start_name", "start_address"}) {
                m.put(f, d.get(f));
            }
            m.put("address", d.get("start_address"));
            m.put("name", choiceName(Transport.GOODS_TYPES, d.get("goods_type")));
            m.put("additional_demand", d.get("additional_demand"));
            m.put("is_invoice", d.get("is_invoice").isEmpty() ? "0" : d.get("is_invoice"));
            m.put("use_time", useTime(d));
            List<Map<String, Object>> ends = new ArrayList<>();
            String[] names = d.get("end_names").split(",", -1);
            String[] addrs = d.get("end_addrs").split(",", -1);
            for (int i = 0; i < names.length; i++) {
                if (names[i].trim().isEmpty()) continue;
                Map<String, Object> end = new LinkedHashMap<>();
                end.put("end_name", names[i].trim());
                end.put("end_address", i < addrs.length ? addrs[i].trim() : "");
                ends.add(end);
            }
            m.put("end_address", ends);
            m.put("state", d.state);
            return m;
        });

        backend.on("DemandLandingApi/getDemandLandShippingDetail", request -> {
            Transport.Demand d = own(store, request, Transport.LAND);
            Map<String, Object> m = goods(d);
            m.put("start_name", d.get("start_name"));
            m.put("start_address", d.get("start_address"));
            m.put("end_name", d.get("end_name"));
            m.put("end_address", d.get("end_address"));
            m.put("pickup_id", choiceName(Transport.PICKUPS, d.get("pickup_id")));
            m.put("distribution_id", choiceName(Transport.DISTRIBUTIONS, d.get("distribution_id")));
            m.put("address", d.get("address"));
            List<Map<String, Object>> loading = points(d, "load");
            List<Map<String, Object>> unloading = points(d, "unload");
            m.put("loading_number", String.valueOf(loading.size()));
            m.put("unloading_number", String.valueOf(unloading.size()));
            m.put("goods_loading", loading);
            m.put("goods_unloading", unloading);
            return m;
        });

        backend.on("DemandShippingApi/getDemandSeaShippingDetail", request -> {
            Transport.Demand d = own(store, request, Transport.SEA);
            Map<String, Object> m = goods(d);
            Transport.Kind box = Transport.kind(Transport.CONTAINERS, d.get("sea_type_id"));
            m.put("car_name", box == null ? "" : box.carName);
            m.put("car_img", box == null ? "" : box.carImg);
            m.put("load", box == null ? "" : box.load);
            m.put("capacity", box == null ? "" : box.capacity);
            m.put("volume", box == null ? "" : box.volume);
            m.put("use_num", d.get("use_num"));
            m.put("start_name", d.get("start_name"));
            m.put("end_name", d.get("end_name"));
            m.put("loading_time", d.get("loading_time"));
            m.put("unloading_time", d.get("unloading_time"));
            m.put("distribution_id", choiceName(Transport.ARRIVALS, d.get("distribution_id")));
            List<Map<String, Object>> loading = points(d, "load");
            m.put("loading_number", String.valueOf(loading.size()));
            m.put("goods_loading", loading);
            m.put("receive_name", d.get("unload_users"));
            m.put("receive_mobile", d.get("unload_phones"));
            m.put("receive_address", d.get("unload_addrs"));
            return m;
        });

        // The offers for one of the user's demands ("type" 1 vehicle, 2 sea, 3 land).
        backend.on("DemandCarApi/getDemandOfferList", request -> {
            Transport.Demand d = own(store, request, kindOf(request.get("type")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (MyDemands.Offer offer : store.part(MyDemands.class).of(d.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", offer.id);
                m.put("drive_id", offer.driveId);
                m.put("driver_name", offer.userName);
                m.put("driver_head_pic", "Uploads/head/driver" + offer.driveId + ".png");
                m.put("mobile", offer.mobile);
                m.put("offer_price", offer.price);
                m.put("offer_desc", offer.desc);
                m.put("car_models", d.kind.equals(Transport.CAR) ? offer.carModels : "");
                m.put("license_plate", d.kind.equals(Transport.CAR) ? offer.licensePlate : "");
                list.add(m);
            }
            return list;
        });

        backend.on("DemandOfferApi/demandOfferDetail", request -> {
            Store.User user = store.userOf(request);
            MyDemands.Offer offer = store.part(MyDemands.class).offer(request.get("id"));
            Transport.Demand d = store.part(Transport.class).find(offer.demandId);
            if (d == null || d.userId != user.id) throw new Backend.Fail("报价不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", offer.id);
            m.put("drive_id", offer.driveId);
            m.put("user_name", offer.userName);
            m.put("head_pic", "Uploads/head/driver" + offer.driveId + ".png");
            m.put("mobile", offer.mobile);
            m.put("offer_price", offer.price);
            m.put("offer_desc", offer.desc);
            m.put("car_models", offer.carModels);
            m.put("license_plate", offer.licensePlate);
            m.put("car_color", offer.carColor);
            m.put("car_pic", "Uploads/car/" + offer.driveId + ".png");
            m.put("ship_number", offer.shipNumber);
            m.put("start_place", d.get("start_name"));
            m.put("end_place", d.get("end_name"));
            m.put("loading_time", d.get("loading_time"));
            m.put("arrival_time", d.get("unloading_time"));
            m.put("days", offer.days);
            return m;
        });

        // Accepting an offer completes the demand and makes an order for the offered price, to be paid.
        backend.on("DemandCarApi/acceptDemandCarOffer", request -> {
            Store.User user = store.userOf(request);
            MyDemands part = store.part(MyDemands.class);
            MyDemands.Offer offer = part.offer(request.get("id"));
            Transport.Demand d = store.part(Transport.class).find(offer.demandId);
            if (d == null || d.userId != user.id) throw new Backend.Fail("报价不存在");
            if (!d.state.equals("1")) throw new Backend.Fail("该需求不能接受报价");
            DemandOrders.Order order = store.part(DemandOrders.class).add(user, Double.parseDouble(offer.price));
            MyDemands.OrderInfo info = new MyDemands.OrderInfo();
            info.kind = d.kind;
            info.demandId = d.id;
            info.startPlace = d.get("start_name");
            info.endPlace = d.kind.equals(Transport.CAR) ? d.get("end_names") : d.get("end_name");
            info.driveId = offer.driveId;
            info.addTime = Catalog.time(System.currentTimeMillis() / 1000);
            part.orders.put(order.id, info);
            d.state = "2";
            return new Backend.Reply("已接受报价，请支付订单", null);
        });

        // The user's demand orders: "order_type_id" 1 vehicle, 2 sea, 3 land; "order_status" when given.
        backend.on("DemandOrderApi/orderList", request -> {
            Store.User user = store.userOf(request);
            String kind = kindOf(request.get("order_type_id"));
            String status = request.get("order_status").trim();
            MyDemands part = store.part(MyDemands.class);
            List<DemandOrders.Order> all = store.part(DemandOrders.class).orders;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                DemandOrders.Order order = all.get(i);
                MyDemands.OrderInfo info = part.orders.get(order.id);
                if (order.userId != user.id || info == null || !info.kind.equals(kind)) continue;
                if (!status.isEmpty() && !status.equals(order.orderStatus)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", order.id);
                m.put("order_sn", order.orderSn);
                m.put("drive_id", info.driveId);
                m.put("start_place", info.startPlace);
                m.put("end_place", info.endPlace);
                m.put("real_pay_amount", String.format(Locale.ROOT, "%.2f", order.realPayAmount));
                m.put("order_status", order.orderStatus);
                m.put("is_comment", store.part(AfterSales.class).commented.contains(order.orderSn) ? "1" : "0");
                m.put("add_time", info.addTime);
                list.add(m);
            }
            return request.page(list);
        });

        // Deletes one of the user's orders that is cancelled or done.
        backend.on("DemandOrderApi/operateUserOrder", request -> {
            Store.User user = store.userOf(request);
            for (Iterator<DemandOrders.Order> it = store.part(DemandOrders.class).orders.iterator(); it.hasNext(); ) {
                DemandOrders.Order order = it.next();
                if (order.userId != user.id || !order.id.equals(request.get("order_id").trim())) continue;
                if (order.orderStatus.equals("1")) throw new Backend.Fail("订单待支付，不能删除");
                it.remove();
                return new Backend.Reply("订单已删除", null);
            }
            throw new Backend.Fail("订单不存在");
        });
    }

    private static Object demands(Store store, Backend.Request request, String kind, String type) {
        Store.User user = store.userOf(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Transport.Demand d : store.part(Transport.class).of(kind, user.id)) {
            boolean inEffect = d.state.equals("0") || d.state.equals("1");
            if ((type.equals("0") || type.equals("1")) ? !inEffect : !type.isEmpty() && !type.equals(d.state)) continue;
            store.part(MyDemands.class).listed(d, type);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(d.id));
            m.put("start_name", d.get("start_name"));
            m.put("end_name", kind.equals(Transport.CAR) ? d.get("end_names") : d.get("end_name"));
            m.put("add_time", d.addTime);
            m.put("state", d.state);
            list.add(m);
        }
        return request.page(list);
    }

    private static Object operate(Store store, Backend.Request request, String kind) {
        Transport.Demand d = own(store, request, kind);
        switch (request.get("type").trim()) {
            case "1":
                if (!d.state.equals("0") && !d.state.equals("1")) throw new Backend.Fail("该需求不能取消");
                d.state = "3";
                return new Backend.Reply("需求已取消", null);
            case "2":
                if (d.state.equals("0") || d.state.equals("1")) throw new Backend.Fail("请先取消需求");
                d.state = "4";
                return new Backend.Reply("需求已删除", null);
            case "3":
                if (!d.state.equals("3")) throw new Backend.Fail("该需求不能恢复");
                d.state = store.part(MyDemands.class).of(d.id).isEmpty() ? "0" : "1";
                return new Backend.Reply("需求已恢复", null);
            default:
                throw new Backend.Fail("操作类型错误");
        }
    }

    /** The user's demand of the kind named by the request's id; it gets its first offers when read. */
    private static Transport.Demand own(Store store, Backend.Request request, String kind) {
        Store.User user = store.userOf(request);
        Transport.Demand d = store.part(Transport.class).find(parse(request.get("id")));
        if (d == null || d.userId != user.id || !d.kind.equals(kind) || d.state.equals("4")) throw new Backend.Fail("需求不存在");
        store.part(MyDemands.class).seed(d);
        return d;
    }

    /** 1 vehicle, 2 sea, 3 land. */
    private static String kindOf(String type) {
        switch (type.trim()) {
            case "2":
                return Transport.SEA;
            case "3":
                return Transport.LAND;
            default:
                return Transport.CAR;
        }
    }

    /** The goods, contacts, pictures and state of a land or sea demand. */
    private static Map<String, Object> goods(Transport.Demand d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(d.id));
        for (String f : new String[]{"contacts", "mobile", "goods_name", "goods_weight", "goods_volume", "goods_value", "remark"}) {
            m.put(f, d.get(f));
        }
        m.put("goods_type", choiceName(Transport.GOODS_TYPES, d.get("goods_type")));
        m.put("is_invoice", d.get("is_invoice").isEmpty() ? "0" : d.get("is_invoice"));
        List<Map<String, Object>> images = new ArrayList<>();
        for (String path : d.images) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("img_path", path);
            images.add(img);
        }
        m.put("shipping_image", images);
        m.put("state", d.state);
        return m;
    }

    /** The loading (or unloading) points, sent joined with ";". */
    private static List<Map<String, Object>> points(Transport.Demand d, String prefix) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (d.get(prefix + "_users").isEmpty()) return list;
        String[] users = d.get(prefix + "_users").split(";", -1);
        String[] phones = d.get(prefix + "_phones").split(";", -1);
        String[] addrs = d.get(prefix + "_addrs").split(";", -1);
        for (int i = 0; i < users.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("loading_name", users[i]);
            m.put("loading_mobile", i < phones.length ? phones[i] : "");
            m.put("loading_address", i < addrs.length ? addrs[i] : "");
            list.add(m);
        }
        return list;
    }

    private static String choiceName(List<Transport.Choice> choices, String id) {
        Transport.Choice c = Transport.choice(choices, id);
        return c == null ? "" : c.name;
    }

    /** The booked time ("yyyy-MM-dd HH:mm" as sent) in milliseconds, "0" for a call now. */
    private static String useTime(Transport.Demand d) {
        String text = d.get("use_time").trim();
        if (d.get("type_id").trim().equals("0") || text.isEmpty()) return "0";
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(text).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
