/*
 * Keeps one shared table from route key to target kind and class name, filled in the companion's
 * instance, plus a second table of link-value converters. route() and build() look a key up and
 * wrap the result in a RouteMeta, which later runs its init steps and starts the activity or
 * places the fragment. linkArgs() turns a link's raw string into the init step that puts it into
 * that route's arguments, and falls back to "id" and "shopId" for keys without a converter.
 * Registration and lookup both lock the target table.
 */
package com.torlanix.nineyirouter

import androidx.core.os.bundleOf
import app.route.destinations.BundleArgsInit
import com.torlanix.base.router.args.brands.BrandSalePageArg
import com.torlanix.data.model.scan.standard.ScanResultData
import routeinfo.InfoScope
import routeinfo.RoutingNames
import routetype.RouteType

/**
 * Resolves route keys to their targets. Modules register the screens they own; a key nobody
 * registered resolves to RouteType.UNKNOWN.
 */
class TorlanixRouter private constructor() {

    /**
     * className is passed to Class.forName or to the fragment factory. The external destination
     * route ignores it, since RouteMeta builds that intent from the route's arguments.
     */
    private class Target(val type: RouteType, val className: String)

    private val targets = HashMap<String, Target>()

    fun register(key: String, type: RouteType, className: String) {
        /**
         * A second register of the same key replaces the first; the last one wins.
         */
        synchronized(targets) { targets[key] = Target(type, className) }
    }

    /** How a link's value becomes the arguments of the routes whose page does not read it as "id". */
    private val linkArgs = HashMap<String, (String) -> (InfoScope) -> Unit>()

    /**
     * The init step that gives the route [key] a link's [value] (layout-template targets and deep
     * links, see LayoutNavigatorImpl): its own arguments where the page reads others, else "id"
     * with the shop's [shopId]. Null where the page needs a value and the link has none.
     */
    fun linkArgs(key: String, value: String?, shopId: Int): ((InfoScope) -> Unit)? {
        // For example, key routingSideBar with value "55" and shopId 7 gives id "55" (still a
        // string) and shopId 7. A null value is stored as a null id rather than returning null.
        val args = linkArgs[key] ?: return BundleArgsInit(bundleOf("id" to value, "shopId" to shopId))
        // For a converter key, a null value yields null; otherwise the converter runs, so a
        // couponId value of "123" becomes 123L.
        return value?.let(args)
    }

    fun routeByPath(path: String): RouteMeta {
        // The lookup holds the same lock as register, so it sees either a completed entry or none.
        val target = synchronized(targets) { targets[path] }
        // An unregistered key still yields a RouteMeta, typed UNKNOWN with a null class, whose
        // navigate logs a warning and returns false.
        return RouteMeta(path, target?.type ?: RouteType.UNKNOWN, target?.className)
    }

