/*
 * Launches a coroutine that stores the repository's coupons for AppConfigHelper's shop id in
 * couponList; errors reach ErrorHandler only when reportError is true.
 */
package melrevio

import com.torlanix.base.config.AppConfigHelper
import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.getMyStoreCoupons(
    viewModel: MelreVioListViewModel,
    reportError: Boolean = false
) = launch {
    runCatching {
        viewModel.couponList.value = viewModel.repository.getMyCoupons(
            AppConfigHelper.getShopId()
        )
    }.onFailure { t -> if (reportError) ErrorHandler.handleError(t) }
}
