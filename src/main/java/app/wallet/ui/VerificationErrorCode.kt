package app.wallet.ui

/** Error codes the wallet server refuses a passcode reset under a verified grant with. */
enum class VerificationErrorCode {
    SystemError,
    UserStatusIncorrect,
    PasscodeInvalid,
    PasscodeConfirmedIncorrect,
}

