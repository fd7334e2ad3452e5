package app.wallet.ui

/** What a refused multipass login leads to: an SMS verification, or a system error. */
enum class LoginResultType {
    LoginVerificationRequired,
    SystemError
}
