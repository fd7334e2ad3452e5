/*
 * Maps an error code string: a payment method that is not found or invalid gives MethodNotSupport,
 * and any other code gives SystemFatalError.
 */
package com.garravio.sdk.wallet

internal object ErrorCodeMapper : (String) -> ErrorResult {
    override fun invoke(value: String): ErrorResult =
        when (PaymentErrorCode.from(value)) {
            PaymentErrorCode.PaymentMethodNotFound, PaymentErrorCode.PaymentMethodInvalid -> ErrorResult.MethodNotSupport
            else -> ErrorResult.SystemFatalError
        }
}
