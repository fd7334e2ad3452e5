package couponview

import android.content.Context
import com.torlanix.data.model.php.PhpCoupon

/** A coupon as a page shows it for taking: the page's [context], the [coupon], and who takes it. */
class LoginRepository(val context: Context, val coupon: PhpCoupon, val listener: Listener) {
    fun interface Listener {
        /** Takes [coupon] at once (no store to choose). */
        fun onTakeCoupon(coupon: PhpCoupon)
    }
}
