/*
 * Holds stored-value payment state and a type-switch callback.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentMethodType

data class StoredValueState(
    val type: PaymentMethodType?,
    val cards: List<StoredCardCode>?,
    val currentCardIndex: Int?,
    val offlineState: StoredValueOfflineState?,
    val onlineState: StoredValueScreenState?,
    val onTypeSwitch: (PaymentMethodType) -> Unit,
) {
    /**
     * Null if the index or cards is null or the index is out of range, e.g. index 2 with two
     * cards.
     */
    val currentCard: StoredCardCode?
        get() = currentCardIndex?.let { cards?.getOrNull(it) }
}
