/*
 * Moshi-mapped response pairing a nullable transaction type with a required payment source under
 * the JSON keys transactionType and data.
 */
package com.garravio.sdk.wallet

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse
import app.wallet.ui.PaymentSource
import walletcore.TransactionType

@StabilityInferred(parameters = 0) data class RecommendationsData(
    @Json(name = "transactionType") val transactionType: TransactionType?,
    @Json(name = "data") val data: PaymentSource
) : BaseResponse()
