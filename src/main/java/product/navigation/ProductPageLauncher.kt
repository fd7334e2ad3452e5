package product.navigation

import android.content.Context
import android.os.Bundle
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames

/**
 * Opens the product page of a sale page through the router; [isPreview] goes with it as an
 * argument.
 */
class ProductPageLauncher private constructor(val salePageId: Int, val isPreview: Boolean) {

    /**
     * Starts the page from [context]; [extras] are added to its arguments. False when there is no
     * context or no product page is registered.
     */
    fun launch(context: Context?, extras: Bundle?): Boolean {
        val route = TorlanixRouter.route(RoutingNames.routingProductPageActivity)
        route.addInit {
            args.putInt("salePageId", salePageId)
            args.putBoolean("isPreview", isPreview)
            extras?.let { args.putAll(it) }
        }
        return route.navigate(context)
    }

    companion object {
        @JvmStatic
        fun create(salePageId: Int, isPreview: Boolean) = ProductPageLauncher(salePageId, isPreview)
    }
}
