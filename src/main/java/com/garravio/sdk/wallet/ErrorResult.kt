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
    CodeExpired,
}
