package com.garravio.sdk.wallet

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
    }
}
