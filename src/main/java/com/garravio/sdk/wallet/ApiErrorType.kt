package com.garravio.sdk.wallet

/**
 * Error codes that any wallet call may answer with and that end the session, whatever the call.
 */
enum class ApiErrorType {
    TokenUnauthorized,
    TokenAbandoned,
    DuplicatedLoginDetected;

    companion object {
        /** Null when the code is not one of these (names match exactly). */
        fun fromCode(code: String?): ApiErrorType? = values().firstOrNull { it.name == code }
    }
}
