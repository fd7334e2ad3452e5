/*
 * Adds a sale page to favorites: it resolves the wrapper id and collects the add-favorite flow
 * into an AddToCartTracker. After that it refreshes the card's favorite flag and emits a success
 * toast under salePageId. A non-cancellation failure emits the data-error toast under
 * originalSalePageId instead.
 */
package productcard2

import api.coroutines.ApiServiceProvider
import app.error.ErrorHandler
import kotlinx.coroutines.CancellationException
import productcard.model.ProductCardEvent
import productcard.repo.AddToCartTracker
import com.torlanix.R

suspend fun ProductCardViewModel.addFavoriteProductSuspend(
    retryOnTokenInvalid: Boolean,
    salePageId: Int,
    originalSalePageId: Int,
) {
    try {
        // Without a wrapper id no request is sent, and the card is neither refreshed nor a success
        // toast emitted.
        repo.getSalePageId(salePageId)?.also { wrapperId ->
            ApiServiceProvider.addFavoriteFlow(
                sId = wrapperId.toString(),
                shopId = repo.shopId.toString(),
            ).collect(
                AddToCartTracker(
                    store = repo,
                    productId = wrapperId,
                    index = salePageId,
                ),
            )
        } ?: return
        updateFavorite(salePageId)
        uiEvents.emit(
            salePageId,
            ProductCardEvent.ProductUiStateToast(
                message = repo.context.getString(R.string.toast_favorite_add_success),
            ),
        )
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of showing an error toast.
        if (throwable is CancellationException) throw throwable
        // ErrorHandler sees the failure only when retryOnTokenInvalid is true; the error toast
        // below is emitted either way.
        if (retryOnTokenInvalid) {
            ErrorHandler.handleError(throwable)
        }
        uiEvents.emit(
            originalSalePageId,
            ProductCardEvent.ProductUiStateToast(
                message = repo.getDataErrorMessage(),
            ),
        )
    }
}
