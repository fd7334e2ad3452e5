/*
 * Immutable state for the offline credit card payment screen: optional cards, selected index and
 * pay code, scroll state, and no-op default callbacks.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.LazyListState

data class PayOfflineCreditCardState(
    val cards: List<CreditCardCode2>? = null,
    val currentCardIndex: Int? = null,
    val payCode: String? = null,
    val listState: LazyListState = LazyListState(),
    val onInstalmentClick: (String) -> Unit = {},
    val onAddCardClick: () -> Unit = {},
    val onSelect: (Int) -> Unit = {}
)
