/*
 * Immutable record for one stored-value card: identity, display fields, currency, amount and
 * connections.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardType

data class StoredCardCode(val uuid: String, val cardNumber: String, val imageUrl: String, val isDefault: Boolean, val currency: CardType, val amount: Int, val title: String, val connections: List<CardConnection>) {
}
