/*
 * Launches a coroutine in the given scope, reads the shop id, and builds a flow from
 * LineChannelIdBlock for that id. It then collects the flow with a LineChannelIdCollector bound to
 * the view model.
 */
package app.brivanor

import app.error.ErrorHandler
import com.torlanix.base.config.AppConfigHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Fetches Line channel id
 * @param showError true if a failure should be passed to [ErrorHandler]
 */
class LineChannelIdFetcher(
    private val scope: CoroutineScope,
    private val showError: Boolean,
    private val viewModel: BrivaNorViewModel,
) {
    fun fetch() {
        scope.launch {
            try {
                val shopId = AppConfigHelper.getShopId()
                flow(LineChannelIdBlock(shopId))
                    .collect(LineChannelIdCollector(viewModel))
            } catch (e: Throwable) {
                // When showError is false, any failure, including the shop id lookup, is dropped
                // without a trace.
                if (showError) {
                    ErrorHandler.handleError(e)
                }
            }
        }
    }
}
