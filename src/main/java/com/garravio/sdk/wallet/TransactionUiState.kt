package com.garravio.sdk.wallet

import app.wallet.ui.JsonPayData
import app.wallet.ui.TransactionTypeData
import com.garravio.sdk.wallet.data.paytype.PayType

/** How a stored-value payment or top-up ended, for its result dialog. */
sealed class TransactionUiState {
    data class Success(
        val instalment: String,
        val amount: String,
        val payType: PayType?,
        val transactionTypeData: TransactionTypeData?,
        val date: String?,
    ) : TransactionUiState()

    object Failed : TransactionUiState()
}

/** A transaction's pay-type part when it was paid in instalments. */
typealias InstalmentData = JsonPayData

/** Each instalment's amount (minor units), as the server sends it. */
val InstalmentData.amount: Int? get() = (fields["amount"] as? Number)?.toInt()
