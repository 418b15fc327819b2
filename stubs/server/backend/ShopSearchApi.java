/*
 * Part of the backend stand-in (see Backend): the goods shops of the Catalog found by name, in pages of ten
 * ("p" from 1), each with its place and opening date (Shops), the goods it sold and the goods it offers.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ShopSearchApi {

    static void register(final Backend backend) {
        final Store store = backend.store;

        // The goods shops whose name holds the keyword (case aside); every one for an empty keyword.
        backend.on("ShopApi/seachShopName", request -> {
            Catalog catalog = store.part(Catalog.class);
            Shops shops = store.part(Shops.class);
            String keyword = request.get("keyword").trim().toLowerCase(Locale.ROOT);
            List<Catalog.Shop> found = new ArrayList<>();
            for (Catalog.Shop shop : catalog.shops) {
                if (Shops.GOODS_SHOP.equals(shops.profile(shop.id).type)
                        && shop.name.toLowerCase(Locale.ROOT).contains(keyword)) found.add(shop);
            }
            List<Object> list = new ArrayList<>();
            for (Catalog.Shop shop : request.page(found)) {
                int offered = 0, sold = 0;
                for (Catalog.Goods g : catalog.goods) {
                    if (!g.shopId.equals(shop.id)) continue;
                    offered++;
                    sold += g.sales;
                }
                Shops.Profile place = shops.profile(shop.id);
                list.add(GoodsApi.map("shop_id", shop.id, "shop_name", shop.name, "shop_logo", shop.logo,
                        "adress", place.province + place.city + place.address, "add_time", place.openDate,
                        "goods_counts", String.valueOf(sold), "goods_count", String.valueOf(offered)));
            }
            return list;
        });
    }
}
