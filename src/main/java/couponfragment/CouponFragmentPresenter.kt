package couponfragment

import androidx.fragment.app.Fragment
import app.route.destinations.RouteBuilders
import domain.CouponAnalytics

/** The presenter of one coupon fragment; it reports to the coupon analytics. */
class CouponFragmentPresenter(val fragment: Fragment, val analytics: CouponAnalytics) {
    /** Opens the store coupon's page, telling it that it came from the list. */
    fun openDetail(couponId: Long) {
        RouteBuilders.shopCouponDetailRoute(couponId, true).navigate(fragment.requireContext())
    }
}
