package app.productbrand

import android.util.Log
import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import productcard.ProductCardEntity
import app.productbrand.ui.ProductBrandUiState

/**
 * Loads the next page of sale pages after the cards already shown, appends them
 * to the product cards and hands them to the repository. The UI state is back to
 * idle when done, also after an error.
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun CoroutineScope.loadMoreSalePage(
    isInDevelopment: Boolean,
    viewModel: BrandTelreMexViewModel,
) {
    try {
        viewModel.uiState.value = ProductBrandUiState.Loading
        // The number of cards already shown is the offset for the next page: with 20 cards, the
        // request starts after those 20.
        val countOfProduct = viewModel.productCards.value.size

        val data = viewModel.repository.getTelreMex(
            countOfProduct,
            viewModel.createRequest(),
        )
        val entites = data.map {
            ProductCardEntity.Factory.fromProductCardData(it, viewModel.drawableRes)
        }
        // Assigns a new list holding the old cards plus the new ones, rather than changing the
        // list already shown.
        viewModel.productCards.value = viewModel.productCards.value.toMutableList().apply {
            addAll(entites)
        }
        // Runs only after the append succeeds. A failed load saves nothing.
        viewModel.repository.saveSalePages(entites)
    } catch (e: Throwable) {
        if (isInDevelopment) {
            ErrorHandler.handleError(e)
        }
        Log.e("BrandTelreMex", "bff/loadTelreMex: ${e.message}")
    } finally {
        // Resets to Idle on success and on error, so Loading never sticks.
        viewModel.uiState.value = ProductBrandUiState.Idle
    }
}
