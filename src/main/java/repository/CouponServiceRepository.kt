package repository

import com.torlanix.module.coupon.service.CouponService
import coupon3.CouponServiceFactory

/** Gives the coupon pages a CouponService built from the coupon wiring's current providers. */
class CouponServiceRepository(private val factory: CouponServiceFactory) {
    fun getService(): CouponService = factory.get() as CouponService
}
