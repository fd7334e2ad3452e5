package com.garravio.sdk.wallet

import app.wallet.ui.PayTypeData
import com.garravio.sdk.wallet.data.paytype.PayType

/** How a payment ended: paid, to be verified on the bank's page, failed, timed out or in error. */
sealed interface PayResult2 {
    data class SuccessResult(
        val amount: String,
        val originalAmount: String,
        val payType: PayType,
        val payTypeData: PayTypeData?,
        val finishedAt: String?,
        val operationId: String?,
    ) : PayResult2 {
        val pendingAmount: String get() = originalAmount
        val finishTime: String? get() = finishedAt
    }

    data class Web3DVerifyResult(val paymentUrl: String) : PayResult2

    data class FailResult(val operationId: String?) : PayResult2

    data class TimeoutResult(val operationId: String?) : PayResult2

    data class ErrorResult(val operationId: String?) : PayResult2
}
