package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import app.wallet.ui.CreditCardCode2
import app.wallet.ui.ErrorData
import app.wallet.ui.StoredValueCard
import app.wallet.ui.TransactionFetchCoroutine
import app.wallet.ui.WalletRepo
import com.garravio.sdk.wallet.data.paytype.PayType
import java.util.Locale

/** handleResult under the names the pay-offline page uses; hideLoading runs last, whatever the outcome. */
suspend fun <T : BaseResponse> WalletViewModel.handleResult(
    result: OperationResult<T>,
    onErrorBody: (ErrorData) -> Unit,
    onError: (Exception) -> Unit,
    hideLoading: () -> Unit,
    onSuccess: suspend (T) -> Unit,
) = handleResult(result, onErrorBody, onError, onFinally = hideLoading, onSuccess = onSuccess)

/** The code of a refusal. */
val ErrorBody.code: String get() = errorCode

fun Int.formatCurrency(currency: CardType): String = formatCurrency(this, currency)

/** The user's transaction found by [id] (of the TransactionQuery named [idType]), with what it asks next. */
suspend fun WalletRepo.getTransaction(accessToken: String, userId: String, idType: String, id: String): OperationResult<TransactionResponse> =
    WalletUtils.fetchResponse { TransactionFetchCoroutine(this, accessToken, id, userId, idType).fetch() }

/** A pay code for the user's payment method [paymentMethodId], validated by the passcode's grant. */
suspend fun WalletRepo.getPaymentMethodPayCode(accessToken: String, userId: String, paymentMethodId: String, request: PayCodeRequest) =
    WalletUtils.fetchResponse { service.getApi().getPaymentMethodPayCode(accessToken, paymentMethodId, userId, request) }

/**
 * Loads the user's payment methods of [payType] into the pay-offline page, keeping the card chosen
 * before (else the default one). With a grant at hand, the pay code for the selection follows.
 */
suspend fun GetPaymentMethodsCoroutine(viewModel: PayOfflineViewModel, payType: PayType) {
    val currency = CardType.TWD
    val result = viewModel.repo.callWallet(
        Locale.getDefault().toLanguageTag(), currency.name, viewModel.user.sessionToken, viewModel.user.id, viewModel.accessToken,
    )
    viewModel.handleResult(
        result,
        onErrorBody = { viewModel.systemError.value = ErrorType.SystemFatalError },
        onError = { viewModel.systemError.value = ErrorType.SystemFatalError },
        hideLoading = { viewModel.isLoading.value = false },
    ) { body ->
        val methods = body.paymentMethods.filter { PayType.fromCode(it.payType) == payType }
        val current = viewModel.stateView.value ?: viewModel.initialState
        viewModel.state.value = when (payType) {
            PayType.StoredValue -> {
                val cards = methods.map {
                    StoredValueCard(
                        it.id, it.data?.imageUrl, it.data?.cardNumber ?: it.displayName.orEmpty(),
                        formatCurrency(it.balance ?: 0, currency), it.displayName.orEmpty(),
                    )
                }
                val storedValue = current.storedValue ?: viewModel.initialState.storedValue!!
                val keep = storedValue.currentCardIndex?.let { storedValue.cards?.getOrNull(it)?.uuid }
                current.copy(payType = payType, storedValue = storedValue.copy(cards = cards, currentCardIndex = selection(methods.map { it.id to it.isDefault }, keep)))
            }
            PayType.CreditCard -> {
                val cards = methods.map {
                    val number = it.data?.cardNumber.orEmpty()
                    CreditCardCode2(
                        it.id, CardBrand.fromValue(it.data?.cardBrand), it.data?.bank ?: it.displayName.orEmpty(), it.isDefault,
                        "**** ${number.takeLast(4)}", false, false,
                    )
                }
                val creditCard = current.creditCard ?: viewModel.initialState.creditCard!!
                val keep = creditCard.currentCardIndex?.let { creditCard.cards?.getOrNull(it)?.uuid }
                current.copy(payType = payType, creditCard = creditCard.copy(cards = cards, currentCardIndex = selection(cards.map { it.uuid to it.isDefault }, keep)))
            }
        }
        if (viewModel.paymentReference != null) viewModel.submitPayment()
    }
}

/** The index of the card [keep] names, else of the default card, else the first; null for no cards. */
private fun selection(cards: List<Pair<String, Boolean>>, keep: String?): Int? =
    cards.indexOfFirst { it.first == keep }.takeIf { it >= 0 }
        ?: cards.indexOfFirst { it.second }.takeIf { it >= 0 } ?: cards.indices.firstOrNull()
