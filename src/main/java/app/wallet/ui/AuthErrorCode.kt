package app.wallet.ui

/** The error codes by which the server refuses a pay code's validation (matched ignoring case). */
enum class AuthErrorCode {
    /** The grant is not (or no longer) valid. */
    GrantIncorrect,
    /** The account can't pay with this method. */
    AccountWrong,
}
