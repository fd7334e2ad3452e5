package couponfragment

import androidx.fragment.app.Fragment
import app.route.destinations.RouteBuilders
import com.torlanix.base.config.AppConfigHelper
import domain.CouponAnalytics

/** The presenter of one coupon fragment; it reports to the coupon analytics. */
class CouponFragmentPresenter(val fragment: Fragment, val analytics: CouponAnalytics) {
    /** Opens the coupon's page, telling it the store coupon list it came from. */
    fun openDetail(couponId: Long) {
        RouteBuilders.couponDetailRoute(couponId, AppConfigHelper.getShopId().toLong(), "StoreCouponList").navigate(fragment.requireContext())
    }
}
