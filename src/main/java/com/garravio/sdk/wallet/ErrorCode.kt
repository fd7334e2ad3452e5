package com.garravio.sdk.wallet

/** Error codes the wallet server answers a refused call with. */
enum class ErrorCode {
    SystemError,
    IllegalUser,
    NotFound,
    TooManyRequest,
    TransactionTypeUnsupported,
    TokenUnauthorized,
    UserStatusIncorrect;

    companion object {
        /** Unknown or missing codes become SystemError (names match exactly). */
        fun fromCode(code: String?): ErrorCode = values().firstOrNull { it.name == code } ?: SystemError
    }
}
