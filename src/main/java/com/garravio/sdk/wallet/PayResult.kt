/*
 * Outcomes of a payment attempt, each with an optional redirect URL in the shared property.
 * Success carries amounts, pay type and finish time, and Web3DVerify carries a URL for
 * verification. Fail, Error and Timeout carry only the redirect.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.PayTypeData
import com.garravio.sdk.wallet.data.paytype.PayType

sealed interface PayResult {
    val redirectUrl: String?

    data class Success(
        val pendingAmount: String,
        val amount: String,
        val payType: PayType,
        val payTypeData: PayTypeData?,
        val finishTime: String?,
        override val redirectUrl: String?,
    ) : PayResult

    // A 3D verification result never carries a redirect URL.
    data class Web3DVerify(
        val paymentUrl: String,
        override val redirectUrl: String? = null,
    ) : PayResult

    data class Fail(override val redirectUrl: String?) : PayResult

    data class Error(override val redirectUrl: String?) : PayResult

    data class Timeout(override val redirectUrl: String?) : PayResult
}
