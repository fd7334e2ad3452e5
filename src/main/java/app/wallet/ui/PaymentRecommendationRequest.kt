package app.wallet.ui

import com.garravio.sdk.wallet.RecommendationsData
import retrofit2.Response

/** Asks which way to pay (or top up) the wallet recommends for [amount] on [pageType]. */
class PaymentRecommendationRequest(
    private val repo: WalletRepo,
    private val accountId: String,
    private val amount: Int,
    private val paymentTransactionType: String,
    private val pageType: String,
    private val recaptchaToken: String?,
) : suspend () -> Response<RecommendationsData> {
    override suspend fun invoke() =
        repo.service.getApi().getPaymentRecommendation(accountId, amount, paymentTransactionType, pageType, recaptchaToken)
}
