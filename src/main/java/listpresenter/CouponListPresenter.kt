package listpresenter

import android.app.Activity

/** The presenter of one coupon list activity. */
class CouponListPresenter(val activity: Activity)
