package app.wallet.ui

import androidx.compose.runtime.internal.StabilityInferred
import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.WalletUtils

@StabilityInferred(parameters = 0)
 class WalletRepo(
  val domain : String,  publishKey : String,
  locale : String  ) {
   /**
    * Built once per repo and reused by every call made through it.
    */
   val service : WalletApiClient= WalletApiClient(domain, publishKey, locale)

    /**
     * The locale given here is separate from the one used to build service. The session, wallet
     * and token arguments default to null.
     */
    suspend fun callWallet(locale: String, currencyCode: String, sessionId: String? = null, walletId: String? = null, token: String? = null):
      OperationResult<WalletUtils.PaymentMethodsResult> = WalletUtils.fetchResponse( PaymentMethodsCoroutine
      (this, locale, currencyCode, sessionId, walletId, token)::invoke)

    /** Checks the passcode of the user of the wallet session walletId (access token) and account (session token); a right one gets a grant. */
    suspend fun walletRequest(walletId: String, accountId: String, passcode: String) =
        checkPasscodeCoroutine2(this, walletId, accountId, passcode)

    /** An in-store pay code for transaction transactionId of the wallet user, validated as validationMethodId says. */
    suspend fun getPayCode(accessToken: String, transactionId: String, userId: String, validationMethodId: String, validationData: String) =
        WalletUtils.fetchResponse { service.getApi().getPayCode(accessToken, userId, com.garravio.sdk.wallet.PayCodeRequest(transactionId, validationMethodId, validationData)) }

    /** The status of the user's transaction found by id (of the TransactionQuery named idType). */
    suspend fun getTransactionStatus(accessToken: String, userId: String, idType: String, id: String) =
        WalletUtils.fetchResponse { service.getApi().getTransactionStatus(accessToken, id, userId, idType) }

    /** Makes the user's payment method [paymentId] the default one of its [payType]. */
    suspend fun setDefault(accessToken: String, userId: String, paymentId: String, payType: String) =
        WalletUtils.fetchResponse { service.getApi().setDefaultPaymentMethod(accessToken, userId, paymentId, payType) }

    /** Where the card entry page of [provider] (a [payType]) is, for the user. */
    suspend fun getCardEntry(accessToken: String, userId: String, payType: String, provider: String) =
        WalletUtils.fetchResponse { service.getApi().getCardEntry(accessToken, userId, payType, provider) }

    /** The user's payment methods (of [payType], else all) for [targetType], the trade [transactionId] when it is a transaction. */
    @JvmName("callWalletFor")
    suspend fun callWallet(accessToken: String, userId: String, payType: String? = null, targetType: String, transactionId: String? = null) =
        WalletUtils.fetchResponse { service.getApi().getTargetPaymentMethods(accessToken, userId, payType, targetType, transactionId) }

    /** The wallet user [userId] again, found with the access token. */
    suspend fun getUser(accessToken: String, userId: String) = WalletUtils.fetchResponse(GetUserSuspendLambda(this, accessToken, userId))

    /** The trade [code] waiting to be paid. */
    suspend fun getPendingTransaction(code: String) =
        WalletUtils.fetchResponse { service.getApi().getPendingTransaction(code) }

    /** The instalment options of the user's card [cardId] for the transaction [accountId]. */
    suspend fun callWallet(accessToken: String, userId: String, cardId: String, accountId: String) =
        service.getApi().getCreditCardDetail(accessToken, cardId, userId, accountId)

    /** Pays the pending transaction with the user's payment method [methodId] (in [instalment] instalments). */
    suspend fun pay(accessToken: String, userId: String, transactionId: String, methodId: String, instalment: Int?, grant: String?) =
        WalletUtils.fetchResponse { service.getApi().payTransaction(accessToken, transactionId, userId, methodId, instalment, grant) }
}
