package routes

import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames

/** Routes to the shop's top-level pages. */
object RouteManager {
    /** The sidebar: the navigation page of categories and links. */
    @JvmStatic
    fun sideBarRoute(): RouteMeta = TorlanixRouter.route(RoutingNames.routingSideBar)
}
