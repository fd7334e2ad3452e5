package productcard2

import app.error.ErrorHandler
import com.torlanix.R
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import kotlinx.coroutines.CoroutineScope
import productcard.model.ProductCardEvent
import productcard.repo.LoadResult
import kotlin.coroutines.Continuation

/*
 * The card actions, each launched in the view model's scope: (retryOnTokenInvalid, completion,
 * viewModel, card key, ...). Errors reach ErrorHandler only when retryOnTokenInvalid is set, and
 * end in a data-error toast to originalSalePageId.
 */

private suspend fun ProductCardViewModel.failed(retryOnTokenInvalid: Boolean, throwable: Throwable, originalSalePageId: Int) {
    if (retryOnTokenInvalid) ErrorHandler.handleError(throwable)
    uiEvents.emit(originalSalePageId, ProductCardEvent.ProductUiStateToast(repo.getDataErrorMessage()))
}

/** Adds the card's page to the favourites. */
class AddFavoriteProductSuspend(
    private val retryOnTokenInvalid: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val viewModel: ProductCardViewModel,
    private val salePageId: Int,
    private val originalSalePageId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.addFavoriteProductSuspend(retryOnTokenInvalid, salePageId, originalSalePageId)
}

/** Removes the card's page from the favourites; a removal the server refused keeps the heart on. */
class FavoriteToggleTask(
    private val retryOnTokenInvalid: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val viewModel: ProductCardViewModel,
    private val salePageId: Int,
    private val originalSalePageId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        try {
            repo.removeFavoriteProduct(salePageId)
            updateFavorite(salePageId)
            val message = if (cards.get(salePageId)?.favorite?.isFavorite == true) {
                repo.getDataErrorMessage()
            } else {
                repo.context.getString(R.string.toast_favorite_remove_success)
            }
            uiEvents.emit(salePageId, ProductCardEvent.ProductUiStateToast(message))
        } catch (throwable: Throwable) {
            failed(retryOnTokenInvalid, throwable, originalSalePageId)
        }
    }
}

/** Shows the group member at groupIndex on the card in place of its page. */
class ProductSkuDialogTask(
    private val retryOnTokenInvalid: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val viewModel: ProductCardViewModel,
    private val salePageId: Int,
    private val groupIndex: Int,
    private val originalSalePageId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        val id = cards.get(salePageId)?.salePageGroup?.salePageIds?.getOrNull(groupIndex) ?: return@with
        uiEvents.emit(salePageId, ProductCardEvent.ProductUiStateLoading)
        try {
            repo.getProductInfoWithoutSalePageGroup(salePageId, id)?.let { cards.put(salePageId, it) }
        } catch (throwable: Throwable) {
            failed(retryOnTokenInvalid, throwable, originalSalePageId)
        } finally {
            uiEvents.emit(salePageId, ProductCardEvent.ProductUiStateDismissLoading)
        }
    }
}

/**
 * The card's cart button: loads the page, then shows what resolveSalePageEvent asks for; when it
 * asks for nothing, the card's SKU (or the page's first) goes into the cart at once.
 */
class ShoppingCartAddTask(
    private val retryOnTokenInvalid: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val viewModel: ProductCardViewModel,
    private val salePageId: Int,
    private val position: Int,
    private val originalSalePageId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        uiEvents.emit(salePageId, ProductCardEvent.ProductUiStateLoading)
        try {
            val wrapper = repo.getProductInfo(salePageId)
            val event = when {
                wrapper == SalePageWrapper.EMPTY -> ProductCardEvent.ProductUiStateToast(repo.getDataErrorMessage())
                else -> resolveSalePageEvent(salePageId, wrapper) ?: addToCart(wrapper)
            }
            uiEvents.emit(salePageId, event)
        } catch (throwable: Throwable) {
            failed(retryOnTokenInvalid, throwable, originalSalePageId)
        } finally {
            uiEvents.emit(salePageId, ProductCardEvent.ProductUiStateDismissLoading)
        }
    }

    private suspend fun addToCart(wrapper: SalePageWrapper): ProductCardEvent = with(viewModel) {
        val skuId = repo.dataSource.get(salePageId)?.skuId ?: wrapper.skuPropertySetList.first().SaleProductSKUId.toInt()
        when (val result = repo.addToCart(wrapper.salePageId, skuId)) {
            is LoadResult.Failed -> ProductCardEvent.ProductUiStateAlertDialog(result.message.ifEmpty { repo.getDataErrorMessage() })
            LoadResult.Empty -> {
                repo.trackAddToCart(position, wrapper)
                ProductCardEvent.ProductUiStateToast(repo.context.getString(R.string.add_cart_success))
            }
        }
    }
}
