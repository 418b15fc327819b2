/*
 * Part of the backend stand-in (see Backend): the services each user collected, kept as
 * store.part(ServiceFavourites.class), oldest first.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ServiceFavourites {

    private final Map<Integer, Set<String>> services = new HashMap<>();

    /** The ids of the services the user collected. */
    public Set<String> servicesOf(int userId) {
        Set<String> set = services.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            services.put(userId, set);
        }
        return set;
    }
}
