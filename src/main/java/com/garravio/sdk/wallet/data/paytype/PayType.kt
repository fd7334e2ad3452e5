package com.garravio.sdk.wallet.data.paytype

/** How a wallet payment is paid: by credit card or from stored value. */
enum class PayType {
    CreditCard,
    StoredValue,
}
