package com.garravio.sdk.wallet

/** What a saved card's entry on the card management page asks for. */
enum class WalletAction {
    /** Opening instalments on the card, on the wallet's card page. */
    OpenInstalment,
}
