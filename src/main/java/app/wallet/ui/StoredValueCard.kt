package app.wallet.ui

import com.garravio.sdk.wallet.CardType
import com.garravio.sdk.wallet.StoredValueType
import com.garravio.sdk.wallet.formatCurrency

/**
 * A stored-value card as the wallet screens show it: its picture, number (or description), balance
 * text and name; the pay-offline page's also whether it is the default one and its balance.
 */
data class StoredValueCard(
    val cardId: String?,
    val imageUrl: String?,
    val cardNumber: String,
    val amount: String,
    val name: String = "",
    val isDefault: Boolean = false,
    val balance: Int = 0,
    val storedValueType: StoredValueType? = null,
) {
    /** A stored value as the pay-offline page lists it (its balance in the wallet's currency). */
    constructor(id: String, name: String, description: String, isDefault: Boolean, balance: Int, storedValueType: StoredValueType) :
        this(id, null, description, formatCurrency(balance, CardType.TWD), name, isDefault, balance, storedValueType)

    val uuid: String? get() = cardId
}
