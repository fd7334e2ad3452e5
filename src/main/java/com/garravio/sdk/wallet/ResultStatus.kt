package com.garravio.sdk.wallet

/** What went wrong with a wallet request, as the add-card sheet shows it. */
enum class ResultStatus {
    MethodNotSupported,
    SystemFatalError,
}
