package couponfragment

import androidx.fragment.app.Fragment
import domain.CouponAnalytics

/** The presenter of one coupon fragment; it reports to the coupon analytics. */
class CouponFragmentPresenter(val fragment: Fragment, val analytics: CouponAnalytics)
