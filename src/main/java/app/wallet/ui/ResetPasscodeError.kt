package app.wallet.ui

/**
 * Why a passcode reset was refused, as the reset screen tells the user.
 */
enum class ResetPasscodeError {
    UserStatusIncorrect,
    PasscodeIncorrect,
    PasscodeInvalid,
    PasscodeConfirmedIncorrect,
    UncaughtError
}
