/*
 * List entry of type 0 that wraps a real coupon item and returns it unchanged.
 */
package melrevio

import com.torlanix.data.model.php.PhpCouponItem

internal class CouponItemListItem(
    private val item: PhpCouponItem
) : CouponListItem {

    override fun getType(): Int {
        return 0
    }

    override fun getItem(): PhpCouponItem {
        return item
    }
}
