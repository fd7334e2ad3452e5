package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import app.wallet.ui.ErrorData
import app.wallet.ui.TransactionFetchCoroutine
import app.wallet.ui.WalletRepo
import com.garravio.sdk.wallet.data.paytype.PayType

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

/** Loads the user's payment methods of [payType] into the pay-offline page (getPaymentMethods). */
class GetPaymentMethodsCoroutine(
    private val viewModel: PayOfflineViewModel,
    private val payType: PayType,
    private val selectedIndex: Int? = null,
) {
    suspend operator fun invoke() = getPaymentMethods(viewModel, payType, selectedIndex)
}
