package com.garravio.sdk.wallet

/** What went wrong on a pay page, as its error dialog tells it. */
enum class ErrorResult {
    MethodError,
    MethodNotSupport,
    FeatureError,
    QRCodeError,
    SystemTempError,
    SystemFatalError,
    TransactionVerifyError,
    CodeExpired;

    companion object {
        /** An unsupported transaction type may pass later; every other code is fatal. */
        fun fromErrorCode(code: ErrorCode): ErrorResult = if (code == ErrorCode.TransactionTypeUnsupported) SystemTempError else SystemFatalError
    }
}
