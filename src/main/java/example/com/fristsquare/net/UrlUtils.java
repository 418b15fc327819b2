/*
 * Holds the app's shared constants: string keys, a page size, integer codes for screen states, and
 * the addresses of server endpoints. Nothing here runs logic. Each endpoint field joins the
 * APIHTTP_P prefix with a module, controller and action path, so every endpoint moves to another
 * host when that one prefix changes. Every field except INTENT_MSG is static final with a constant
 * initializer, so javac copies the values into the classes that read them, and those callers must
 * be rebuilt after any edit here or they keep the old text.
 */
package example.com.fristsquare.net;

public class UrlUtils {
    /**
     * A fixed key string with no behaviour of its own; code that stores a value under this name
     * and code that reads it back should both use this constant, so the two spellings cannot drift
     * apart.
     */
    public static final String USERINFO = "UserInfo";
    /**
     * 标识
     **/
    public final static String ORDER = "order";
    /**
     * The six key strings from ORDER to ORDER_ID all differ, so values saved under two of them in
     * the same map never overwrite each other; a key added to this group has to keep that true.
     */
    public final static String TYPE = "type";
    public final static String GOODS_ID = "goods_id";
    public final static String INDEX = "index";
    public final static String SHOP_ID = "shop_id";
    public final static String ORDER_ID = "order_id";

    /**
     * ListView 和 RecycleView 每次加载的条目树数量
     **/
    public final static int COUNT_SIZE = 10;

    /**
     * 标题名称
     **/
    public static String INTENT_MSG = "intent_msg";

    /**
     * 跳转页面标识
     **/
    public final static int DETAILS_ACTIVITY_STATE = 1;
    /**
     * The screen state codes run from 1 to 9 and then from 11 to 16, and no two share a value, so
     * any of them can be case labels in one switch; a new code that reused a taken value would
     * make a switch listing both fail to compile.
     */
    public final static int SERVICE_ACTIVITY_STATE = 2;
    public final static int ORDER_ACTIVITY_STATE = 3;
    public final static int LEASE_ACTIVITY_STATE = 4;
    public final static int CALL_ACTIVITY_STATE = 5;
    public static final int SERVICE_LOCAL_STATE = 6;
    public static final int SERVICE_LEASE_STATE = 7;
    public static final int SERVICE_NEEDS_STATE = 8;
    public static final int CALL_ACTIVITY_CAR_STATE = 9;
    public static final int CALL_ACTIVITY_LAND_STATE = 11;
    public static final int CALL_ACTIVITY_SEA_STATE = 12;

    /**
     * Values 13 to 16 continue the same numbering; 10 is not assigned to any code in this class.
     */
    public static final int ACTIVITY_SEA_STATE = 13;
    public static final int ACTIVITY_LAND_STATE = 14;
    public static final int REFUND_SEA_STATE = 15;
    public static final int SERVICE_NECH_STATE = 16;
    /**
     * 服务器地址
     **/
    public static final String APIHTTP = "";
    /**
     * The host root without the index.php segment; no endpoint in this class is built from it,
     * since every one of them uses APIHTTP_P.
     */
    public static final String APIHTTP_A = "https://app.market.example/";
    /**
     * The prefix for every endpoint field below; because it is a constant expression, each sum of
     * APIHTTP_P and a path is folded into one literal at compile time.
     */
    public static final String APIHTTP_P = "https://app.market.example/index.php/";


