package common

import app.wallet.ui.PaymentMethod
import com.garravio.sdk.wallet.CardType

/** A stored-value card to pay with: its picture, balance (minor units) and the member card it is for. */
data class StoredValueMethod(
    val mpId: String,
    override val isSelected: Boolean,
    val imageUrl: String?,
    val amount: Int,
    val currency: CardType,
    val description: String,
) : PaymentMethod {
    override fun isEnabled() = true
}
