package com.torlanix.module.hotsale.router

import com.torlanix.module.hotsale.HotSaleRankingFragment
import com.torlanix.nineyirouter.TorlanixRouter
import navigation.Router
import routeinfo.RoutingNames
import routetype.RouteType

/**
 * The hot sale module's route, its ranking page, for the app of [packageName] (its application id,
 * which may differ from the code's package, so the page is named by its class).
 */
class HotSaleRouter(val packageName: String) : Router {
    override fun registerRoutes(router: TorlanixRouter) {
        router.register(RoutingNames.routingHotSaleRankingFragment, RouteType.FRAGMENT, HotSaleRankingFragment::class.java.name)
    }
}
