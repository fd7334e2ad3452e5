/*
 * Builds RouteMeta objects for named destinations and attaches init blocks that put typed
 * arguments on the route's InfoScope. Most builders look up a route by a RoutingNames constant,
 * register one addInit lambda that captures the parameters, and return the meta for the caller to
 * navigate. Inside those lambdas InfoScope is the receiver, so setArgs targets the route being
 * configured. fragmentRoute instead resolves a path string and accepts any (InfoScope) -> Unit,
 * such as the Init classes in this package.
 */
package app.route.destinations

import android.os.Bundle
import androidx.annotation.IdRes
import com.torlanix.nineyirouter.FragmentIdInit
import com.torlanix.nineyirouter.TorlanixRouter
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.ExternalDestinationArgs
import routeinfo.InfoScope
import routeinfo.RoutingNames
import routetype.RouteType

object RouteBuilders {

    /** The route that [key] names, to be configured before it is navigated. */
    @JvmStatic
    fun build(key: String): RouteMeta = TorlanixRouter.build(key)

    /**
     * Resolves key by path and prepares it as a fragment route: a FRAGMENT route gets the
     * container id through FragmentIdInit, an UNKNOWN route is left as is, and any other type
     * throws IllegalArgumentException.
     */
    @JvmStatic
    fun fragmentRoute(key: String, @IdRes id: Int, init: ((InfoScope) -> Unit)?): RouteMeta {
        val meta = TorlanixRouter.instance.routeByPath(key)

        // Only fragment routes (or unresolved ones) may be used here
        when (meta.type) {
            RouteType.FRAGMENT -> {
                // Added before the caller's block below, so it precedes that block among the
                // route's inits.
                meta.addInit(FragmentIdInit(id))
            }
            RouteType.UNKNOWN -> {
                // Do nothing
            }
            else -> throw IllegalArgumentException("this should be used for fragment route type")
        }
        // Added even when init is null; the block then does nothing.
        meta.addInit {
            init?.invoke(this)
        }
        return meta
    }

    /**
     * The init captures the ids and origin at call time and stores them as CouponDetailArgs when
     * it is invoked.
     */
    @JvmStatic
    @JvmOverloads
    fun couponDetailRoute(couponId: Long, shopId: Long, from: String): RouteMeta {
        val meta = TorlanixRouter.route(RoutingNames.routingCouponDetailActivity)
        meta.addInit {
            setArgs(
                CouponDetailArgs(
                    couponId = couponId,
                    shopId = shopId,
                    from = from,
                )
            )
        }
        return meta
    }

    /**
     * Same shape as couponDetailRoute, but targets routingCouponProductActivity with
     * CouponProductArgs.
     */
    @JvmStatic
    @JvmOverloads
    fun couponProductRoute(couponId: Long, shopId: Long, from: String): RouteMeta {
        val meta = TorlanixRouter.route(RoutingNames.routingCouponProductActivity)
        meta.addInit {
            setArgs(
                CouponProductArgs(
                    couponId = couponId,
                    shopId = shopId,
                    from = from,
                )
            )
        }
        return meta
    }

    /**
     * webViewUrl may be null and passes unchanged into CouponSelectStoreArgs.
     */
    @JvmStatic
    @JvmOverloads
    fun couponSelectStoreRoute(couponJsonStr: String, webViewUrl: String?): RouteMeta {
        val meta = TorlanixRouter.route(RoutingNames.routingCouponSelectStoreWebViewFragment)
        meta.addInit {
            setArgs(
                CouponSelectStoreArgs(
                    couponJson = couponJsonStr,
                    webViewUrl = webViewUrl,
                )
            )
        }
        return meta
    }

    fun externalDestinationRoute(dataUrl: String, flags: Int = 0, requestCode: Int = -1, action: String): RouteMeta {
        val meta = TorlanixRouter.route(RoutingNames.routingExternalDestination)
        meta.addInit {
            // Arguments are built as ExternalDestinationArgs with no extras and turned into a
            // Bundle inside the block given to setArgs.
            setArgs {
                ExternalDestinationArgs(
                    dataUrl = dataUrl,
                    flags = flags,
                    requestCode = requestCode,
                    action = action,
                    extras = null,
                ).toBundle()
            }
        }
        return meta
    }

    /**
     * Parameters are renamed on the way into LoginChecksumArgs: key to field, count to number,
     * hint to flavor, enabled to required and required to status.
     */
    @JvmStatic
    @JvmOverloads
    fun loginChecksumRoute(key: String?, count: Int, label: String?, verifyType: String, enabled: Boolean, checked: Boolean, hint: String?, required: Boolean): RouteMeta {
        val meta = TorlanixRouter.route(RoutingNames.routingLoginChecksumFragment)
        meta.addInit {
            setArgs(
                LoginChecksumArgs(
                    field = key,
                    number = count,
                    label = label,
                    type = verifyType,
                    required = enabled,
                    checked = checked,
                    flavor = hint,
                    status = required,
                )
            )
        }
        return meta
    }

    /**
     * Login route with every LoginMainArgs value left at its default.
     */
    @JvmStatic
    @JvmOverloads
    fun loginRoute(): RouteMeta {
        return loginMainRoute()
    }

    fun loginMainRoute(meta: RouteMeta? = null, returnPath: String? = null, tag: String? = null, extras: Bundle? = null, source: String? = null, fallback: String? = null, clearBackStack: Boolean = false): RouteMeta {
        val loginMeta = TorlanixRouter.route(RoutingNames.routingLoginMainActivity)
        loginMeta.addInit {
            setArgs(
                LoginMainArgs(
                    returnMeta = meta,
                    returnPath = returnPath,
                    err = tag,
                    bundle = extras,
                    appType = source,
                    source = fallback,
                    clearBackStack = clearBackStack,
                )
            )
        }
        return loginMeta
    }

    /**
     * couponId and isFromList go unchanged into ShopCouponDetailArgs.
     */
    @JvmStatic
    @JvmOverloads
    fun shopCouponDetailRoute(couponId: Long, isFromList: Boolean): RouteMeta {
        val meta = TorlanixRouter.route(RoutingNames.routingShopCouponDetailActivity)
        meta.addInit {
            setArgs(
                ShopCouponDetailArgs(
                    couponId = couponId,
                    isFromList = isFromList,
                )
            )
        }
        return meta
    }
}
