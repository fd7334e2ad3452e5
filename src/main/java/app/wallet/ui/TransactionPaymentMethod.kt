/*
 * Payment methods for a transaction, plus whether a valid credit card exists.
 */
package app.wallet.ui

data class TransactionPaymentMethod(
    val hasValidCreditCard: Boolean,
    val methods: List<PaymentMethod>
)
