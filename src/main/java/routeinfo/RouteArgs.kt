package routeinfo

import android.os.Bundle

/**
 * Arguments of a route, handed to its target as a Bundle.
 */
interface RouteArgs {
    fun toBundle(): Bundle
}
