package com.garravio.sdk.wallet

/** A wallet transaction's status as the server names it; an unknown name gives null. */
enum class TransactionStatus {
    Pending,
    PaymentSuccessful,
    Success,
    Fail,
    Cancel;

    companion object {
        fun fromCode(code: String?): TransactionStatus? = entries.firstOrNull { it.name.equals(code, ignoreCase = true) }
    }
}
