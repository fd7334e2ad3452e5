/*
 * Answers, on each call, whether the list currently held in itemsState is non-empty.
 */
package app.productbrand.ui

import androidx.compose.runtime.State
import productcard.ProductCardEntity

class NonEmptyItemsCheck(
    private val itemsState: State<List<ProductCardEntity>>
) : Function0<Boolean> {
    override fun invoke(): Boolean = itemsState.value.isNotEmpty()
}
