package coupon3

import com.torlanix.data.model.php.PhpCouponItem
import model.CouponViewData

/** A shop coupon as the coupon pages show it. */
class ViewModelFactory : (PhpCouponItem) -> CouponViewData {
    override fun invoke(item: PhpCouponItem): CouponViewData =
        CouponViewData(item.coupon, item.coupon.user_take_status, item.start_date_timestamp, item.end_date_timestamp)
}
