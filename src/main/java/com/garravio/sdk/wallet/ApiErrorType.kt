package com.garravio.sdk.wallet

/** Error codes shared by every wallet API call, which end the session instead of the call. */
enum class ApiErrorType {
    TokenUnauthorized,
    TokenAbandoned,
    DuplicatedLoginDetected,
}
