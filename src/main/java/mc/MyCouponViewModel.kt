package mc

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorHandler
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.service.CouponService
import hc.SelectedCouponFilter
import kotlinx.coroutines.launch

/** The coupons this member has collected, narrowed by the chosen filter. */
class MyCouponViewModel(private val service: CouponService) : ViewModel() {
    var isInitialized = false
        private set
    val all = mutableStateOf<List<PhpCouponItem>>(emptyList())
    val filter = mutableStateOf(SelectedCouponFilter())

    val coupons: List<PhpCouponItem> get() = all.value.filter { filter.value.accepts(it.coupon.kind) }

    /** Collected coupons whose period has ended. */
    val overdueCount: Int get() = all.value.count { it.end_date_timestamp < System.currentTimeMillis() / 1000 }

    fun load(onLoaded: () -> Unit = {}) {
        viewModelScope.launch {
            runCatching { service.getMyCoupons(AppConfigHelper.getShopId()).feed }
                .onSuccess { all.value = it; isInitialized = true; onLoaded() }
                .onFailure(ErrorHandler::handleError)
        }
    }

    fun reset() {
        all.value = emptyList()
        isInitialized = false
    }
}
