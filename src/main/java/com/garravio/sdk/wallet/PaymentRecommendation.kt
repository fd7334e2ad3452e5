/*
 * Moshi-mapped payment source carrying an optional pay type name.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.PaymentSource

data class PaymentRecommendation(@field:Json(name = "payType") val payType: String? = null) : PaymentSource {
}
