/*
 * Part of the backend stand-in (see Backend): the goods each user collected, kept as
 * store.part(Favourites.class), newest last.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Favourites {

    private final Map<Integer, Set<String>> goods = new HashMap<>();

    public Set<String> goodsOf(int userId) {
        Set<String> set = goods.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            goods.put(userId, set);
        }
        return set;
    }

    /** Collects the goods, or lets it go when it was collected; true when it is collected now. */
    public boolean toggleGoods(int userId, String goodsId) {
        if (goodsOf(userId).remove(goodsId)) return false;
        goodsOf(userId).add(goodsId);
        return true;
    }
}
