package com.garravio.sdk.wallet

/** The brands of the credit cards a wallet takes. */
enum class CardBrand {
    Visa,
    MasterCard,
    JCB,
    UnionPay,
    ;

    companion object {
        /** The brand a server value names (case aside); null for one the wallet doesn't know. */
        fun fromValue(value: String?): CardBrand? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
