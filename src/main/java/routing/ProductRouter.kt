package routing

import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames

/** Routes to product pages. */
object ProductRouter {
    /** The product page of [salePageId]; [isPreview] goes with it as an argument. */
    @JvmStatic
    fun salePage(salePageId: Int, isPreview: Boolean): RouteMeta =
        TorlanixRouter.route(RoutingNames.routingProductPageActivity).withInfo {
            it.args.putInt("salePageId", salePageId)
            it.args.putBoolean("isPreview", isPreview)
        }
}