    companion object {
        /**
         * The single router, registered once when the companion is first used; route() and build()
         * both read it.
         */
        @JvmStatic
        val instance: TorlanixRouter = TorlanixRouter().apply {
            register(RoutingNames.routingMainActivity, RouteType.ACTIVITY, "com.torlanix.MainActivity")
            // Fragment routes with no usable container open through this holder activity, which is
            // given the fragment's key and arguments.
            register(RoutingNames.routingContentRedirectActivity, RouteType.ACTIVITY, "com.torlanix.ContentFragmentHolderActivity")
            // Stored with the view action as its class name; only the external destination branch
            // of RouteMeta starts it.
            register(RoutingNames.routingExternalDestination, RouteType.ACTIVITY, android.content.Intent.ACTION_VIEW)
            register(RoutingNames.routingLoginMainActivity, RouteType.ACTIVITY, "com.torlanix.module.login.LoginMainActivity")
            register(RoutingNames.routingSelriNorFragment, RouteType.FRAGMENT, "com.torlanix.brivanor.barcode.membarcode.SelriNorDialogFragment")
            register(RoutingNames.routingInvoiceCarrierFragment, RouteType.FRAGMENT, "com.torlanix.brivanor.invoice.InvoiceCarrierFragment")
            register(RoutingNames.routingTelreMexFragment, RouteType.FRAGMENT, "telremex.TelreMexFragment")
            register(RoutingNames.routingTagCategoryFragment, RouteType.FRAGMENT, "com.torlanix.category.tagcategory.TagCategoryFragment")
            register(RoutingNames.routingMelreVioListFragment, RouteType.FRAGMENT, "com.torlanix.module.coupon.ui.store.MelreVioListFragment")
            register(RoutingNames.routingMemberLoyaltyPointFragment, RouteType.FRAGMENT, "com.torlanix.brivanor.v2.loyaltypoint.MemberLoyaltyPointFragment")
            register(RoutingNames.routingLoginChecksumFragment, RouteType.FRAGMENT, "com.torlanix.module.login.checksum.LoginChecksumFragment")
            // Some keys are literal argument class names rather than RoutingNames constants, so a
            // caller must use exactly this string.
            register("com.torlanix.base.router.args.LoginRegisterFragment", RouteType.FRAGMENT, "com.torlanix.module.login.fragments.LoginRegisterFragment")
            register(RoutingNames.routingCouponMainActivity, RouteType.ACTIVITY, "com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2")
            register(RoutingNames.routingProductPageActivity, RouteType.ACTIVITY, "com.torlanix.product.ProductPageActivity")
            register(RoutingNames.routingMelnoLorOrderInfoPopup, RouteType.FRAGMENT, "com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup")
            // Its fragment reads the page to load from the "extraUrl" argument.
            register(RoutingNames.routingMelnoLorWebFragment, RouteType.FRAGMENT, "com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorWebFragment")
            register(RoutingNames.routingScanResultActivity, RouteType.ACTIVITY, "com.torlanix.scan.ScanResultActivity")
            // The member card manager opens in ContentFragmentHolderActivity under its activity route.
            register(RoutingNames.routingMemberCardManagerActivity, RouteType.FRAGMENT, "com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment")
            register(RoutingNames.routingMemberBindCardFragment, RouteType.FRAGMENT, "com.torlanix.brivanor.v3.cardmanager.MemberBindCardFragment")
            register(RoutingNames.routingForgetMemberCardFragment, RouteType.FRAGMENT, "com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetMemberCardFragment")
            register(RoutingNames.routingForgetMemberCardVerifyCodeFragment, RouteType.FRAGMENT, "com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment")
            register(RoutingNames.routingBrandSalePage, RouteType.ACTIVITY, "com.torlanix.productbrand.category.BrandTelreMexActivity")
            register(RoutingNames.routingCouponPointExchangeListActivity, RouteType.ACTIVITY, "com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity")
            // The sidebar is a fragment route: NavigationPageFragment goes into the caller's
            // container when it has one, and into the holder activity otherwise.
            register(RoutingNames.routingSideBar, RouteType.FRAGMENT, "com.torlanix.navigationpage.NavigationPageFragment")
            register(RoutingNames.routingStoreMap, RouteType.FRAGMENT, "com.torlanix.o2oshop.dotNet.CustomMapFragment")
            register(RoutingNames.routingStoreDetail, RouteType.FRAGMENT, "com.torlanix.o2oshop.dotNet.O2OStoreDetailFragment")
            register("com.torlanix.base.router.args.HiddenSalePageFragment", RouteType.FRAGMENT, "com.torlanix.cms.HiddenSalePageFragment")
            register("com.torlanix.base.router.args.IxroRixListFragment", RouteType.FRAGMENT, "com.torlanix.ixrorix.IxroRixListFragment")
            register("com.torlanix.base.router.args.IxroRixDetailFragment", RouteType.FRAGMENT, "com.torlanix.staffboarddetail.IxroRixDetailFragment")
            register("com.torlanix.base.router.args.AddOnsExtraPurchaseListWeb", RouteType.FRAGMENT, "com.torlanix.product.AddOnsExtraPurchaseListWebFragment")
            register("com.torlanix.base.router.args.LargePictureActivity", RouteType.ACTIVITY, "com.torlanix.module.coupon.ui.LargePictureActivity")
            register("com.torlanix.base.router.args.BrivaNorSettingFragment", RouteType.FRAGMENT, "com.torlanix.brivanor.membersetting.BrivaNorSettingFragment")
            register("com.torlanix.base.router.args.LocationRefereeListFragment", RouteType.FRAGMENT, "com.torlanix.settings.referee.LocationRefereeListFragment")
            register("com.torlanix.base.router.args.MemberBindingFragment", RouteType.FRAGMENT, "com.torlanix.brivanor.memberbinding.MemberBindingFragment")
            register("com.torlanix.base.router.args.MyTradesDetailV2", RouteType.FRAGMENT, "com.torlanix.brivanor.v2.loyaltypoint.MyTradesDetailFragment")
            register(com.torlanix.search.SearchMenuProvider.ROUTE, RouteType.FRAGMENT, "com.torlanix.search.SearchFragment")
            register("com.torlanix.base.router.args.OfflinePaymentFragment", RouteType.FRAGMENT, "offlinepay.OfflinePaymentFragment")
            // A second key for the coupon main activity, so both paths open the same screen.
            register(routebuilder.RouteType.CollectedCouponList.path, RouteType.ACTIVITY, "com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2")
            register(RoutingNames.routingCouponDetailActivity, RouteType.ACTIVITY, "com.torlanix.module.coupon.ui.detail.CouponDetailActivity")
            // A store coupon's page is the coupon's page (it reads the coupon's id).
            register(RoutingNames.routingShopCouponDetailActivity, RouteType.ACTIVITY, "com.torlanix.module.coupon.ui.detail.CouponDetailActivity")
            register("com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg", RouteType.ACTIVITY, "com.torlanix.module.coupon.uiv2.take.CouponStoreChooseActivity")
            register(RoutingNames.routingCouponSelectStoreWebViewFragment, RouteType.FRAGMENT, "com.torlanix.module.coupon.web.CouponSelectStoreWebViewFragment")
            register("com.torlanix.base.router.args.TradesHistoryWebFragment", RouteType.FRAGMENT, "router.TradesHistoryWebFragment")
            // The wallet's e-carrier redirect opens the member's invoice carrier page.
            register(ecarrier.ECarrierRouter.PATH, RouteType.FRAGMENT, "com.torlanix.brivanor.invoice.InvoiceCarrierFragment")
            // Each converter below turns the link's string into that page's own argument; keys not
            // listed here get the "id" and "shopId" default.
            linkArgs[RoutingNames.routingMelnoLorOrderInfoPopup] = { BundleArgsInit(bundleOf("key" to it)) }
            // The whole link value becomes the first field of a ScanResultData stored under
            // "data".
            linkArgs[RoutingNames.routingScanResultActivity] = { BundleArgsInit(bundleOf("data" to ScanResultData(it, ""))) }
            // Non-numeric values become 0L, so "abc" gives couponId 0; the store coupon key below
            // does the same.
            linkArgs[RoutingNames.routingCouponDetailActivity] = { BundleArgsInit(bundleOf("couponId" to (it.toLongOrNull() ?: 0L))) }
            linkArgs[RoutingNames.routingShopCouponDetailActivity] = { BundleArgsInit(bundleOf("couponId" to (it.toLongOrNull() ?: 0L))) }
            // The brand id stays a string and goes in through setArgs as a BrandSalePageArg, not
            // as a bundle.
            linkArgs[RoutingNames.routingBrandSalePage] = { brandId -> { info -> info.setArgs(BrandSalePageArg(brandId)) } }
            // A value that is no sale page id opens no sale page: the page tells it.
            linkArgs[RoutingNames.routingProductPageActivity] = { BundleArgsInit(bundleOf("salePageId" to (it.toIntOrNull() ?: 0))) }
            // The store detail reads its store as "locationId" (CustomMapFragment.ARG_LOCATION_ID).
            linkArgs[RoutingNames.routingStoreDetail] = { BundleArgsInit(bundleOf("locationId" to (it.toIntOrNull() ?: 0))) }
        }

        /**
         * Resolves at call time, so the RouteMeta keeps the type and class found then; build() is
         * the same lookup.
         */
        @JvmStatic
        fun route(name: String): RouteMeta = instance.routeByPath(name)

        @JvmStatic
        fun build(name: String): RouteMeta = instance.routeByPath(name)
    }
}
