package com.garravio.sdk.wallet.data.paytype

/**
 * What a wallet payment is paid with; the server names it by the constant's name.
 */
enum class PayType {
    StoredValue,
    CreditCard;

    companion object {
        /** Null for a null or unknown code (names match exactly). */
        fun fromCode(code: String?): PayType? = values().firstOrNull { it.name == code }

        fun fromValue(value: String?): PayType? = fromCode(value)

        fun parse(value: String?): PayType? = fromCode(value)
    }
}
