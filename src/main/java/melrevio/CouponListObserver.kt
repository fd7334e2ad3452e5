/*
 * Filters each received coupon list according to the fragment's mode before showing it. Mode 0
 * reads two flags from local preferences, removes promotion coupons based on them, and writes the
 * result back into the list's feed. Mode 1 shows the feed unchanged, and any other mode shows
 * nothing.
 */
package melrevio

import androidx.lifecycle.Observer
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.module.coupon.ui.store.MelreVioListFragment
import coupon.CouponKindUtils
import cytero.CyteRoLocalStore

internal class CouponListObserver(
    private val fragment: MelreVioListFragment
) : Observer<PhpCouponList?> {

    override fun onChanged(couponList: PhpCouponList?) {
        // A null list is ignored.
        if (couponList == null) {
            return
        }

        when (fragment.mode) {
            0 -> {
                val localStore = CyteRoLocalStore(fragment.context)
                // Once the first-download flag has been stored as false, every promotion coupon is
                // removed before the next filter runs.
                if (!localStore.preferences.getBoolean("com.is.show.firstdownload", true)) {
                    couponList.feed = couponList.feed.filterNotTo(ArrayList()) {
                        CouponKindUtils.isPromotionKind(it.coupon.kind)
                    }
                }
                // Promotion coupons stay only when already taken, or when none was picked yet and they are still valid
                val filtered = couponList.feed.filterTo(ArrayList()) {
                    // For example, a valid promotion coupon that has not been taken stays only
                    // while the picked flag is false, which is its default when unset.
                    !CouponKindUtils.isPromotionKind(it.coupon.kind) ||
                        it.coupon.user_take_status ||
                        (
                            !localStore.preferences.getBoolean("com.coupon.is.firstdownload.picked", false) &&
                                CouponKindUtils.isDateValid(
                                    it.start_date_timestamp,
                                    it.end_date_timestamp
                                )
                            )
                }

                couponList.feed = filtered
                fragment.showCoupons(couponList.feed)
            }
            1 -> {
                fragment.showCoupons(couponList.feed)
            }
        }
    }
}
