package app.wallet.ui

/** The ways a verification code can be sent; value is the server's name for it. */
enum class Channel(val value: String) {
    SMS("Sms")
}
