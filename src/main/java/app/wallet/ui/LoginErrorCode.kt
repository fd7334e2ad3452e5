package app.wallet.ui

/** Error codes of the multipass login. */
enum class LoginErrorCode {
    LoginVerificationRequired,
    SystemError
}
