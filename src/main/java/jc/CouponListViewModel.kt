/*
 * load replaces all and sets isInitialized only on success; errors go to ErrorHandler and leave
 * the list unchanged. coupons reads the Compose states all and filter on every access.
 */
package jc

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.error.ErrorHandler
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.service.CouponService
import hc.SelectedCouponFilter
import io.reactivex.disposables.CompositeDisposable

/** The shop's coupons, narrowed by the chosen filter. */
class CouponListViewModel(private val service: CouponService) : ViewModel() {
    /** Whether a load has filled the list since it was last reset. */
    var isInitialized = false
        private set
    val all = mutableStateOf<List<PhpCouponItem>>(emptyList())
    val filter = mutableStateOf(SelectedCouponFilter())
    private val disposables = CompositeDisposable()

    /**
     * With filter {"A"}, kind "A" is kept, while "B" and null are dropped. An empty filter keeps
     * every coupon, null kinds included.
     */
    val coupons: List<PhpCouponItem> get() = all.value.filter { filter.value.accepts(it.coupon.kind) }

    fun load() {
        disposables.add(service.shopCoupons().subscribe({ all.value = it; isInitialized = true }, ErrorHandler::handleError))
    }

    fun reset() {
        all.value = emptyList()
        isInitialized = false
    }

    override fun onCleared() = disposables.dispose()
}
