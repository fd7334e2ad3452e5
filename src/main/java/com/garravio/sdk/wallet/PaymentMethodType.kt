package com.garravio.sdk.wallet

/** The stored-value page's tabs, in their order: paying in store, topping up online. */
enum class PaymentMethodType {
    Instore,
    Online,
}
