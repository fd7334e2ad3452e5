/*
 * Keeps the member's collected coupons in Compose state: load fetches them from CouponService, and
 * coupons narrows them by the chosen filter each time it is read. Subscriptions are disposed when
 * the view model is cleared.
 */
package mc

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.error.ErrorHandler
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.service.CouponService
import hc.SelectedCouponFilter
import io.reactivex.disposables.CompositeDisposable

/** The coupons this member has collected, narrowed by the chosen filter. */
class MyCouponViewModel(private val service: CouponService) : ViewModel() {
    var isInitialized = false
        private set
    val all = mutableStateOf<List<PhpCouponItem>>(emptyList())
    val filter = mutableStateOf(SelectedCouponFilter())
    private val disposables = CompositeDisposable()

    /**
     * Worked out on every read, so a change to either all or filter shows at once.
     */
    val coupons: List<PhpCouponItem> get() = all.value.filter { filter.value.accepts(it.coupon.kind) }

    /** Collected coupons whose period has ended. */
    val overdueCount: Int get() = all.value.count { it.end_date_timestamp < System.currentTimeMillis() / 1000 }

    fun load(onLoaded: () -> Unit = {}) {
        // On success the list is stored, isInitialized is set and then onLoaded runs; an error
        // goes to ErrorHandler and leaves the state as it was.
        disposables.add(service.memberCoupons().subscribe({ all.value = it; isInitialized = true; onLoaded() }, ErrorHandler::handleError))
    }

    /**
     * Empties the list and clears isInitialized.
     */
    fun reset() {
        all.value = emptyList()
        isInitialized = false
    }

    override fun onCleared() = disposables.dispose()
}
