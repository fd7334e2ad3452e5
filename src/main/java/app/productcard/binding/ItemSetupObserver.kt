/*
 * Redraws the bound card from each new card state; the holder's view must implement
 * ProductCardView.
 */
package app.productcard.binding

import androidx.lifecycle.Observer
import carddata.ProductCardState

class ItemSetupObserver(
    private val holder: ProductCardBinder
) : Observer<ProductCardState> {
    override fun onChanged(value: ProductCardState) =
        (holder.view as ProductCardView).setup(value)

}
