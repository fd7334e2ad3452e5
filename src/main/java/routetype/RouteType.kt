package routetype

/**
 * What a route key resolves to. UNKNOWN is a key no module has registered.
 */
enum class RouteType {
    ACTIVITY,
    FRAGMENT,
    UNKNOWN,
}
