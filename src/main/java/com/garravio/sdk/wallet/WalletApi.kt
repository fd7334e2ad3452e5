package com.garravio.sdk.wallet

import app.wallet.ui.PaymentMethodsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The wallet server's REST API, relative to "<domain>api/wallet/" (WalletApiClient). The user's
 * access and session tokens go in the n1-access-token and n1-session-token headers.
 */
interface WalletApi {

    /** Signs the trade's user in; prompt asks the server to require an SMS verification when due. */
    @POST("login/{tradeId}")
    suspend fun login(@Path("tradeId") tradeId: String, @Query("prompt") prompt: Boolean): Response<LoginData>

    /** Sends the code that confirms a login by SMS to the phone of the user signing in. */
    @POST("login/intent")
    suspend fun loginIntent(@Body body: CardItem): Response<LoginIntentData>

    /** Confirms a login with the code sent by SMS. */
    @POST("users/{userId}/login/verification")
    suspend fun verifyLogin(@Path("userId") userId: String, @Body body: LoginRequest): Response<LoginData>

    /**
     * The signed-in user, found by the access token the login renewed (or by id and session token):
     * its id, session token and status, which decides the wallet's first screen.
     */
    @GET("user")
    suspend fun getUser(
        @Header("n1-access-token") accessToken: String? = null,
        @Header("n1-session-token") sessionToken: String? = null,
        @Query("userId") userId: String? = null
    ): Response<WalletUserData>

    @GET("theme")
    suspend fun getTheme(): Response<ThemeData>

    @GET("settings")
    suspend fun getSettings(): Response<WalletSettings>

    @POST("user/passcode")
    suspend fun setPasscode(
        @Header("n1-access-token") accessToken: String,
        @Header("n1-session-token") sessionToken: String,
        @Body body: PasscodeRequest
    ): Response<Unit>

    @POST("user/passcode/check")
    suspend fun checkPasscode(
        @Header("n1-access-token") accessToken: String,
        @Header("n1-session-token") sessionToken: String,
        @Body body: CheckPasscodeRequest
    ): Response<GrantResponse>

    @PUT("user/passcode")
    suspend fun updatePasscode(
        @Header("n1-access-token") accessToken: String,
        @Header("n1-session-token") sessionToken: String,
        @Body body: NewPasscodeData
    ): Response<Unit>

    @PUT("user/passcode/reset")
    suspend fun resetPasscode(
        @Header("n1-access-token") accessToken: String,
        @Header("n1-session-token") sessionToken: String,
        @Body body: NewPasscodeData
    ): Response<Unit>

    @POST("user/passcode/forget/verifications")
    suspend fun forgetVerifications(
        @Header("n1-access-token") accessToken: String,
        @Header("n1-session-token") sessionToken: String,
        @Body body: ForgetVerificationsCallback
    ): Response<GrantResponse>

    @POST("user/passcode/forget/verify")
    suspend fun verifyForgetCode(
        @Header("n1-access-token") accessToken: String,
        @Header("n1-session-token") sessionToken: String,
        @Body body: VerifyCodeRequest
    ): Response<GrantResponse>

    @GET("payment-methods")
    suspend fun getPaymentMethods(
        @Query("locale") locale: String,
        @Query("currency") currencyCode: String,
        @Header("n1-session-token") sessionId: String?,
        @Query("walletId") walletId: String?,
        @Header("n1-access-token") token: String?
    ): Response<PaymentMethodsResponse>

    /** The user's payment methods (of [payType] if given) for [targetType], the trade [transactionId] when it is a transaction. */
    @GET("payment-methods")
    suspend fun getTargetPaymentMethods(
        @Header("n1-access-token") accessToken: String,
        @Query("userId") userId: String,
        @Query("payType") payType: String?,
        @Query("targetType") targetType: String,
        @Query("transactionId") transactionId: String?
    ): Response<PaymentMethodsResponse>

    @HTTP(method = "DELETE", path = "payment-methods/{id}", hasBody = true)
    suspend fun deletePaymentMethod(
        @Path("id") paymentMethodId: String,
        @Header("n1-session-token") sessionToken: String,
        @Header("n1-passcode") passcode: String,
        @Body body: GrantRequest
    ): Response<Unit>

    @POST("wallets/{walletId}/stored-value/{channel}")
    suspend fun storedValue(
        @Header("n1-access-token") authorization: String,
        @Path("walletId") walletId: String,
        @Path("channel") channel: String,
        @Body request: StoredValueRequest
    ): Response<StoredValueResponse?>

