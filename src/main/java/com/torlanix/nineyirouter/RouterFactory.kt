package com.torlanix.nineyirouter

/** Resolves a route by its name, for pages that build one and start it later. */
object RouterFactory {
    @JvmStatic
    fun createRoute(path: String): RouteMeta = TorlanixRouter.route(path)
}
