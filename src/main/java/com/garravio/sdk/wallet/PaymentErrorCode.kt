package com.garravio.sdk.wallet

/** Error codes the wallet server refuses a payment with; an unknown code gives null. */
enum class PaymentErrorCode {
    PaymentMethodNotFound,
    PaymentMethodInvalid;

    companion object {
        fun from(value: String?): PaymentErrorCode? = entries.firstOrNull { it.name == value }
    }
}
