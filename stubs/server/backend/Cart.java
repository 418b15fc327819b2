/*
 * Part of the backend stand-in (see Backend): each user's shopping cart, kept as store.part(Cart.class).
 * A line is one goods with one spec choice; adding the same again adds to its number.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cart {

    public static class Line {
        public int id;
        public String goodsId;
        /** Catalog.specKey of the chosen spec items; "" for a goods without specs. */
        public String specKey;
        public int number;
        public boolean selected = true;
    }

    private final Map<Integer, List<Line>> lines = new HashMap<>();
    private int lastId;

    /** The user's lines, in the order they were first added. */
    public List<Line> of(int userId) {
        List<Line> list = lines.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            lines.put(userId, list);
        }
        return list;
    }

    public Line add(int userId, String goodsId, String specKey, int number) {
        for (Line line : of(userId)) {
            if (line.goodsId.equals(goodsId) && line.specKey.equals(specKey)) {
                line.number += number;
                return line;
            }
        }
        Line line = new Line();
        line.id = ++lastId;
        line.goodsId = goodsId;
        line.specKey = specKey;
        line.number = number;
        of(userId).add(line);
        return line;
    }
}
