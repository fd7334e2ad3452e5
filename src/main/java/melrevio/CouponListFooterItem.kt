/*
 * List entry of type 2 whose getItem returns a new, empty PhpCouponItem on each call.
 */
package melrevio

import com.torlanix.data.model.php.PhpCouponItem

internal class CouponListFooterItem : CouponListItem {

    override fun getType(): Int {
        return 2
    }

    override fun getItem(): PhpCouponItem {
        return PhpCouponItem()
    }
}
