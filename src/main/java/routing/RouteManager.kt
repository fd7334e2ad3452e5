package routing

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

    /** The route these args open, as [createRoute]. */
    @JvmStatic
    fun navigate(args: RouteArgs): RouteMeta = createRoute(args)
}
