/*
 * Rebinds a reused card view to a product: it first releases the old binding, then binds by
 * salePageId when a store owner exists.
 */
package brabedor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import binding.ProductCardCleaner
import productcard.ProductCardEntity

class ViewBinder(
    private val viewModelOwner: ViewModelStoreOwner?,
    private val lifecycleOwner: LifecycleOwner,
    private val product: ProductCardEntity,
) : (ProductCardItemView) -> Unit {
    override fun invoke(view: ProductCardItemView) {
        if (view is ProductCardCleaner) {
            view.release()
            // With no owner, the view is released but not rebound.
            viewModelOwner?.let {
                view.bind(it, lifecycleOwner, product.salePageId)
            }
        }
    }
}
