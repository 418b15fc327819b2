/*
 * Part of the backend stand-in (see Backend): the me tab's actions. UserCenterApi: the user's profile
 * (nickname and an uploaded picture, served back at the path the profile answers), the phone, the
 * login and pay passwords, feedback and the shipping addresses (kept in Addresses). The region lists
 * of the two address pickers (PublicApi/getDistrictListGD by name and adcode, Core/RegionApi/getRegionList
 * by parent id) come from one seeded tree of provinces, cities, districts and a few streets.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MeApi {

    /** The feedback the users sent, "<mobile>: <comment>", oldest first. */
    public static final class Feedback {
        public final List<String> comments = new ArrayList<>();
    }

    /** How many pictures were uploaded, to give each its own path. */
    static final class Uploads {
        int count;
    }

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("UserCenterApi/getUserInfo", request -> userInfo(store.userOf(request)));

        // The picture arrives as the multipart file "photo"; the nickname is required, the picture is not.
        backend.on("UserCenterApi/editUserInfo", request -> {
            Store.User user = store.userOf(request);
            String nickname = request.require("nickname", "昵称不能为空");
            final byte[] photo = request.files.get("photo");
            if (photo != null && photo.length > 0) {
                final String type = imageType(photo);
                if (type == null) throw new Backend.Fail("头像不是图片");
                String path = "Uploads/head/" + user.id + "_" + (++store.part(Uploads.class).count) + "." + type;
                backend.on("/" + path, r -> new Backend.Bytes("image/" + type, photo));
                user.headPic = path;
            }
            user.nickname = nickname;
            return new Backend.Reply("修改成功", null);
        });

        backend.on("UserCenterApi/checkPassword", request -> {
            Store.User user = store.userOf(request);
            if (!user.password.equals(request.require("password", "请输入登录密码"))) throw new Backend.Fail("密码错误");
            return new Backend.Reply("验证成功", new ArrayList<String>());
        });

        backend.on("UserCenterApi/saveNewMobile", request -> {
            Store.User user = store.userOf(request);
            String mobile = request.require("mobile", "请输入手机号");
            if (store.userByMobile(mobile) != null) throw new Backend.Fail("该手机号已注册");
            store.checkCode(mobile, request.get("sms_code"));
            user.mobile = mobile;
            return new Backend.Reply("修改成功", null);
        });

        backend.on("UserCenterApi/editPassword", request -> {
            Store.User user = store.userOf(request);
            if (!user.password.equals(request.get("oldPassword").trim())) throw new Backend.Fail("原密码错误");
            String password = request.require("newPassword", "请输入新密码");
            if (!password.equals(request.get("confirmPassword").trim())) throw new Backend.Fail("两次密码不一致");
            user.password = password;
            return new Backend.Reply("修改成功", new ArrayList<String>());
        });

        // The code goes to the user's own phone (smsCode type 6).
        backend.on("UserCenterApi/payPassword", request -> {
            Store.User user = store.userOf(request);
            if (!user.mobile.equals(request.get("mobile").trim())) throw new Backend.Fail("请先获取验证码");
            String password = request.require("password", "请输入支付密码");
            if (!password.equals(request.get("confirm_password").trim())) throw new Backend.Fail("两次密码不一致");
            store.checkCode(user.mobile, request.get("sms_code"));
            user.payPassword = password;
            return new Backend.Reply("设置成功", new ArrayList<String>());
        });

        backend.on("UserCenterApi/feedBack", request -> {
            Store.User user = store.userOf(request);
            String comment = request.require("comment", "反馈内容不能为空");
            store.part(Feedback.class).comments.add(user.mobile + ": " + comment);
            return new Backend.Reply("提交成功", new ArrayList<String>());
        });

        backend.on("UserCenterApi/getAddressList", request -> {
            Store.User user = store.userOf(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Addresses.Address a : store.part(Addresses.class).of(user.id)) list.add(a.toBean());
            return list;
        });

        // With an address_id the address is edited, without one a new address is added.
        backend.on("UserCenterApi/addEditAddress", request -> {
            Store.User user = store.userOf(request);
            Addresses addresses = store.part(Addresses.class);
            String consignee = request.require("consignee", "请输入收货人");
            String mobile = request.require("mobile", "请输入手机号");
            String province = request.require("province", "请选择所在地区");
            String detail = request.require("address", "请输入详细地址");
            String id = request.get("address_id").trim();
            Addresses.Address a = id.isEmpty() ? addresses.add(user.id) : addresses.find(user.id, id);
            a.consignee = consignee;
            a.mobile = mobile;
            a.province = province;
            a.city = request.get("city").trim();
            a.district = request.get("district").trim();
            a.town = request.get("town").trim();
            a.address = detail;
            if (request.getInt("is_default", 0) == 1) addresses.makeDefault(a);
            return new Backend.Reply("保存成功", null);
        });

        backend.on("UserCenterApi/delAddress", request -> {
            Store.User user = store.userOf(request);
            Addresses addresses = store.part(Addresses.class);
            addresses.delete(addresses.find(user.id, request.get("address_id")));
            return new Backend.Reply("删除成功", new ArrayList<String>());
        });

        backend.on("UserCenterApi/makeAddressDefault", request -> {
            Store.User user = store.userOf(request);
            Addresses addresses = store.part(Addresses.class);
            addresses.makeDefault(addresses.find(user.id, request.get("address_id")));
            return new Backend.Reply("设置成功", new ArrayList<String>());
        });

        // The sub-regions of the region whose adcode is the filter (or, without one, whose name is the
        // keywords); the provinces when both are empty. next is 0 for a region without sub-regions.
        backend.on("PublicApi/getDistrictListGD", request -> {
            String adcode = request.get("filter").trim();
            String name = request.get("keywords").trim();
            Region parent = adcode.isEmpty() && name.isEmpty() ? ROOT : ROOT.find(adcode, name);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Region r : parent == null ? new ArrayList<Region>() : parent.children) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", r.name);
                m.put("adcode", r.id);
                m.put("next", r.children.isEmpty() ? 0 : 1);
                list.add(m);
            }
            return list;
        });

        // The sub-regions of the region whose id is parent_id; the provinces for an empty parent_id.
        backend.on("Core/RegionApi/getRegionList", request -> {
            String id = request.get("parent_id").trim();
            Region parent = id.isEmpty() || "0".equals(id) ? ROOT : ROOT.find(id, "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Region r : parent == null ? new ArrayList<Region>() : parent.children) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("region_name", r.name);
                list.add(m);
            }
            return list;
        });
    }

    /** The user as the me tab and UserInfoActivity read it (UserBean). */
    static Map<String, Object> userInfo(Store.User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", user.nickname);
        m.put("head_pic", user.headPic);
        m.put("user_level", user.level);
        m.put("user_money", String.format(Locale.ROOT, "%.2f", user.money));
        m.put("register_time", Catalog.time(user.registerTime).substring(0, 10));
        return m;
    }

    /** "jpeg", "png", "gif" or "webp" by the file's first bytes; null for anything else. */
    static String imageType(byte[] data) {
        String head = new String(Arrays.copyOf(data, Math.min(12, data.length)), StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u00ff\u00d8\u00ff")) return "jpeg";
        if (head.startsWith("\u0089PNG")) return "png";
        if (head.startsWith("GIF8")) return "gif";
        if (head.startsWith("RIFF") && head.length() >= 12 && head.substring(8, 12).equals("WEBP")) return "webp";
        return null;
    }

    /** One region of the seeded tree; its id is its adcode. */
    static final class Region {
        final String id;
        final String name;
        final List<Region> children = new ArrayList<>();

        Region(String id, String name, Region... children) {
            this.id = id;
            this.name = name;
            this.children.addAll(Arrays.asList(children));
        }

        /** The region below this one with the id, or, for an empty id, the name. */
        Region find(String id, String name) {
            for (Region child : children) {
                if (id.isEmpty() ? child.name.equals(name) : child.id.equals(id)) return child;
                Region found = child.find(id, name);
                if (found != null) return found;
            }
            return null;
        }
    }

    static final Region ROOT = new Region("0", "中国",
            new Region("110000", "北京市",
                    new Region("110100", "北京城区",
                            new Region("110105", "朝阳区"),
                            new Region("110108", "海淀区"))),
            new Region("330000", "浙江省",
                    new Region("330100", "杭州市",
                            new Region("330102", "上城区"),
                            new Region("330106", "西湖区")),
                    new Region("330200", "宁波市",
                            new Region("330212", "鄞州区")),
                    new Region("330700", "金华市",
                            new Region("330702", "婺城区"))),
            new Region("440000", "广东省",
                    new Region("440100", "广州市",
                            new Region("440104", "越秀区"),
                            new Region("440106", "天河区",
                                    new Region("440106001", "石牌街道"),
                                    new Region("440106002", "林和街道"))),
                    new Region("440300", "深圳市",
                            new Region("440304", "福田区"),
                            new Region("440305", "南山区"))),
            new Region("310000", "上海市",
                    new Region("310100", "上海市",
                            new Region("310115", "浦东新区"))),
            new Region("320000", "江苏省",
                    new Region("320500", "苏州市",
                            new Region("320506", "吴中区"))),
            new Region("410000", "河南省",
                    new Region("411600", "周口市",
                            new Region("411625", "郸城县"))));
}
