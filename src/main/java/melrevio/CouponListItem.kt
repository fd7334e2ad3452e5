package melrevio

import com.torlanix.data.model.php.PhpCouponItem

/** One row of the store coupon list: 0 a coupon, 1 a spacer, 2 the footer. */
internal interface CouponListItem {
    fun getType(): Int

    fun getItem(): PhpCouponItem
}
