package routing

import com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RouteArgs

/**
 * Routes by their args: an args class X...Args opens the route X... (its name without "Args"),
 * carrying the args.
 */
object RouteManager {
    @JvmStatic
    fun createRoute(args: RouteArgs): RouteMeta =
        TorlanixRouter.route(args.javaClass.name.removeSuffix("Args")).also { meta ->
            meta.addInit { setArgs(args) }
        }

    /** The store choice for taking a coupon (route CouponStoreChooseActivityArg). */
    @JvmStatic
    fun toCouponStoreChoose(args: CouponStoreChooseActivityArg): RouteMeta = createRoute(args)

    /** The route these args open, as [createRoute]. */
    @JvmStatic
    fun navigate(args: RouteArgs): RouteMeta = createRoute(args)
}
