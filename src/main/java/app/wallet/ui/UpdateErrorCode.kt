package app.wallet.ui

/**
 * Error codes of the passcode update calls.
 */
enum class UpdateErrorCode {
    UserStatusIncorrect,
    PasscodeIncorrect,
    PasscodeInvalid,
    PasscodeConfirmedIncorrect,
    UserPasscodeIncorrect,
    SystemError
}
