package app.wallet.ui

/** The ways a verification code is sent, by the server's name (code). */
enum class VerificationMethod(val code: String) {
    SMS(Channel.SMS.value)
}
