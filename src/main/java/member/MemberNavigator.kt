/*
 * Opens the member's screens through TorlanixRouter routes; the invoice carrier route also takes
 * an optional argument bundle.
 */
package member

import android.app.Activity
import android.os.Bundle
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames

/**
 * Opens the member's screens through their routes.
 */
class MemberNavigator {
    fun showSelriNor(activity: Activity) {
        TorlanixRouter.route(RoutingNames.routingSelriNorFragment).navigate(activity)
    }

    fun openInvoiceCarrier(activity: Activity, args: Bundle?) {
        // The arguments are set only when a bundle is given; with null the route opens with none.
        TorlanixRouter.route(RoutingNames.routingInvoiceCarrierFragment).also { meta ->
            meta.addInit { args?.let { setArgs { it } } }
        }.navigate(activity)
    }
}
