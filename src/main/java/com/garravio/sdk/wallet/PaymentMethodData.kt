/*
 * Response body whose JSON "data" array holds the list of payment methods.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

internal data class PaymentMethodData(
    @Json(name = "data")
    val data: List<PaymentMethod>
) : BaseResponse()
