/*
 * Pairs a numeric status code with the error body it came with.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ErrorBody

data class ErrorData(
    val statusCode: Int,
    val body: ErrorBody
)
