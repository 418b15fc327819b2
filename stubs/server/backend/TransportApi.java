/*
 * Part of the backend stand-in (see Backend): the transport actions. DemandShippingApi/index answers the
 * choices of the sea and land forms, seaPublish and landPublish keep a sea or land demand;
 * DemandCarApi/index answers the vehicle and goods types, publish keeps a vehicle call. The demands
 * and their pictures (multipart files "images[0]", "images[1]", ..., served back at their paths) are
 * kept in Transport. The container and vehicle pictures are served by Pictures.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TransportApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("DemandShippingApi/index", request -> {
            store.userOf(request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pickup_list", choices(Transport.PICKUPS));
            data.put("distribution_list", choices(Transport.DISTRIBUTIONS));
            data.put("arrival_type_list", choices(Transport.ARRIVALS));
            data.put("goods_type_list", choices(Transport.GOODS_TYPES));
            data.put("container_list", kinds(Transport.CONTAINERS));
            return data;
        });

        backend.on("DemandCarApi/index", request -> {
            store.userOf(request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("car_list", kinds(Transport.CARS));
            data.put("goods_type_list", choices(Transport.GOODS_TYPES));
            return data;
        });

        // Several loading or unloading points come joined with ";" (users, phones and addresses alike).
        backend.on("DemandShippingApi/seaPublish", request -> {
            Store.User user = store.userOf(request);
            request.require("start_area_id", "请选择起运港");
            request.require("end_area_id", "请选择目的港");
            if (Transport.kind(Transport.CONTAINERS, request.get("sea_type_id")) == null) throw new Backend.Fail("请选择柜型");
            if (request.getInt("use_num", 0) <= 0) throw new Backend.Fail("请输入使用数量");
            request.require("loading_time", "请选择装货时间");
            if (Transport.choice(Transport.ARRIVALS, request.get("distribution_id")) == null) throw new Backend.Fail("请选择到达方式");
            points(request, "load", "装货");
            request.require("unload_users", "请输入卸货人");
            request.require("unload_phones", "请输入卸货人电话");
            contactAndGoods(request);
            return publish(backend, user, Transport.SEA, request);
        });

        backend.on("DemandShippingApi/landPublish", request -> {
            Store.User user = store.userOf(request);
            request.require("start_area_id", "请选择起点位置");
            request.require("end_area_id", "请选择终点位置");
            if (Transport.choice(Transport.PICKUPS, request.get("pickup_id")) == null) throw new Backend.Fail("请选择取件方式");
            if (Transport.choice(Transport.DISTRIBUTIONS, request.get("distribution_id")) == null) throw new Backend.Fail("请选择配送方式");
            points(request, "load", "装货");
            points(request, "unload", "卸货");
            contactAndGoods(request);
            request.require("address", "请输入联系地址");
            return publish(backend, user, Transport.LAND, request);
        });

        // type_id 0 calls a vehicle now, 1 books one for use_time. Several destinations come joined with ",".
        backend.on("DemandCarApi/publish", request -> {
            Store.User user = store.userOf(request);
            if (Transport.kind(Transport.CARS, request.get("car_type_id")) == null) throw new Backend.Fail("请选择车辆类型");
            if (request.getInt("type_id", 0) == 1) request.require("use_time", "请选择用车时间");
            request.require("start_name", "请选择起点");
            request.require("end_names", "请选择目的地");
            String goodsType = request.get("goods_type");
            if (!goodsType.isEmpty() && Transport.choice(Transport.GOODS_TYPES, goodsType) == null) throw new Backend.Fail("请选择货物类型");
            request.require("contacts", "请输入联系人");
            request.require("mobile", "请输入联系电话");
            return publish(backend, user, Transport.CAR, request);
        });
    }

    /** The users, phones and addresses of the loading (or unloading) points, as many of each. */
    private static void points(Backend.Request request, String prefix, String what) {
        int users = request.require(prefix + "_users", "请输入" + what + "联系人").split(";", -1).length;
        int phones = request.require(prefix + "_phones", "请输入" + what + "联系电话").split(";", -1).length;
        int addrs = request.require(prefix + "_addrs", "请输入" + what + "地址").split(";", -1).length;
        if (users != phones || users != addrs) throw new Backend.Fail(what + "信息不完整");
    }

    private static void contactAndGoods(Backend.Request request) {
        request.require("contacts", "请输入订单联系人");
        request.require("mobile", "请输入订单联系人电话");
        request.require("goods_name", "请输入货物名称");
        if (Transport.choice(Transport.GOODS_TYPES, request.get("goods_type")) == null) throw new Backend.Fail("请选择货物类型");
        request.require("goods_weight", "请输入货物重量");
        request.require("goods_volume", "请输入货物体积");
    }

    private static Backend.Reply publish(Backend backend, Store.User user, String kind, Backend.Request request) {
        List<byte[]> pictures = new ArrayList<>();
        List<String> types = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (!file.getKey().startsWith("images[")) continue;
            String type = MeApi.imageType(file.getValue());
            if (type == null) throw new Backend.Fail("上传的文件不是图片");
            pictures.add(file.getValue());
            types.add(type);
        }
        Transport.Demand demand = backend.store.part(Transport.class).add(kind, user.id);
        demand.fields.putAll(request.fields);
        demand.fields.remove("token");
        for (int i = 0; i < pictures.size(); i++) {
            final byte[] data = pictures.get(i);
            final String type = types.get(i);
            String path = "Uploads/demand/" + kind + demand.id + "_" + i + "." + type;
            backend.on("/" + path, r -> new Backend.Bytes("image/" + type, data));
            demand.images.add(path);
        }
        return new Backend.Reply("发布成功", null);
    }

    private static List<Map<String, Object>> choices(List<Transport.Choice> choices) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Transport.Choice c : choices) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("name", c.name);
            list.add(m);
        }
        return list;
    }

    private static List<Map<String, Object>> kinds(List<Transport.Kind> kinds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Transport.Kind k : kinds) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", k.id);
            m.put("car_name", k.carName);
            m.put("car_img", k.carImg);
            m.put("load", k.load);
            m.put("capacity", k.capacity);
            m.put("volume", k.volume);
            list.add(m);
        }
        return list;
    }
}
