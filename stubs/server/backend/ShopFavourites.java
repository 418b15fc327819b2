/*
 * Part of the backend stand-in (see Backend): the shops each user follows (collects), kept as
 * store.part(ShopFavourites.class), newest last.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ShopFavourites {

    private final Map<Integer, Set<String>> shops = new HashMap<>();

    public Set<String> shopsOf(int userId) {
        Set<String> set = shops.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            shops.put(userId, set);
        }
        return set;
    }

    /** Follows the shop, or lets it go when it was followed; true when it is followed now. */
    public boolean toggle(int userId, String shopId) {
        if (shopsOf(userId).remove(shopId)) return false;
        shopsOf(userId).add(shopId);
        return true;
    }

    /** How many users follow the shop. */
    public int followers(String shopId) {
        int n = 0;
        for (Set<String> set : shops.values()) {
            if (set.contains(shopId)) n++;
        }
        return n;
    }
}
