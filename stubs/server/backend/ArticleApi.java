/*
 * Part of the backend stand-in (see Backend): articles, i.e. the system notices (category 2) and the
 * agreement pages (14 privacy, 15 registration), seeded here.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ArticleApi {

    static final class Articles {
        final List<Map<String, Object>> all = new ArrayList<>();

        Articles() {
            add(14, 1, "隐私条款", "我们如何收集和使用您的信息。", "2026-01-01 09:00");
            add(15, 1, "注册协议", "注册即表示您同意本协议。", "2026-01-01 09:00");
            add(21, 2, "平台上线公告", "欢迎使用第一广场，购物、服务、物流一站搞定。", "2026-12-01 10:00");
            add(22, 2, "双十二活动通知", "12月12日全场限时抢购，先到先得。", "2026-12-10 08:30");
            add(23, 2, "系统维护通知", "12月20日凌晨2点至4点系统维护，期间暂停下单。", "2026-12-15 18:00");
        }

        private void add(int id, int cat, String title, String introduce, String time) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("article_id", String.valueOf(id));
            a.put("cat_id", String.valueOf(cat));
            a.put("title", title);
            a.put("introduce", introduce);
            a.put("content", "<p>" + introduce + "</p>");
            a.put("addtime", time);
            all.add(a);
        }

        Map<String, Object> find(String id) {
            for (Map<String, Object> a : all) {
                if (a.get("article_id").equals(id.trim())) return a;
            }
            throw new Backend.Fail("文章不存在");
        }
    }

    static void register(final Backend backend) {
        final Articles articles = backend.store.part(Articles.class);

        // Newest first, ten a page (p from 1).
        backend.on("ArticleApi/articleList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : articles.all) {
                if (a.get("cat_id").equals(request.get("cat_id").trim())) list.add(0, a);
            }
            return request.page(list);
        });

        backend.on("ArticleApi/articleInfo", request -> articles.find(request.get("article_id")));

        // The same article as a web page (RegisterActivity's agreements).
        backend.on("ArticleApi/articleInfoIos", request -> {
            Map<String, Object> a = articles.find(request.get("article_id"));
            return new Backend.Page("<html><body><h3>" + a.get("title") + "</h3>" + a.get("content") + "</body></html>");
        });
    }
}
