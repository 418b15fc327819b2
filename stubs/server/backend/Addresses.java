/*
 * Part of the backend stand-in (see Backend): the users' shipping addresses. Each user has a list of
 * their own with one default address while the list is not empty: the first address added, or the one
 * last made default. MeApi's actions keep it; orders read a user's default address (defaultOf).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Addresses {

    public static class Address {
        public int id;
        public int userId;
        public String consignee = "";
        public String mobile = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String town = "";
        public String address = "";
        public boolean isDefault;

        /** The whole address in one line, e.g. "广东省广州市天河区 体育西路1号". */
        public String fullText() {
            return province + city + district + town + " " + address;
        }

        /** The address as the app reads it (ShopingAddressBean). */
        public Map<String, Object> toBean() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("address_id", String.valueOf(id));
            m.put("consignee", consignee);
            m.put("mobile", mobile);
            m.put("province", province);
            m.put("city", city);
            m.put("district", district);
            m.put("town", town);
            m.put("address", address);
            m.put("address_info", fullText());
            m.put("is_default", isDefault ? 1 : 0);
            return m;
        }
    }

    private final List<Address> all = new ArrayList<>();
    private int lastId;

    /** The user's addresses, the default first, then in the order they were added. */
    public List<Address> of(int userId) {
        List<Address> list = new ArrayList<>();
        for (Address a : all) {
            if (a.userId == userId) {
                if (a.isDefault) list.add(0, a);
                else list.add(a);
            }
        }
        return list;
    }

    /** The user's default address, or null when the user has none. */
    public Address defaultOf(int userId) {
        for (Address a : all) {
            if (a.userId == userId && a.isDefault) return a;
        }
        return null;
    }

    /** One of the user's addresses; another user's address is not found either. */
    public Address find(int userId, String addressId) {
        for (Address a : all) {
            if (a.userId == userId && String.valueOf(a.id).equals(addressId.trim())) return a;
        }
        throw new Backend.Fail("地址不存在");
    }

    /** A new, empty address of the user, added to the list (the default when it is the first). */
    public Address add(int userId) {
        Address a = new Address();
        a.id = ++lastId;
        a.userId = userId;
        a.isDefault = defaultOf(userId) == null;
        all.add(a);
        return a;
    }

    public void makeDefault(Address address) {
        for (Address a : all) {
            if (a.userId == address.userId) a.isDefault = a == address;
        }
    }

    /** Removes the address; when it was the default, the user's first remaining address becomes the default. */
    public void delete(Address address) {
        all.remove(address);
        if (address.isDefault) {
            List<Address> rest = of(address.userId);
            if (!rest.isEmpty()) makeDefault(rest.get(0));
        }
    }
}
