package com.garravio.sdk.wallet

/** What went wrong on the pay-offline page, as its dialog tells it. */
enum class ErrorType {
    SystemFatalError,
    SystemTempError,
    /** Paying by credit card with no card to pay with. */
    EmptyCreditCard,
    CodeExpired,
    QRCodeError,
    /** The chosen card can't pay (not found or no longer valid). */
    MethodError,
}

typealias SystemErrorType = ErrorType
