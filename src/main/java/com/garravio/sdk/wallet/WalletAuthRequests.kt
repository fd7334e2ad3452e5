package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import com.squareup.moshi.Json

/** Whom a verification's code is sent to. */
data class VerificationRequest(@Json(name = "contact") val contact: String)

/** An access token sent as the bearer of a request. */
data class BearerToken(@Json(name = "accessToken") val accessToken: String)

/** The body that asks for a payment method's redirect: the device and the service's bearer token. */
data class RedirectResponseHandler(@Json(name = "deviceId") val deviceId: String, @Json(name = "authorization") val authorization: BearerToken)

/** Where a payment method's payment goes on. */
data class RedirectUrlResponse(@Json(name = "redirectUrl") val redirectUrl: String) : BaseResponse()

/** A wallet user's trades waiting to be paid. */
data class PendingPaymentsResponse(@Json(name = "transactions") val transactions: List<PendingTransaction>) : BaseResponse()
