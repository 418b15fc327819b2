/*
 * Part of the backend stand-in (see Backend): the order notices of each user, kept as
 * store.part(Notices.class). An order's change of state adds one (add); the message centre counts the
 * unread ones, lists them and marks one read.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Notices {

    public static class Notice {
        public int id;
        public int userId;
        public String orderSn;
        public String title;
        public String content;
        public String addTime;
        public boolean read;
    }

    public final List<Notice> all = new ArrayList<>();

    /** Tells the user that an order changed, e.g. add(userId, sn, "订单已支付", "您的订单 ... 已支付成功"). */
    public Notice add(int userId, String orderSn, String title, String content) {
        Notice notice = new Notice();
        notice.id = all.size() + 1;
        notice.userId = userId;
        notice.orderSn = orderSn;
        notice.title = title;
        notice.content = content;
        notice.addTime = Catalog.time(System.currentTimeMillis() / 1000);
        all.add(notice);
        return notice;
    }

    static void register(final Backend backend) {
        final Notices notices = backend.store.part(Notices.class);

        backend.on("UserCenterApi/getPushCount", request -> {
            int user = backend.store.userOf(request).id;
            int unread = 0;
            for (Notice n : notices.all) {
                if (n.userId == user && !n.read) unread++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", String.valueOf(unread));
            return data;
        });

        // Newest first, ten a page (p from 1).
        backend.on("UserCenterApi/getPush", request -> {
            int user = backend.store.userOf(request).id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Notice n : notices.all) {
                if (n.userId != user) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(n.id));
                m.put("order_sn", n.orderSn);
                m.put("title", n.title);
                m.put("content", n.content);
                m.put("add_time", n.addTime);
                m.put("is_read", n.read ? "1" : "0");
                list.add(0, m);
            }
            return request.page(list);
        });

        backend.on("UserCenterApi/changePushState", request -> {
            int user = backend.store.userOf(request).id;
            for (Notice n : notices.all) {
                if (n.userId == user && String.valueOf(n.id).equals(request.get("id").trim())) {
                    n.read = true;
                    return new ArrayList<>();
                }
            }
            throw new Backend.Fail("消息不存在");
        });

        // A chat user's card: emchat_username is "user" and the user's id.
        backend.on("IndexApi/getUserByEchat", request -> {
            String name = request.get("emchat_username").trim();
            for (Store.User u : backend.store.users) {
                if (name.equals("user" + u.id)) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("nickname", u.nickname);
                    data.put("head_pic", u.headPic);
                    return data;
                }
            }
            throw new Backend.Fail("用户不存在");
        });
    }
}
