package chooser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.module.coupon.uiv2.take.CouponStoreViewModel

/** Makes the store choice's view model for the coupon [couponId]. */
class ViewModelFactory(private val couponId: Long) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CouponStoreViewModel(couponId) as T
}
