package routebuilder

import android.content.Context
import com.torlanix.data.model.cytero.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter
import q4.CouponMainTabEnum

/** Builds the routes of pages opened with a coupon type. */
class RouteBuilder(context: Context) {
    fun build(type: RouteType, couponType: CouponType): RouteMeta =
        TorlanixRouter.route(type.path).also { meta ->
            meta.addInit { args.putString("couponType", couponType.name) }
            // The collected coupon list is the coupon main page's tab of the member's coupons.
            if (type == RouteType.CollectedCouponList) meta.addInit { args.putString(CouponMainActivityV2.ARG_TAB, CouponMainTabEnum.CollectedCouponList.name) }
        }
}
