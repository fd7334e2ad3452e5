/*
 * Launches a coroutine that stores all coupons in couponList, or an empty PhpCouponList if any
 * part of the response is null; errors reach ErrorHandler only when reportError is true.
 */
package melrevio

import com.torlanix.data.model.php.PhpCouponList
import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.getAllStoreCoupons(
    viewModel: MelreVioListViewModel,
    reportError: Boolean = false
) = launch {
    runCatching {
        viewModel.couponList.value = viewModel.repository.getAllCoupons()
            ?.page
            ?.couponListPage
            ?.let { PhpCouponList(it) }
            ?: PhpCouponList()
    }.onFailure { t -> if (reportError) ErrorHandler.handleError(t) }
}
