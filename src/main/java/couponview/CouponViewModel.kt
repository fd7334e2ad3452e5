package couponview

import androidx.lifecycle.ViewModel
import domain.CouponViewHelper

/** A coupon page's state, kept across configuration changes, with the coupon pages' shared view helper. */
class CouponViewModel(val viewHelper: CouponViewHelper) : ViewModel()
