/*
 * Rebinds a recycled product card view to the item's sale page id.
 */
package app.productbrand.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cardbinding.ProductCardCleaner
import productcard.ProductCardEntity

class ViewModelBinder(
    private val owner: ViewModelStoreOwner?,
    private val lifecycleOwner: LifecycleOwner,
    private val item: ProductCardEntity,
) : (View) -> Unit {
    override fun invoke(view: View) = (view as? ProductCardCleaner)?.run {
        // Views that are not a ProductCardCleaner are skipped. The old binding is cleared first,
        // and a new bind happens only when an owner exists, so a null owner leaves the view
        // cleared but unbound.
        onViewRecycled()
        owner?.let { viewModelStore ->
            bind(viewModelStore, lifecycleOwner, item.salePageId)
        }
    } ?: Unit
}
