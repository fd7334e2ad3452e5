/*
 * Holds the keys that TorlanixRouter.route looks routes up by, as Routes, ProductRouter and
 * routes.RouteManager pass them. Each key is PREFIX plus a target's name, and keys compare as
 * whole strings. Code that spells a key out in full, as routebuilder.RouteType does, must match
 * the prefix exactly.
 */
package routeinfo

/**
 * Route keys. A key names its target under the router's args namespace; the module that owns the
 * target registers it with TorlanixRouter.
 */
object RoutingNames {
    /**
     * Private so callers use only the finished keys. Each key joins two consts, so it is a
     * compile-time literal copied into its callers, which see a change only once rebuilt.
     */
    private const val PREFIX = "com.torlanix.base.router.args."

    const val routingMainActivity = PREFIX + "MainActivity"
    const val routingContentRedirectActivity = PREFIX + "ContentRedirectActivity"
    const val routingExternalDestination = PREFIX + "ExternalDestination"
    const val routingCouponDetailActivity = PREFIX + "CouponDetailActivity"
    const val routingCouponProductActivity = PREFIX + "CouponProductActivity"
    const val routingCouponSelectStoreWebViewFragment = PREFIX + "CouponSelectStoreWebViewFragment"
    const val routingLoginChecksumFragment = PREFIX + "LoginChecksumFragment"
    const val routingLoginMainActivity = PREFIX + "LoginMainActivity"
    const val routingSelriNorFragment = PREFIX + "SelriNorFragment"
    const val routingInvoiceCarrierFragment = PREFIX + "InvoiceCarrierFragment"
    const val routingShopCouponDetailActivity = PREFIX + "ShopCouponDetailActivity"
    const val routingTagCategoryFragment = PREFIX + "TagCategoryFragment"
    const val routingProductPageActivity = PREFIX + "ProductPageActivity"
    const val routingMelreVioListFragment = PREFIX + "MelreVioListFragment"
    const val routingMemberLoyaltyPointFragment = PREFIX + "MemberLoyaltyPointFragment"
    /**
     * The key ends in CouponMainActivityV2, although the constant's name has no V2.
     */
    const val routingCouponMainActivity = PREFIX + "CouponMainActivityV2"
    const val routingTelreMexFragment = PREFIX + "TelreMexFragment"
    const val routingMelnoLorOrderInfoPopup = PREFIX + "MelnoLorOrderInfoPopup"
    const val routingMelnoLorWebFragment = PREFIX + "MelnoLorWebFragment"
    const val routingScanResultActivity = PREFIX + "ScanResultActivity"
    const val routingMemberCardManagerActivity = PREFIX + "MemberCardManagerActivity"
    const val routingMemberBindCardFragment = PREFIX + "MemberBindCardFragment"
    const val routingForgetMemberCardFragment = PREFIX + "ForgetMemberCardFragment"
    const val routingForgetMemberCardVerifyCodeFragment = PREFIX + "ForgetMemberCardVerifyCodeFragment"
    /**
     * This key alone adds a brands. segment and ends in Arg:
     * com.torlanix.base.router.args.brands.BrandSalePageArg.
     */
    const val routingBrandSalePage = PREFIX + "brands.BrandSalePageArg"
    const val routingHotSaleRankingFragment = PREFIX + "HotSaleRankingFragment"
    const val routingCouponPointExchangeListActivity = PREFIX + "CouponPointExchangeListActivity"
    /**
     * These three constants are named for what the page shows, while their keys name
     * SideBarFragment, CustomMapFragment and O2OStoreDetailFragment.
     */
    const val routingSideBar = PREFIX + "SideBarFragment"
    const val routingStoreMap = PREFIX + "CustomMapFragment"
    const val routingStoreDetail = PREFIX + "O2OStoreDetailFragment"
}
