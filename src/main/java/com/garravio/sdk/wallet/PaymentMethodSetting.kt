package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/** The server's payment-method settings: the card providers a card can be added with besides the default page. */
data class PaymentMethodSetting(@Json(name = "extraCards") val extraCards: List<ExtraCardBindProvider> = emptyList())
