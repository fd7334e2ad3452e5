package app.wallet.ui

/** Error codes the wallet server refuses a passcode or verification call with. */
enum class ErrorCode {
    SystemError,
    UserStatusIncorrect,
    PasscodeRestricted,
    UserPasscodeIncorrect,
}
