package routing

/** What a route's init steps set. */
typealias InfoScope = routeinfo.InfoScope