    /**
     * Each endpoint string names a server module, then a controller, then an action, for example
     * Api, IndexApi and getUserByEchat; request parameters are not part of these constants.
     */
    public static final String getUserByEchat = APIHTTP_P + "Api/IndexApi/getUserByEchat";
    public static final String getPlatformDrive = APIHTTP_P + "Api/UserCenterApi/getPlatformDrive ";
    public static final String setExpressSn = APIHTTP_P + "Api/UserCenterApi/setExpressSn ";
    public static final String getDemandIndex = APIHTTP_P + "Api/DemandApi/index ";
    public static final String setDriveComment = APIHTTP_P + "Api/UserCenterApi/setDriveComment";
    public static final String shopFiles = APIHTTP_P + "Api/ShopApi/shopFiles";
    public static final String seachShopName = APIHTTP_P + "Api/ShopApi/seachShopName ";
    public static final String getPushCount = APIHTTP_P + "Api/UserCenterApi/getPushCount";
    public static final String getDriveInfo = APIHTTP_P + "Api/ShopApi/getDriveInfo ";
    public static final String getGoodsCat = APIHTTP_P + "Api/ShopApi/getGoodsCat";
    public static final String getPush = APIHTTP_P + "Api/UserCenterApi/getPush ";
    public static final String articleInfo = APIHTTP_P + "Api/ArticleApi/articleInfo ";
    /**
     * The only endpoint here that ends in an open query parameter, so the caller appends the
     * article id; an id of 42 gives the prefix, this path and article_id=42.
     */
    public static final String articleInfoIos = APIHTTP_P + "Api/ArticleApi/articleInfoIos?article_id=";
    public static final String articleList = APIHTTP_P + "Api/ArticleApi/articleList";
    public static final String getRefundInfo = APIHTTP_P + "Api/UserCenterApi/getRefundInfo";
    public static final String getAllRefundList = APIHTTP_P + "Api/UserCenterApi/getAllRefundList";
    public static final String delRefundOrder = APIHTTP_P + "Api/UserCenterApi/delRefundOrder";
    public static final String goBackRefundOrder = APIHTTP_P + "Api/UserCenterApi/goBackRefundOrder";
    public static final String setOrderRefund = APIHTTP_P + "Api/UserCenterApi/setOrderRefund ";
    public static final String getRefundPrice = APIHTTP_P + "Api/UserCenterApi/getRefundPrice ";
    public static final String getOrderStatusCount = APIHTTP_P + "Api/UserCenterApi/getOrderStatusCount ";
    public static final String changePushState = APIHTTP_P + "Api/UserCenterApi/changePushState ";
    public static final String collectShop = APIHTTP_P + "Api/UserCenterApi/collectShop ";
    public static final String get_comment_list = APIHTTP_P + "Api/ShopApi/getShopComment";
    public static final String getCommentCount = APIHTTP_P + "Api/ShopApi/getCommentCount";
    public static final String getDriveShopComment = APIHTTP_P + "Api/ShopApi/getDriveShopComment ";
    public static final String getDemandDetail = APIHTTP_P + "Api/DemandApi/getDemandDetail";
    public static final String getDemandOfferList = APIHTTP_P + "Api/DemandCarApi/getDemandOfferList";
    public static final String getDemandCarDetail = APIHTTP_P + "Api/DemandCarApi/getDemandCarDetail ";
    public static final String getDemandList = APIHTTP_P + "Api/DemandApi/getDemandList";
    public static final String getOwnerDemandDetail = APIHTTP_P + "Api/DemandApi/getOwnerDemandDetail";
    public static final String getSonCategoryList = APIHTTP_P + "Api/GoodsCategoryApi/getSonCategoryList";
    /**
     * The only path in this class under the Core module rather than Api, so the region list comes
     * from Core/RegionApi.
     */
    public static final String getRegionList = APIHTTP_P + "Core/RegionApi/getRegionList";
    public static final String getDistrictListGD = APIHTTP_P + "Api/PublicApi/getDistrictListGD";
    public static final String getGoodsSpecPrice = APIHTTP_P + "Api/GoodsApi/getGoodsSpecPrice";
    public static final String placeMachineOrder = APIHTTP_P + "/Api/MachineOrderApi/placeMachineOrder";
    /**
     * Machine order actions are split between two controllers: the list, detail, pay and cancel
     * actions sit under MachineOrderApi, while the pay list, the period list and sureMachinePeriod
     * sit under UserCenterApi.
     */
    public static final String machineOrderList = APIHTTP_P + "Api/MachineOrderApi/machineOrderList";
    public static final String machineOrderDetail = APIHTTP_P + "Api/MachineOrderApi/machineOrderDetail ";
    public static final String machineOrderPayList = APIHTTP_P + "Api/UserCenterApi/machineOrderPayList";
    public static final String machineOrderPay = APIHTTP_P + "Api/MachineOrderApi/machineOrderPay ";
    public static final String machineOrderPeriodList = APIHTTP_P + "Api/UserCenterApi/machineOrderPeriodList";
    public static final String recharge = APIHTTP_P + "Api/UserCenterApi/recharge";
    public static final String repayment = APIHTTP_P + "Api/UserCenterApi/repayment ";
    public static final String cancelMachineOrder = APIHTTP_P + "Api/MachineOrderApi/cancelMachineOrder";
    public static final String getPaymentList = APIHTTP_P + "Api/UserCenterApi/getPaymentList ";
    public static final String getActivitylist = APIHTTP_P + "Api/GoodsApi/getActivitylist";
    public static final String sureMachinePeriod = APIHTTP_P + "Api/UserCenterApi/sureMachinePeriod";
    public static final String deletemachineOrder = APIHTTP_P + "Api/MachineOrderApi/deletemachineOrder";
    public static final String thirdLogin = APIHTTP_P + "Api/PublicApi/thirdLogin";
    public static final String bindingMobileForLogin = APIHTTP_P + "Api/UserCenterApi/bindingMobileForLogin ";
    public static final String findpwdSave = APIHTTP_P + "Api/PublicApi/findpwdSave";
    public static final String operateDemandCar = APIHTTP_P + "Api/DemandCarApi/operateDemandCar";
    public static final String acceptDemandCarOffer = APIHTTP_P + "Api/DemandCarApi/acceptDemandCarOffer";
    public static final String demandOfferDetail = APIHTTP_P + "Api/DemandOfferApi/demandOfferDetail";
    public static final String getDemandCarList = APIHTTP_P + "Api/DemandCarApi/getDemandCarList";
    public static final String publish = APIHTTP_P + "Api/DemandApi/publish";
    public static final String getServiceIndex = APIHTTP_P + "Api/ServiceApi/index";
    public static final String getCartList = APIHTTP_P + "Api/CartApi/getCartList";
    public static final String editGoodsNum = APIHTTP_P + "Api/CartApi/editGoodsNum ";
    public static final String cartConfirm = APIHTTP_P + "Api/CartApi/cartConfirm";
    public static final String delCartGoods = APIHTTP_P + "Api/CartApi/delCartGoods";


