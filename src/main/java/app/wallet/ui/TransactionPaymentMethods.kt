package app.wallet.ui

import com.garravio.sdk.wallet.CouponStoreUiState

/** A way to pay the trade on the confirm-to-pay page; the selected one is paid with. */
interface PaymentMethod {
    val isSelected: Boolean

    /** Whether it can be picked: an expired card can't. */
    fun isEnabled(): Boolean
}

/** The ways to pay a trade; without a valid credit card the page offers to add one. */
data class TransactionPaymentMethods(
    val hasValidCreditCard: Boolean,
    val methods: List<PaymentMethod>,
)

/** A credit card to pay with, its number masked, and its instalment options (none: paid at once). */
data class CreditCardTransaction(
    val id: String,
    override val isSelected: Boolean,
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

/** The trade's amount, as shown, and until when it can be paid. */
data class ExpiryInfo(
    val expiryDate: String,
    val amountText: String,
)
