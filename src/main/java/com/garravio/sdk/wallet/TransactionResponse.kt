/*
 * Moshi model of a transaction record. It shares most keys with PayResponse, adds channel,
 * transactionTypeData and nextAction, and has no paymentUrl or redirectUrl.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse
import app.wallet.ui.PayTypeData
import app.wallet.ui.TransactionTypeData

/**
 * payTypeData, finishedAt, transactionTypeData and nextAction are nullable; every other field is
 * declared non-null without a default.
 */
data class TransactionResponse(
    @field:Json(name = "status") val status: String,
    @field:Json(name = "tradeId") val tradeId: String,
    @field:Json(name = "amount") val amount: Int,
    @field:Json(name = "currency") val currency: String,
    @field:Json(name = "paymentMethodUuid") val paymentMethodUuid: String,
    @field:Json(name = "walletTransactionId") val walletTransactionId: String,
    @field:Json(name = "payType") val payType: String,
    @field:Json(name = "payTypeData") val payTypeData: PayTypeData?,
    @field:Json(name = "finishedAt") val finishedAt: String?,
    @field:Json(name = "channel") val channel: String,
    @field:Json(name = "transactionTypeData") val transactionTypeData: TransactionTypeData?,
    @field:Json(name = "nextAction") val nextAction: NextAction?,
) : BaseResponse()
