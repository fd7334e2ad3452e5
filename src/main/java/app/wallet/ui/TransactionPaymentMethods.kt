package app.wallet.ui

import com.garravio.sdk.wallet.CardType
import com.garravio.sdk.wallet.CouponStoreUiState
import com.garravio.sdk.wallet.data.paytype.PayType
import com.garravio.sdk.wallet.formatCurrency

/** A way to pay the trade on the confirm-to-pay page; the selected one is paid with. */
interface PaymentMethod {
    val isSelected: Boolean
    val payType: PayType

    /** Whether it can be picked: an expired card can't. */
    fun isEnabled(): Boolean
}

/** The ways to pay a trade; without a valid credit card the page offers to add one. */
data class TransactionPaymentMethods(
    val hasValidCreditCard: Boolean,
    val methods: List<PaymentMethod>,
) {
    fun withMethods(methods: List<PaymentMethod>) = copy(methods = methods)
}

/** A credit card to pay with, its number masked, and its instalment options (none: paid at once). */
data class CreditCardTransaction(
    val id: String,
    override val isSelected: Boolean,
    override val payType: PayType,
    val isExpired: Boolean,
    val cardBrand: String?,
    val bank: String,
    val cardNumber: String,
    val coBrandName: String? = null,
    val instalments: List<CouponStoreUiState>? = null,
    val selectInstalment: CouponStoreUiState? = null,
) : PaymentMethod {
    override fun isEnabled() = !isExpired
}

/** A stored-value card to pay with: its picture, description and balance (minor units of [currency]). */
data class WalletOption(
    val mpId: String,
    override val isSelected: Boolean,
    override val payType: PayType,
    val currency: CardType,
    val imageUrl: String,
    val balanceText: String?,
    val balance: Int,
) : PaymentMethod {
    val amount: Int get() = balance
    val description: String get() = balanceText.orEmpty()

    override fun isEnabled() = true
}

/**
 * The pending trade being paid: until when it can be paid ([expiryDate] as shown, [expiresAt] in
 * epoch milliseconds), its currency, id ([seconds]), amount (minor units), status and order.
 */
data class ExpiryInfo(
    val expiryDate: String,
    val expiresAt: Long,
    val currency: CardType,
    val seconds: Int?,
    val amount: Int,
    val status: String?,
    val orderId: String?,
) {
    val amountText: String get() = formatCurrency(amount, currency)
}
