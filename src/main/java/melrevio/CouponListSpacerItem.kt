/*
 * List entry of type 1 that carries only a new, empty PhpCouponItem on each getItem call.
 */
package melrevio

import com.torlanix.data.model.php.PhpCouponItem

internal class CouponListSpacerItem : CouponListItem {

    override fun getType(): Int {
        return 1
    }

    override fun getItem(): PhpCouponItem {
        return PhpCouponItem()
    }
}
