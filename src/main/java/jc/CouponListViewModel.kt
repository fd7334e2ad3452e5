package jc

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorHandler
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.service.CouponService
import hc.SelectedCouponFilter
import kotlinx.coroutines.launch

/** The shop's coupons, narrowed by the chosen filter. */
class CouponListViewModel(private val service: CouponService) : ViewModel() {
    /** Whether a load has filled the list since it was last reset. */
    var isInitialized = false
        private set
    val all = mutableStateOf<List<PhpCouponItem>>(emptyList())
    val filter = mutableStateOf(SelectedCouponFilter())

    val coupons: List<PhpCouponItem> get() = all.value.filter { filter.value.accepts(it.coupon.kind) }

    fun load() {
        viewModelScope.launch {
            runCatching { service.getAllCoupons()?.page?.couponListPage.orEmpty() }
                .onSuccess { all.value = it; isInitialized = true }
                .onFailure(ErrorHandler::handleError)
        }
    }

    fun reset() {
        all.value = emptyList()
        isInitialized = false
    }
}
