/*
 * Fetches the payment methods for one transaction through the view model's repository and turns
 * each supported entry into a card or stored-value item. It then publishes the list to
 * viewModel.methods, together with a flag saying whether any card is unexpired. When a card is
 * selected and a grant token exists, the list goes to CreditCardInstalmentsLoader instead. That
 * loader runs in its own coroutine on viewModelScope, so onFinally can clear paymentSuccess while
 * the load is still running.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.data.paytype.PayType
import kotlinx.coroutines.launch
import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.PaymentMethod
import app.wallet.ui.TransactionPaymentMethods
import app.wallet.ui.WalletOption

/**
 * Each instance is bound to one view model and an optional transaction id, and is run by calling
 * invoke from a coroutine.
 */
internal class GetTransactionMethodsCoroutine(
    private val viewModel: ConfirmToPayViewModel,
    private val transactionId: Int?
) {
    suspend operator fun invoke() {
        viewModel.paymentSuccess.value = true
        // The target id is transactionId when given, otherwise the grant token's seconds as text;
        // if both are null, a null id is sent.
        val result = viewModel.repository.callWallet(
            accessToken = viewModel.accessToken,
            userId = viewModel.user.id,
            targetType = "transaction",
            transactionId = transactionId?.toString()
                ?: viewModel.grantToken.value?.seconds?.toString()
        )

        // A failed response and an exception both end in SystemFatalError. onFinally runs after
        // whichever branch was taken, including after onSuccess returns.
        viewModel.handleResult(
            result = result,
            onError = {
                viewModel.paymentStatus.value = WalletState.SystemFatalError
            },
            onException = {
                viewModel.paymentStatus.value = WalletState.SystemFatalError
            },
            onFinally = {
                viewModel.paymentSuccess.value = false
            },
            onSuccess = { responseBody ->
                val methods = mutableListOf<PaymentMethod>().apply {
                    responseBody.paymentMethods
                        .forEach { method ->
                            val paymentMethod = when (val payType = PayType.fromValue(method.payTypeCode)) {
                                PayType.CreditCard -> {
                                    // If the data is not CreditCardData, let yields null and this
                                    // method is skipped entirely.
                                    val creditCard = method.data as? CreditCardData
                                    creditCard?.let {
                                        // Both number parts are padded to 8 characters with '*' and shown in groups of four
                                        val number = creditCard.tail
                                            .padEnd(8, '*')
                                            .chunked(4)
                                            .plus(
                                                elements = creditCard.head
                                                    .padStart(8, '*')
                                                    .chunked(4)
                                            )
                                            .joinToString(" ")

                                        // Example for the masked number: tail "1234" becomes
                                        // "1234****" and head "5678" becomes "****5678", so number
                                        // is "1234 **** **** 5678", with tail first. Parts longer
                                        // than 8 are not cut, so a 10-character tail adds a
                                        // 2-character group.
                                        CreditCardTransaction(
                                            method.id,
                                            method.isSelected,
                                            payType,
                                            method.isExpired,
                                            creditCard.cardBrand,
                                            creditCard.bank.orEmpty(),
                                            number,
                                            creditCard.coBrand?.name
                                        )
                                    }
                                }

                                PayType.StoredValue -> {
                                    // Unlike a card, a stored-value entry with data of the wrong
                                    // type is still added, with an empty symbol, a null amount and
                                    // a value of 0.
                                    val storedValue = method.data as? StoredValueData
                                    WalletOption(
                                        method.id,
                                        method.isSelected,
                                        payType,
                                        CurrencyFormat.fromCode(storedValue?.currencyCode),
                                        storedValue?.symbol.orEmpty(),
                                        storedValue?.amount,
                                        storedValue?.value ?: 0
                                    )
                                }

                                else -> null
                            }

                            paymentMethod?.let {
                                add(it)
                            }
                        }
                }

                fun getInstalments(walletOption: CreditCardTransaction, validCreditCard: Boolean) {
                    // Without a grant token no instalment load starts, and methods is published
                    // here directly.
                    viewModel.grantToken.value?.let { grantTokenViewData ->
                        val instalmentsTransactionId = grantTokenViewData.seconds.toString()
                        // Launching here lets invoke return without waiting for the instalment
                        // load.
                        viewModel.viewModelScope.launch {
                            CreditCardInstalmentsLoader(
                                viewModel,
                                walletOption,
                                instalmentsTransactionId,
                                methods,
                                validCreditCard
                            ).load()
                        }
                    } ?: run {
                        viewModel.methods.value = TransactionPaymentMethods(
                            validCreditCard,
                            methods,
                        )
                    }
                }

                val hasValidCreditCard = methods
                    .filterIsInstance<CreditCardTransaction>()
                    .any { it.isExpired.not() }
                val selectedCreditCard = methods
                    .filterIsInstance<CreditCardTransaction>()
                    .find { it.isSelected }

                if (selectedCreditCard == null) {
                    // With no selected card, the list is published at once; hasValidCreditCard is
                    // false when there are no cards or all are expired.
                    viewModel.methods.value = TransactionPaymentMethods(
                        hasValidCreditCard,
                        methods,
                    )
                } else {
                    // Only the first selected card found is passed on to the instalment lookup.
                    getInstalments(walletOption = selectedCreditCard, validCreditCard = hasValidCreditCard)
                }
            }
        )
    }
}
