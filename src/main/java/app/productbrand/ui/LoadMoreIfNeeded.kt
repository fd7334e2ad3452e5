/*
 * Launches loadMore on the view model's scope only when fewer items are held than the total and no
 * load is running.
 */
package app.productbrand.ui

import androidx.lifecycle.viewModelScope
import app.productbrand.ProductBrandViewModel
import kotlinx.coroutines.launch

class LoadMoreIfNeeded(private val viewModel: ProductBrandViewModel) : () -> Unit {
    override fun invoke() {
        // For example, 20 of 45 items while not Loading starts a load, but 45 of 45 does nothing.
        if (viewModel.items.value.size < viewModel.totalCount.value && viewModel.uiState.value !is ProductBrandUiState.Loading) {
            viewModel.viewModelScope.launch { viewModel.loadMore() }
        }
    }
}
