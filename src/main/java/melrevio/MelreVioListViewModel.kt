/*
 * Holds the coupon service that the loading coroutines call, and the LiveData they write the
 * loaded coupon lists into.
 */
package melrevio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.module.coupon.service.CouponService

internal class MelreVioListViewModel(
    val repository: CouponService
) : ViewModel() {

    val couponList = MutableLiveData<PhpCouponList>()
}
