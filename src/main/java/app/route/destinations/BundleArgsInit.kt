/*
 * Route init that, when run against an InfoScope, sets BundleArgs wrapping the given, possibly
 * null, Bundle.
 */
package app.route.destinations

import android.os.Bundle
import routeinfo.InfoScope

class BundleArgsInit(private val args: Bundle?) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.setArgs(
            BundleArgs(
                args = args
            )
        )
    }
}
