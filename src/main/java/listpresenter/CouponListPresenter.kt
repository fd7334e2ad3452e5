package listpresenter

import android.app.Activity
import app.route.destinations.RouteBuilders
import com.torlanix.base.config.AppConfigHelper

/** The presenter of one coupon list activity. */
class CouponListPresenter(val activity: Activity) {
    /** Opens the coupon's page, telling it the list it came from. */
    fun openDetail(couponId: Long) {
        RouteBuilders.couponDetailRoute(couponId, AppConfigHelper.getShopId().toLong(), "CouponList").navigate(activity)
    }
}
