/*
 * Adapts a state-only callback to the (position, state) shape by dropping the position.
 */
package app.productcard.binding

import carddata.ProductCardState

class InfoCallbackAdapter(
    private val callback: (ProductCardState) -> Unit
) : (Int, ProductCardState) -> Unit {
    override fun invoke(position: Int, info: ProductCardState) = callback(info)
}
