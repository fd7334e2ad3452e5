package app.wallet.ui

/**
 * Error codes of the passcode reset calls.
 */
enum class ResetErrorCode {
    UserStatusIncorrect,
    PasscodeIncorrect,
    PasscodeInvalid,
    PasscodeConfirmedIncorrect,
    SystemError
}
