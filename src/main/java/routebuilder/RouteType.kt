package routebuilder

/** Pages a RouteBuilder can build, each with its router key. */
enum class RouteType(val path: String) {
    CollectedCouponList("com.torlanix.base.router.args.CollectedCouponListActivity"),
}
