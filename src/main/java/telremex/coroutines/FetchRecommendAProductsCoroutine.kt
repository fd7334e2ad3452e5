package telremex.coroutines

import app.error.ErrorHandler
import kotlinx.coroutines.CancellationException
import recommend.ProductRecommendResult

class FetchRecommendAProductsCoroutine(
    private val presenter: TelreMexPresenter,
    private val logErrors: Boolean
) {

    /**
     * Any thrown error but a cancellation, including one from the adapter or view calls, ends in
     * showRecommendA with an empty ProductRecommendResult instead of propagating.
     */
    suspend operator fun invoke() {
        try {
            val result = presenter.adapter.recommendAFetcher.fetch()
            presenter.adapter.recommendAResult = ProductRecommendResult(result.title, result.products, result.trackingInfo, result.description)
            presenter.productAdapter.setRecommendProducts(result.products)
            presenter.view.showRecommendA(
                presenter.createRecommendAState(false, presenter.adapter.recommendAResult)
            )
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            if (logErrors) ErrorHandler.handleError(error)
            presenter.view.showRecommendA(
                presenter.createRecommendAState(false, ProductRecommendResult())
            )
        }
    }

}
