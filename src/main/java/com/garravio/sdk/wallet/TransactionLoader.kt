/*
 * Fetches one transaction by id and turns its status into a payment-result dialog request on the
 * view model. Like the card loader, it sets paymentSuccess true before the call and clears it in
 * onFinally. On success it combines the response with the payment method currently selected in
 * viewModel.methods. API errors and exceptions both set paymentStatus to SystemFatalError.
 */
package com.garravio.sdk.wallet

import com.garravio.sdk.wallet.data.paytype.PayType
import java.text.SimpleDateFormat
import java.util.Locale
import app.wallet.ui.PaymentMethod
import app.wallet.ui.TransactionPaymentMethods

class TransactionLoader(
    private val viewModel: WalletViewModel2,
    private val transactionId: String,
) {
    suspend fun load() {
        viewModel.paymentSuccess.value = true  // Indicate start of fetch

        val accessToken: String = viewModel.accessToken

        val result = viewModel.repository.getTransaction(
            accessToken,
            viewModel.user.id, "WalletTransactionId",
            transactionId
        )

        // The selected method and currency are read inside onSuccess, so they reflect view model
        // state when the response is handled, not when load started.
        viewModel.handleResult(
            result,
            onSuccess = { transaction: TransactionResponse ->
                val currency: CardType = CardType.fromCode(transaction.currency)
                val current: TransactionPaymentMethods? = viewModel.methods.value
                val method: PaymentMethod? = current?.methods?.firstOrNull { it.isSelected }

                val dateTime: String? = transaction.finishedAt?.let {
                    // If finishedAt is null or parseIsoDate returns null, dateTime stays null and
                    // the result is built without a time.
                    parseIsoDate(it)?.let {
                        // Locale.ROOT keeps the digits and pattern the same on every device
                        // locale. A new formatter is created for each call, so no instance is
                        // shared.
                        SimpleDateFormat(
                            "yyyy/MM/dd HH:mm:ss",
                            Locale.ROOT
                        ).format(it)
                    }
                }
                val transactionStatus = TransactionStatus.fromCode(transaction.status)
                when (transactionStatus) {
                    // Pay type falls back to CreditCard when methods is null or no element is
                    // selected.
                    TransactionStatus.Success -> {
                        val total = formatCurrency(transaction.amount, currency)
                        val amount = formatCurrency(transaction.amount, currency)
                        // Each result variant carries viewModel.currentUuid.
                        viewModel.dialogRequest.value = PayResult2.SuccessResult(
                            total, amount,
                            method?.payType ?: PayType.CreditCard,
                            transaction.payTypeData,
                            dateTime, viewModel.currentUuid,
                        )
                    }

                    // A cancelled transaction is reported as a timeout result.
                    TransactionStatus.Cancel ->
                        viewModel.dialogRequest.value = PayResult2.TimeoutResult(viewModel.currentUuid)

                    TransactionStatus.Fail ->
                        viewModel.dialogRequest.value = PayResult2.FailResult(viewModel.currentUuid)

                    else -> {
                        // Any status other than Success, Cancel or Fail ends as an ErrorResult.
                        viewModel.dialogRequest.value = PayResult2.ErrorResult(viewModel.currentUuid)
                    }
                }
            },
            onError = { error ->
                val errorCode = TransactionCode.parse(error.body.code)
                // Every transaction error code ends in the same state
                viewModel.paymentStatus.value = when (errorCode) {
                    else -> WalletState.SystemFatalError
                }
            },
            onException = {
                viewModel.paymentStatus.value = WalletState.SystemFatalError
            },
            onFinally = {
                viewModel.paymentSuccess.value = false
            }
        )
    }
}
