package com.torlanix.module.hotsale.router

import com.torlanix.nineyirouter.TorlanixRouter
import navigation.Router
import routeinfo.RoutingNames
import routetype.RouteType

/** The hot sale module's route: its ranking page, a class of the app's package [packageName]. */
class HotSaleRouter(private val packageName: String) : Router {
    override fun registerRoutes(router: TorlanixRouter) {
        router.register(RoutingNames.routingHotSaleRankingFragment, RouteType.FRAGMENT, "$packageName.module.hotsale.HotSaleRankingFragment")
    }
}
