package app.wallet.ui

/**
 * Why a passcode was refused, as the passcode screens tell the user.
 */
enum class PasscodeErrorType {
    UserStatusIncorrect,
    PasscodeRestricted,
    UserPasscodeIncorrect,
    PasscodeInvalid,
    PasscodeConfirmedIncorrect,
    SystemError,
    UncaughtError
}