    /**
     * Category lookups are spread over four controllers: category_list and getSonCategoryList
     * under GoodsCategoryApi, getCategoryByParentId under ServiceApi, getMachineCat under
     * MachineGoodsApi and getGoodsCat under ShopApi.
     */
    public static final String category_list = APIHTTP_P + "Api/GoodsCategoryApi/category_list";
    public static final String goodsList = APIHTTP_P + "Api/GoodsApi/goodsList";
    public static final String getCategoryByParentId = APIHTTP_P + "Api/ServiceApi/getCategoryByParentId";
    public static final String getServiceList = APIHTTP_P + "Api/ServiceApi/getServiceList";
    public static final String getDemandSeaShippingDetail = APIHTTP_P + "Api/DemandShippingApi/getDemandSeaShippingDetail ";

    public static final String goodsDetail = APIHTTP_P + "Api/GoodsApi/goodsDetail";
    public static final String getServiceDetail = APIHTTP_P + "Api/ServiceApi/getServiceDetail";
    public static final String login = APIHTTP_P + "Api/PublicApi/login";
    public static final String smsCode = APIHTTP_P + "Api/PublicApi/smsCode";
    public static final String register = APIHTTP_P + "Api/PublicApi/register";
    public static final String getHomeData = APIHTTP_P + "Api/IndexApi/getHomeData";
    public static final String shop_home = APIHTTP_P + "Api/ShopApi/shop_home";
    public static final String shop_goods = APIHTTP_P + "Api/ShopApi/shop_goods";
    public static final String addToOrder = APIHTTP_P + "Api/OrderApi/addToOrder";
    public static final String orderPay = APIHTTP_P + "Api/OrderApi/orderPay";
    public static final String getOrderList = APIHTTP_P + "Api/UserCenterApi/getOrderList";
    public static final String cancelGoodsFavorite = APIHTTP_P + "Api/UserCenterApi/cancelGoodsFavorite";
    public static final String cancelShopFavorite = APIHTTP_P + "Api/UserCenterApi/cancelShopFavorite";
    public static final String getAddressList = APIHTTP_P + "Api/UserCenterApi/getAddressList";
    public static final String goodsListByType = APIHTTP_P + "Api/GoodsApi/goodsListByType";
    public static final String addCart = APIHTTP_P + "Api/CartApi/addCart";
    /**
     * The name is close to getOrderList, but this action sits under DemandOrderApi while
     * getOrderList sits under UserCenterApi, so the two are different endpoints.
     */
    public static final String orderList = APIHTTP_P + "Api/DemandOrderApi/orderList";
    public static final String getCartGoodsNum = APIHTTP_P + "Api/CartApi/getCartGoodsNum";
    /**
     * Not an endpoint: a plain key string placed among the addresses.
     */
    public static final String ADDCAR = "addCar";
    public static final String getOrderDetail = APIHTTP_P + "Api/UserCenterApi/getOrderDetail";
    /**
     * Same action name as getOrderDetail, but under IndexApi instead of UserCenterApi, so the two
     * fields reach different controllers and cannot be swapped.
     */
    public static final String getOrderDetail2 = APIHTTP_P + "Api/IndexApi/getOrderDetail";
    public static final String operateUserOrder = APIHTTP_P + "Api/DemandOrderApi/operateUserOrder";
    public static final String getSeaOrderDetail = APIHTTP_P + "Api/DemandOrderApi/getSeaOrderDetail";
    public static final String getLandOrderDetail = APIHTTP_P + "Api/DemandOrderApi/getLandOrderDetail";
    /**
     * Service favourites stay inside ServiceApi for both collecting and cancelling, while
     * collectShop, collectGoods and the two cancel calls for goods and shops go through
     * UserCenterApi.
     */
    public static final String cancelCollectedServices = APIHTTP_P + "Api/ServiceApi/cancelCollectedServices";
    public static final String collectedServiceList = APIHTTP_P + "Api/ServiceApi/collectedServiceList";
    public static final String delAddress = APIHTTP_P + "Api/UserCenterApi/delAddress";
    public static final String delUserBrowse = APIHTTP_P + "Api/UserCenterApi/delUserBrowse";
    public static final String getBrowseList = APIHTTP_P + "Api/UserCenterApi/getBrowseList";
    public static final String getFavoriteShopList = APIHTTP_P + "Api/UserCenterApi/getFavoriteShopList";
    public static final String getFavoriteGoodsList = APIHTTP_P + "Api/UserCenterApi/getFavoriteGoodsList";
    public static final String goodsSpec = APIHTTP_P + "Api/GoodsApi/goodsSpec";
    public static final String demandoperateService = APIHTTP_P + "Api/DemandApi/operateDemand";
    public static final String getOwnerServiceDetail = APIHTTP_P + "Api/ServiceApi/getOwnerServiceDetail";
    public static final String operateService = APIHTTP_P + "Api/ServiceApi/operateService";
    public static final String getDemandLandingList = APIHTTP_P + "Api/DemandLandingApi/getDemandLandingList";
    public static final String getDemandShippingList = APIHTTP_P + "Api/DemandShippingApi/getDemandShippingList";

