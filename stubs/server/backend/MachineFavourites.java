/*
 * Part of the backend stand-in (see Backend): the machines (Machines) each user collected, kept as
 * store.part(MachineFavourites.class), oldest first.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MachineFavourites {

    private final Map<Integer, Set<String>> machines = new HashMap<>();

    public Set<String> machinesOf(int userId) {
        Set<String> set = machines.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            machines.put(userId, set);
        }
        return set;
    }

    /** How many users collected the machine. */
    public int count(String machineId) {
        int n = 0;
        for (Set<String> set : machines.values()) if (set.contains(machineId)) n++;
        return n;
    }
}
