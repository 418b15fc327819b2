/*
 * Part of the backend stand-in (see Backend): the services tab. ServiceApi and DemandApi list, show,
 * publish (or edit) services and demands, kept in Services; ServiceApi also answers the category tree
 * and collects services for the signed-in user (ServiceFavourites). The pictures of a published record
 * arrive as the multipart files "photo[0]", "photo[1]", ... and are served back at the paths its
 * answers name. Lists come in pages of ten ("p" from 1), newest first.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ServiceApi {

    /** What tells services and demands apart: their controller, the prefix of their fields and their name. */
    private static final class Kind {
        final String controller;
        final String prefix;
        final String name;

        Kind(String controller, String prefix, String name) {
            this.controller = controller;
            this.prefix = prefix;
            this.name = name;
        }

        List<Services.Item> of(Services services) {
            return prefix.equals("service") ? services.services : services.demands;
        }
    }

    static void register(final Backend backend) {
        final Store store = backend.store;

        // The top categories of a kind for parent_id 0; else the sub-categories of parent_id, each with its own
        // sub-categories under "third".
        backend.on("ServiceApi/getCategoryByParentId", request -> {
            Services services = store.part(Services.class);
            String parentId = request.get("parent_id").trim();
            boolean top = parentId.isEmpty() || parentId.equals("0");
            String typeId = request.get("type_id").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Services.Category c : services.children(top ? "0" : parentId, top ? typeId : null)) {
                Map<String, Object> m = category(c);
                List<Map<String, Object>> third = new ArrayList<>();
                for (Services.Category t : services.children(c.id, null)) third.add(category(t));
                m.put("third", third);
                list.add(m);
            }
            return list;
        });

        backend.on("ServiceApi/collectService", request -> {
            Store.User user = store.userOf(request);
            String id = request.get("item_id").trim();
            if (store.part(Services.class).find(store.part(Services.class).services, id) == null) {
                throw new Backend.Fail("该服务不存在");
            }
            Set<String> collected = store.part(ServiceFavourites.class).servicesOf(user.id);
            if (request.get("favorite_id").trim().equals("0")) {
                collected.add(id);
                return new Backend.Reply("收藏成功", null);
            }
            collected.remove(id);
            return new Backend.Reply("已取消收藏", null);
        });

        for (final Kind kind : new Kind[]{new Kind("ServiceApi", "service", "服务"), new Kind("DemandApi", "demand", "需求")}) {
            backend.on(kind.controller + "/index", request -> list(store, kind, request));

            backend.on(kind.controller + "/" + (kind.prefix.equals("service") ? "getServiceDetail" : "getDemandDetail"), request -> {
                Services services = store.part(Services.class);
                Services.Item item = services.find(kind.of(services), request.get("id"));
                if (item == null || !item.status.equals("1")) throw new Backend.Fail("该" + kind.name + "不存在");
                Map<String, Object> info = record(services, kind, item);
                info.put("id", item.id);
                Map<String, Object> emchat = new LinkedHashMap<>();
                Store.User owner = item.ownerId > 0 ? store.users.get(item.ownerId - 1) : null;
                emchat.put(kind.prefix.equals("service") ? "emchat_username" : "emchat", owner == null ? "" : "user" + owner.id);
                emchat.put("nickname", owner == null ? item.contacts : owner.nickname);
                if (kind.prefix.equals("service")) {
                    Store.User user = signedIn(store, request);
                    boolean collected = user != null && store.part(ServiceFavourites.class).servicesOf(user.id).contains(item.id);
                    info.put("favorite_id", collected ? "1" : "0");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("img", pictures(item));
                data.put("info", info);
                data.put("emchat", emchat);
                return data;
            });

            backend.on(kind.controller + "/" + (kind.prefix.equals("service") ? "getOwnerServiceDetail" : "getOwnerDemandDetail"), request -> {
                Store.User user = store.userOf(request);
                Services services = store.part(Services.class);
                Services.Item item = services.find(kind.of(services), request.get("id"));
                if (item == null || item.ownerId != user.id) throw new Backend.Fail("没有这条" + kind.name);
                Map<String, Object> data = record(services, kind, item);
                data.put("cat_id", item.catId);
                data.put("type_id", item.typeId);
                data.put("province_id", item.provinceId);
                data.put("city_id", item.cityId);
                data.put("county_id", item.countyId);
                data.put("status", item.status);
                data.put("img", pictures(item));
                return data;
            });

            // With an id the user's own record is edited (its pictures become the ones sent), else one is added.
            backend.on(kind.controller + "/publish", request -> {
                Store.User user = store.userOf(request);
                Services services = store.part(Services.class);
                Services.Category category = services.category(request.get("category_id").trim());
                if (category == null) throw new Backend.Fail("请选择类别");
                String title = request.require(kind.prefix + "_titile", "请输入标题");
                String contacts = request.require("contacts", "请输入联系人");
                String mobile = request.require("mobile", "请输入联系电话");
                String priceType = request.get("price_type").trim().equals("1") ? "1" : "0";
                String price = priceType.equals("1") ? request.require("price", "请输入价格") : "";
                String provinceId = request.require("province_id", "请选择所在地区");
                List<byte[]> photos = new ArrayList<>();
                List<String> types = new ArrayList<>();
                for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                    if (!file.getKey().startsWith("photo")) continue;
                    String type = MeApi.imageType(file.getValue());
                    if (type == null) throw new Backend.Fail("图片格式不正确");
                    photos.add(file.getValue());
                    types.add(type);
                }
                String id = request.get("id").trim();
                Services.Item item;
                if (id.isEmpty()) {
                    item = services.newItem(kind.of(services));
                    item.ownerId = user.id;
                } else {
                    item = services.find(kind.of(services), id);
                    if (item == null || item.ownerId != user.id) throw new Backend.Fail("没有这条" + kind.name);
                }
                item.typeId = request.get("type_id").trim().isEmpty() ? category.typeId : request.get("type_id").trim();
                item.catId = category.id;
                item.title = title;
                item.desc = request.get(kind.prefix + "_desc").trim();
                item.contacts = contacts;
                item.mobile = mobile;
                item.priceType = priceType;
                item.price = price;
                item.provinceId = provinceId;
                item.cityId = request.get("city_id").trim();
                item.countyId = request.get("county_id").trim();
                item.address = request.get("address").trim();
                item.addTime = System.currentTimeMillis() / 1000;
                item.images.clear();
                for (int i = 0; i < photos.size(); i++) {
                    final byte[] data = photos.get(i);
                    final String type = types.get(i);
                    String path = "Uploads/" + kind.prefix + "/" + item.id + "_" + (++services.uploads) + "." + type;
                    backend.on("/" + path, r -> new Backend.Bytes("image/" + type, data));
                    item.images.add(path);
                }
                return new Backend.Reply(id.isEmpty() ? "发布成功" : "修改成功", null);
            });
        }
    }

    /**
     * One page of the published records, newest first: of one kind (type_id, 0 for all), under one category
     * (category_id, the category or any below it) and with the keyword in the title, when given.
     */
    private static Object list(Store store, Kind kind, Backend.Request request) {
        Services services = store.part(Services.class);
        String typeId = request.get("type_id").trim();
        String categoryId = request.get("category_id").trim();
        String keyword = request.get("keyword").trim();
        List<Services.Item> found = new ArrayList<>();
        for (Services.Item item : kind.of(services)) {
            if (!item.status.equals("1")) continue;
            if (!typeId.isEmpty() && !typeId.equals("0") && !typeId.equals(item.typeId)) continue;
            if (!categoryId.isEmpty() && !categoryId.equals("null") && !categoryId.equals("0")
                    && !services.within(categoryId, item.catId)) continue;
            if (!keyword.isEmpty() && !item.title.contains(keyword)) continue;
            found.add(0, item);
        }
        found.sort(Comparator.comparingLong((Services.Item item) -> item.addTime).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Services.Item item : request.page(found)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", item.id);
            m.put(kind.prefix + "_titile", item.title);
            m.put(kind.prefix + "_img", item.images.isEmpty() ? "" : item.images.get(0));
            m.put("contacts", item.contacts);
            m.put("mobile", item.mobile);
            page.add(m);
        }
        return page;
    }

    /** The fields that the details and the publisher's own view share. */
    private static Map<String, Object> record(Services services, Kind kind, Services.Item item) {
        Services.Category category = services.category(item.catId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(kind.prefix + "_titile", item.title);
        m.put(kind.prefix + "_desc", item.desc);
        m.put("price_type", item.priceType);
        m.put("price", item.price);
        m.put("add_time", Services.time(item.addTime));
        m.put("cat_name", category == null ? "" : category.name);
        m.put("contacts", item.contacts);
        m.put("mobile", item.mobile);
        m.put("true_address", Services.regionNames(item));
        m.put("address", item.address);
        return m;
    }

    private static List<Map<String, Object>> pictures(Services.Item item) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String path : item.images) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("img_path", path);
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> category(Services.Category c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cat_id", c.id);
        m.put("cat_name", c.name);
        m.put("parent_id", c.parentId);
        m.put("image", c.image);
        return m;
    }

    /** The user whose token the request carries, or null: these lists and details are shown to everyone. */
    private static Store.User signedIn(Store store, Backend.Request request) {
        try {
            return store.userOf(request);
        } catch (Backend.Fail notSignedIn) {
            return null;
        }
    }
}
