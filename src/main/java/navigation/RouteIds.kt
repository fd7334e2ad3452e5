package navigation

import routeinfo.RoutingNames

/** The route names that pages navigate by. */
object RouteIds {
    /** The login page. */
    const val routingLoginMainFragment = RoutingNames.routingLoginMainActivity
}
