/*
 * Part of the backend stand-in (see Backend): registers the actions of each part of the app.
 */
package backend;

final class Actions {
    static void registerAll(Backend backend) {
        // sign in
        PublicApi.register(backend);

        // home and goods
        GoodsApi.register(backend);

        // shops
        ShopsApi.register(backend);

        // categories
        ShopSearchApi.register(backend);

        // cart, order and payment
        CartOrderApi.register(backend);

        // services
        ServiceApi.register(backend);

        // transport
        TransportApi.register(backend);

        // machinery lease
        MachineGoodsApi.register(backend);

        // me, profile, settings and addresses
        MeApi.register(backend);

        // goods orders and after-sales
        UserOrdersApi.register(backend);

        // account
        AccountApi.register(backend);

        // collections and footprints
        CollectionsApi.register(backend);

        // my demands and services
        MyDemandsApi.register(backend);

        // call car orders
        DemandOrderDetailApi.register(backend);

        // machinery orders
        MachineOrderApi.register(backend);

        // messages
        ArticleApi.register(backend);
        Notices.register(backend);
    }
}
