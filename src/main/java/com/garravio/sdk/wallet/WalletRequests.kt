package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/** Body of a grant-protected call. */
data class GrantRequest(@Json(name = "grant") val grant: Grant)

/** Body of a passcode check; isConfirmation marks the second entry of a new passcode. */
data class CheckPasscodeRequest(
    @Json(name = "passcode") val passcode: String,
    @Json(name = "isConfirmation") val isConfirmation: Boolean
)

/** Body of a first passcode. */
data class PasscodeRequest(
    @Json(name = "passcode") val passcode: String,
    @Json(name = "isConfirmation") val isConfirmation: Boolean
)

/** Body of a forgot-passcode code check: the code sent by SMS and the grant it belongs to. */
data class VerifyCodeRequest(
    @Json(name = "code") val code: String,
    @Json(name = "grantId") val grantId: String
)

/** Body of a login verification. */
data class LoginRequest(@Json(name = "code") val code: String)

/** Body of a login intent: the identifier the user signs in with. */
data class CardItem(@Json(name = "loginIdentifier") val loginIdentifier: String)

/** Body of a forgot-passcode code request: the channel the code goes by. */
data class ForgetVerificationsCallback(@Json(name = "channel") val channel: String)

/** The attempt a verification code answers. */
data class VerifyAttempt(
    @Json(name = "key") val key: String,
    @Json(name = "value") val value: String
)
