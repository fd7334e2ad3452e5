package app.wallet.ui

import com.garravio.sdk.wallet.ErrorBody

/** The server's error of a refusal, and its code, under the names the pay code's handlers read. */
val ErrorData.error: ErrorBody get() = body
val ErrorBody.code: String get() = errorCode
