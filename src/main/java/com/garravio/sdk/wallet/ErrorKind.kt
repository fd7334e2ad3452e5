package com.garravio.sdk.wallet

import app.wallet.ui.WalletResult

/**
 * How the wallet screen ended; its name goes back to the caller as walletResultCode.
 */
enum class ErrorKind {
    Success,
    Cancel,
    Redirect,
    IllegalUser,
    PayResultError,
    PayResultTimeout,
    SystemError;

    companion object {
        /** Unknown names become SystemError. */
        fun fromName(name: String?): ErrorKind = values().firstOrNull { it.name == name } ?: SystemError

        /** How the wallet ended, from the result it sent back. */
        fun fromEvent(event: WalletResult): ErrorKind = fromName(event.resultCode)
    }
}
