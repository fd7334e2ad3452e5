/*
 * Loads the next page of products when the presenter holds a non-null hasMore, which serves as the
 * paging cursor, and appends each emitted product list through RecommendProductsCollector.
 * Whatever the outcome, the finally block hides loading and clears isLoading, including when
 * hasMore is null or the coroutine is cancelled.
 */
package telremex.coroutines

import android.util.Log
import app.error.ErrorHandler
import kotlinx.coroutines.CancellationException
import com.torlanix.base.retrofit.DisplayCodeException

class LoadMoreTelreMexCoroutine(
    private val presenter: TelreMexPresenter,
    private val logErrors: Boolean,
    private val pageIndex: Int
) {

    suspend operator fun invoke() {
        try {
            val hasMore = presenter.hasMore
            if (hasMore != null) {
                val filterState = presenter.filterState
                val telreMexPreCondition = TelreMexQueryCondition(
                    size = presenter.pageSize,
                    filters = presenter.filters,
                    pagingCursor = hasMore,
                    filterSel = filterState.filterSel,
                    sortMode = presenter.sortMode
                )
                presenter.adapter.loadTelreMex(
                    presenter.categoryId,
                    pageIndex,
                    telreMexPreCondition
                ).collect(RecommendProductsCollector(presenter))
            }
        } catch (error: Throwable) {
            // Cancellation skips logging and the error display but still runs the finally block.
            if (error is CancellationException) throw error
            if (logErrors) ErrorHandler.handleError(error)
            Log.e("TelreMexPresenter", "bff/loadTelreMex: get telreMex error. error: ${error.stackTrace}", error)
            // Only a DisplayCodeException reaches the user, as its error code; other errors are
            // just logged.
            if (error is DisplayCodeException) {
                presenter.view.showDisplayCodeError(error.errorCode)
            }
        } finally {
            presenter.view.hideLoading()
            presenter.isLoading = false
        }
    }

}
