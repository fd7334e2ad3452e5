package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import com.squareup.moshi.Json

/** An in-store pay code: the code a cashier scans and how many seconds it stays valid. */
data class PayCodeResponse(
    @Json(name = "transactionCode") val transactionCode: String? = null,
    @Json(name = "expiredSeconds") val expiredSeconds: Int? = null,
) : BaseResponse()

/** Asks for a pay code of transaction [transactionId], validated by the user's passcode grant. */
data class PayCodeRequest(
    @Json(name = "transactionId") val transactionId: String,
    @Json(name = "validationMethodId") val validationMethodId: String,
    @Json(name = "validationData") val validationData: String,
)

/** The status of a transaction (a TransactionStatus name), as a pay code's poll reads it. */
data class TransactionStatusResponse(
    @Json(name = "status") val status: String? = null,
) : BaseResponse()