    /** Makes the user's payment method [paymentId] (of [payType]) the default one of its kind. */
    @PUT("payment-methods/default")
    suspend fun setDefaultPaymentMethod(
        @Header("n1-access-token") accessToken: String,
        @Query("userId") userId: String,
        @Query("paymentId") paymentId: String,
        @Query("payType") payType: String
    ): Response<app.wallet.ui.TokenResponseBody>
    /** An in-store pay code of the wallet user, validated by the grant of the passcode entered. */
    @POST("pay-codes")
    suspend fun getPayCode(
        @Header("n1-access-token") accessToken: String,
        @Query("userId") userId: String,
        @Body body: PayCodeRequest
    ): Response<PayCodeResponse>

    /** A transaction of the user, looked up by [id] of type [idType] (a TransactionQuery name). */
    @GET("transactions/{id}")
    suspend fun getTransactionStatus(
        @Header("n1-access-token") accessToken: String,
        @Path("id") id: String,
        @Query("userId") userId: String,
        @Query("idType") idType: String
    ): Response<TransactionStatusResponse>

    /** A transaction of the user, looked up by [id] of type [idType], with what it asks next. */
    @GET("transactions/{id}")
    suspend fun getTransaction(
        @Header("n1-access-token") accessToken: String,
        @Path("id") id: String,
        @Query("userId") userId: String,
        @Query("idType") idType: String
    ): Response<TransactionResponse>

    /** Which way to pay (or top up) the wallet recommends to the user [walletId] for [amount] on [pageType]. */
    @GET("payment-recommendation")
    suspend fun getPaymentRecommendation(
        @Query("walletId") walletId: String,
        @Query("amount") amount: Int,
        @Query("transactionType") transactionType: String,
        @Query("pageType") pageType: String,
        @Header("recaptcha-token") recaptchaToken: String?
    ): Response<RecommendationsData>

    /** Where the card entry page of [provider] (a payType) is, for the user. */
    @GET("card-entry")
    suspend fun getCardEntry(
        @Header("n1-access-token") accessToken: String,
        @Query("userId") userId: String,
        @Query("payType") payType: String,
        @Query("provider") provider: String
    ): Response<CardEntryResult>

    /** An in-store pay code for the user's payment method [paymentMethodId], validated by a passcode grant. */
    @POST("pay-codes/{id}")
    suspend fun getPaymentMethodPayCode(
        @Header("n1-access-token") accessToken: String,
        @Path("id") paymentMethodId: String,
        @Query("userId") userId: String,
        @Body body: PayCodeRequest
    ): Response<PayCodeResponse>

    /** The trade [code] waiting to be paid: its amount, currency and until when it can be paid. */
    @GET("pending-transactions/{code}")
    suspend fun getPendingTransaction(@Path("code") code: String): Response<PendingTransaction>

    /** A credit card's details for paying the transaction [transactionId]: its instalment options. */
    @GET("credit-cards/{id}/details")
    suspend fun getCreditCardDetail(
        @Header("n1-access-token") accessToken: String,
        @Path("id") cardId: String,
        @Query("userId") userId: String,
        @Query("transactionId") transactionId: String
    ): Response<CreditCardDetailResponse>

    /** Pays the pending transaction [transactionId] with the user's payment method (in [instalment] instalments); a stored value with the passcode's [verificationGrantId]. */
    @POST("pending-transactions/{id}/pay")
    suspend fun payTransaction(
        @Header("n1-access-token") accessToken: String,
        @Path("id") transactionId: String,
        @Query("userId") userId: String,
        @Query("paymentMethodUuid") paymentMethodUuid: String,
        @Query("instalment") instalment: Int?,
        @Query("verificationGrantId") verificationGrantId: String?
    ): Response<PayResponse>
    /** Sends the code of the verification [grant] again, to [request]'s contact (the user of [token]). */
    @POST("verifications")
    suspend fun sendVerification(
        @Header("n1-access-token") token: String,
        @Query("grant") grant: String,
        @Body request: VerificationRequest
    ): Unit

    /** Checks the [code] sent for the verification [requestId]; a right one lets its grant set a new passcode. */
    @POST("verifications/{requestId}/verify")
    suspend fun verifyCode(
        @Path("requestId") requestId: String,
        @Query("code") code: String,
        @Body attempt: VerifyAttempt
    ): Response<Unit>

    /** The trades of the wallet user [userId] still waiting to be paid. */
    @GET("pending-payments/{userId}")
    suspend fun getPendingPayments(@Path("userId") userId: String): Response<PendingPaymentsResponse>

    /** Where the user [walletId] goes to pay with the payment method [walletMethodId] (a provider's page). */
    @POST("redirect-urls/{walletId}/{walletMethodId}")
    suspend fun getRedirectUrl(
        @Path("walletId") walletId: String,
        @Path("walletMethodId") walletMethodId: String,
        @Body body: RedirectResponseHandler
    ): Response<RedirectUrlResponse>
}
