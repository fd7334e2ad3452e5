package routes

import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames

/** Routes to the shop's pages by what they show. */
object Routes {
    /** The product page of [salePageId]; [isPreview] opens it as a preview. */
    @JvmStatic
    fun salePage(salePageId: Int, isPreview: Boolean): RouteMeta =
        TorlanixRouter.route(RoutingNames.routingProductPageActivity).withInfo {
            it.args.putInt("salePageId", salePageId)
            it.args.putBoolean("isPreview", isPreview)
        }
}
