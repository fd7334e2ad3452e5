/*
 * Fetches payment methods through the repository's API service, passing locale, currency code and
 * the nullable session, wallet and token values in that order.
 */
package app.wallet.ui

import retrofit2.Response

class PaymentMethodsCoroutine(
    private val repo: WalletRepo,
    private val locale: String,
    private val currencyCode: String,
    private val sessionId: String?,
    private val walletId: String?,
    private val token: String?,
) {
    suspend operator fun invoke(): Response<PaymentMethodsResponse> = repo.service.getApi().getPaymentMethods(
        locale,
        currencyCode,
        sessionId,
        walletId,
        token
    )
}
