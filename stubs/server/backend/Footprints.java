/*
 * Part of the backend stand-in (see Backend): the goods each signed-in user viewed (GoodsApi/goodsDetail
 * records them) and when, kept as store.part(Footprints.class). A goods viewed again moves to the newest.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Footprints {

    /** Per user: goods id -> seconds since 1970 of the last view, oldest first. */
    private final Map<Integer, LinkedHashMap<String, Long>> viewed = new HashMap<>();

    public LinkedHashMap<String, Long> of(int userId) {
        LinkedHashMap<String, Long> map = viewed.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            viewed.put(userId, map);
        }
        return map;
    }

    public void record(int userId, String goodsId, long time) {
        of(userId).remove(goodsId);
        of(userId).put(goodsId, time);
    }

    public void record(int userId, String goodsId) {
        record(userId, goodsId, System.currentTimeMillis() / 1000);
    }
}
