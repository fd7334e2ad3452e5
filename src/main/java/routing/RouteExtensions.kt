package routing

import com.torlanix.nineyirouter.RouteMeta
import routeinfo.RouteArgs

/** The route these args open (see [RouteManager.createRoute]). */
fun RouteArgs.route(): RouteMeta = RouteManager.createRoute(this)
