/*
 * Shows recommendation B in three steps: a loading state with an empty result, then, after the
 * fetch, the products handed to the product adapter and a finished state with the result.
 */
package telremex.coroutines

import adapter.RecommendState
import app.error.ErrorHandler
import kotlinx.coroutines.CancellationException
import recommend.ProductRecommendResult

class FetchRecommendBProductsCoroutine(
    private val presenter: TelreMexPresenter,
    private val logErrors: Boolean
) {

    suspend operator fun invoke() {
        try {
            presenter.view.showRecommendB(RecommendState(true, ProductRecommendResult()))
            val result = presenter.adapter.recommendBFetcher.fetch()
            presenter.productAdapter.setRecommendProducts(result.products)
            presenter.view.showRecommendB(RecommendState(false, result))
        } catch (error: Throwable) {
            // Cancellation is rethrown before the fallback, so a cancelled fetch leaves the view's
            // last recommendation B state as loading.
            if (error is CancellationException) throw error
            if (logErrors) ErrorHandler.handleError(error)
            presenter.view.showRecommendB(RecommendState(false, ProductRecommendResult()))
        }
    }

}
