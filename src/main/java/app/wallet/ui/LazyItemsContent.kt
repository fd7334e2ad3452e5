package app.wallet.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Item content of a lazy list of credit cards
internal class LazyItemsContent(
    private val items : List<CreditCard>,
    private val state : PaymentInfo,
    private val onSelect: (CreditCard) -> Unit,
    private val onRemove: (CreditCard) -> Unit,
    private val onAction: (CreditCardAction) -> Unit) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int){
        // index must be within items' range. The card is drawn in the theme colour of state, and
        // onRemove is passed as the edit handler.
        CreditCardManageItem(
            items[index],
            state.themeColor,
            onSelect,
            onRemove,
            onAction
        )
    }
}
