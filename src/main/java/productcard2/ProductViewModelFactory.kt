/*
 * Builds every requested view model as a ProductCardViewModel over a repo that holds the
 * application context and the given store.
 */
package productcard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import productcard.repo.ProductCardRepo
import productcard.repo.ProductStore

/** Builds a screen's ProductCardViewModel over the cards in [store]. */
class ProductViewModelFactory(
    private val context: Context,
    private val store: ProductStore,
) : ViewModelProvider.Factory {
    /**
     * Callers must ask for ProductCardViewModel, because whatever modelClass names, this unchecked
     * cast returns that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ProductCardViewModel(ProductCardRepo(context.applicationContext, store)) as T
}
