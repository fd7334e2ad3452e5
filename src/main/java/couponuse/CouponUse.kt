package couponuse

import android.app.Activity
import android.content.Context
import com.torlanix.module.coupon.service.CouponRepository
import com.torlanix.module.coupon.service.CouponService
import domain.CouponAnalytics

/** The coupon use page's module, which its host and presenter factories belong to. */
class CouponUseModule

/** The activity a coupon is used in, with the coupon analytics and the member's token. */
class CouponUseHost(val activity: Activity, val analytics: CouponAnalytics, val token: String?)

/** Uses one coupon (of one store, when given) in its host. */
class CouponUsePresenter(
    val host: CouponUseHost,
    val context: Context,
    val repository: CouponRepository,
    val couponId: Long?,
    val storeId: Long?,
    val token: String?,
    val service: CouponService,
)