    public static final String getExpressTraces = APIHTTP_P + "Api/UserCenterApi/getExpressTraces";
    /**
     * Together with getExpressList, these are the only two endpoints under ShopCenterApi;
     * getExpressTraces above goes through UserCenterApi.
     */
    public static final String withdrawCard = APIHTTP_P + "Api/ShopCenterApi/withdrawCard";
    public static final String getExpressList = APIHTTP_P + "Api/ShopCenterApi/getExpressList";

    /**
     * Three actions are named publish: this one under ServiceApi, DemandCarApipublish under
     * DemandCarApi, and the publish field under DemandApi; the field chosen decides which
     * controller handles the request.
     */
    public static final String Servicepublish = APIHTTP_P + "Api/ServiceApi/publish";
    public static final String DemandCarApipublish = APIHTTP_P + "Api/DemandCarApi/publish";
    public static final String operateSeaShippingDemand = APIHTTP_P + "Api/DemandShippingApi/operateSeaShippingDemand";
    public static final String operateLandShippingDemand = APIHTTP_P + "Api/DemandLandingApi/operateLandShippingDemand";
    /**
     * The index actions also differ only by controller: this one under DemandCarApi,
     * getServiceIndex under ServiceApi and getDemandIndex under DemandApi.
     */
    public static final String DemandCarApi = APIHTTP_P + "Api/DemandCarApi/index";
    public static final String chanageOrderStatus = APIHTTP_P + "Api/UserCenterApi/chanageOrderStatus";
    public static final String MachineShopGoods = APIHTTP_P + "Api/ShopApi/MachineShopGoods";
    public static final String makeAddressDefault = APIHTTP_P + "Api/UserCenterApi/makeAddressDefault";
    public static final String getDemandLandShippingDetail = APIHTTP_P + "Api/DemandLandingApi/getDemandLandShippingDetail ";
    public static final String getMachineListByCategory = APIHTTP_P + "Api/MachineGoodsApi/getMachineListByCategory";
    public static final String getMachineCat = APIHTTP_P + "Api/MachineGoodsApi/getMachineCat";
    public static final String getCarOrderDetail = APIHTTP_P + "Api/DemandOrderApi/getCarOrderDetail";
    public static final String collectService = APIHTTP_P + "Api/ServiceApi/collectService";
    public static final String collectGoods = APIHTTP_P + "Api/UserCenterApi/collectGoods";
    public static final String getShopGoodsList = APIHTTP_P + "Api/ShopApi/getShopGoodsList ";
    public static final String machineGoodsDetail = APIHTTP_P + "Api/MachineGoodsApi/machineGoodsDetail";
    public static final String machineGoodsList = APIHTTP_P + "/Api/MachineGoodsApi/machineGoodsList ";
    /**
     * Order comments are written through UserCenterApi, the same controller as setDriveComment,
     * while shop comments are read from ShopApi through get_comment_list and getCommentCount.
     */
    public static final String setOrderComment = APIHTTP_P + "Api/UserCenterApi/setOrderComment";
}
