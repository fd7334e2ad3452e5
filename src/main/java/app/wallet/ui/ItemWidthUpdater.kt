/*
 * Records a measured pixel width as Dp in the slot at the payment method type's ordinal. The list
 * is copied and reassigned so the state value changes, and it must already hold that index.
 */
package app.wallet.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.garravio.sdk.wallet.PaymentMethodType

class ItemWidthUpdater(private val state: MutableState<List<Dp>>, private val column: PaymentMethodType, private val density: Density) : (Int) -> Unit{
    override operator fun invoke(width: Int) {
        state.value = state.value.toMutableList().apply {
            with(density) { this@apply[column.ordinal] = width.toDp() }
        }
    }
}
