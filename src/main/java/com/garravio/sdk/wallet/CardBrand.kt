package com.garravio.sdk.wallet

/** The brands of the credit cards a wallet takes. */
enum class CardBrand {
    Visa,
    MasterCard,
    JCB,
    UnionPay,
}
