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
 * session token goes in the Authorization header.
 */
interface WalletApi {

    @POST("users/{userId}/passcode")
    suspend fun setPasscode(
        @Path("userId") userId: String,
        @Header("Authorization") token: String,
        @Body body: PasscodeRequest
    ): Response<Unit>

    @POST("users/{userId}/passcode/check")
    suspend fun checkPasscode(
        @Path("userId") userId: String,
        @Header("Authorization") token: String,
        @Body body: CheckPasscodeRequest
    ): Response<GrantResponse>

    @PUT("users/{userId}/passcode")
    suspend fun updatePasscode(
        @Path("userId") userId: String,
        @Header("Authorization") token: String,
        @Body body: NewPasscodeData
    ): Response<Unit>

    @PUT("users/{userId}/passcode/reset")
    suspend fun resetPasscode(
        @Path("userId") userId: String,
        @Header("Authorization") token: String,
        @Body body: NewPasscodeData
    ): Response<Unit>

    @POST("users/{userId}/passcode/forget/verifications")
    suspend fun forgetVerifications(
        @Path("userId") userId: String,
        @Header("Authorization") token: String,
        @Body body: ForgetVerificationsCallback
    ): Response<GrantResponse>

    @POST("users/{userId}/passcode/forget/verify")
    suspend fun verifyForgetCode(
        @Path("userId") userId: String,
        @Header("Authorization") token: String,
        @Body body: VerifyCodeRequest
    ): Response<GrantResponse>

    @POST("verifications/{requestId}")
    suspend fun verifyCode(
        @Query("code") code: String,
        @Path("requestId") requestId: String,
        @Body attempt: VerifyAttempt
    ): Response<Unit>

    @GET("payment-methods")
    suspend fun getPaymentMethods(
        @Query("locale") locale: String,
        @Query("currency") currencyCode: String,
        @Header("X-Session-Id") sessionId: String?,
        @Query("walletId") walletId: String?,
        @Header("Authorization") token: String?
    ): Response<PaymentMethodsResponse>

    @HTTP(method = "DELETE", path = "payment-methods/{id}", hasBody = true)
    suspend fun deletePaymentMethod(
        @Path("id") paymentMethodId: String,
        @Header("Authorization") sessionToken: String,
        @Header("X-Passcode") passcode: String,
        @Body body: GrantRequest
    ): Response<Unit>

    @POST("wallets/{walletId}/stored-value/{channel}")
    suspend fun storedValue(
        @Header("Authorization") authorization: String,
        @Path("walletId") walletId: String,
        @Path("channel") channel: String,
        @Body request: StoredValueRequest
    ): Response<StoredValueResponse?>
}
