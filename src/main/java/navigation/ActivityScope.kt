package navigation

/** The activity step of a route. */
typealias ActivityScope = routeactivity.ActivityScope
