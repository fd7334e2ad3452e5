package com.garravio.sdk.wallet

/** How a confirm-to-pay session ends: the trade's time ran out, its pending payment's end, or an error. */
enum class WalletState {
    Timeout,
    SystemFatalError,
    PendingStatusSuccess,
    PendingStatusFail,
    PendingStatusTimeout,
    MethodNotFound,
}
