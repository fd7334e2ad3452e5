package com.garravio.sdk.wallet

/** Refusals of a verification code that the code field itself shows, by the server's error code. */
enum class ErrorCodeMessageType {
    VerifiedCodeIncorrect,
    VerifiedCodeExpired,
}
