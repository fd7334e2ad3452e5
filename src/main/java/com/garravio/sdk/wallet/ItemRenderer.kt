package com.garravio.sdk.wallet

/** The kinds of app information the add-card page asks for. */
enum class ItemRenderer {
    Wallet,
    User,
    CreditCardPage,
}
