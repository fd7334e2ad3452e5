package routing

/** Routes by router key with a ready bundle (router.RouteFactory). */
typealias RouteFactory = router.RouteFactory
