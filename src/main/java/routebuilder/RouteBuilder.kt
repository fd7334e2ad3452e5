package routebuilder

import android.content.Context
import com.torlanix.data.model.cytero.v2.CouponType
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter

/** Builds the routes of pages opened with a coupon type. */
class RouteBuilder(context: Context) {
    fun build(type: RouteType, couponType: CouponType): RouteMeta =
        TorlanixRouter.route(type.path).also { meta ->
            meta.addInit { args.putString("couponType", couponType.name) }
        }
}
