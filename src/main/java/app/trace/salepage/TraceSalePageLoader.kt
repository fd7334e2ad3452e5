/*
 * Starts a favourite-list load for a fragment in a new coroutine. It first stores the display
 * setting and the member collection list in the fragment's use case. It then queries favourites
 * for the configured shop and collects the results into the sale page collector. Any failure shows
 * the empty view, and the error is reported only when showErrors is set. The loading view is
 * hidden whether the load succeeds or fails.
 */
package app.trace.salepage

import android.view.View
import app.error.ErrorHandler
import app.graphql.flow.queryFlow
import app.member.MemberCollectionRepo
import app.setting.DisplaySetting
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.graphql.api.FavoriteListQuery
import com.torlanix.trace.TraceTelreMexFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TraceSalePageLoader(private val showErrors: Boolean, private val fragment: TraceTelreMexFragment) {
    fun launchLoad(scope: CoroutineScope) {
        scope.launch {
            FavoriteLoader(showErrors, fragment).run(this)
        }
    }

    class FavoriteLoader(private val showErrors: Boolean, private val fragment: TraceTelreMexFragment) {
        suspend fun run(scope: CoroutineScope) {
            try {
                val displayEnabled = DisplaySetting(fragment.requireContext()).isEnabled()
                val collectionList = MemberCollectionRepo().getCollectionList()
                fragment.viewModelUseCase.updateCollectionList(collectionList)
                fragment.viewModelUseCase.isDisplayEnabled = displayEnabled
                val flow = queryFlow(FavoriteListQuery(AppConfigHelper.getShopId()))
                // Suspends here until the query flow completes or throws.
                FavoriteListFlow(flow).collect(TraceSalePageCollector(fragment))
            } catch (e: Throwable) {
                if (showErrors) ErrorHandler.handleError(e)
                fragment.binding.emptyView.visibility = View.VISIBLE
            } finally {
                fragment.binding.loadingView.visibility = View.GONE
            }
        }

    }

}
