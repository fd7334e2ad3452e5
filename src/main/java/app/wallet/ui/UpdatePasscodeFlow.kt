/*
 * Passcode update flow for a ResultHandler that needs no grant. updatePasscode checks the entered
 * passcode through checkPasscodeCoroutine2, and setPasscode sends it through
 * SetPasscodeSuspendAction. WalletUtils.fetchResult wraps each call into a Result.
 */
package app.wallet.ui

import android.os.Bundle
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletUtils

class UpdatePasscodeFlow(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val user: UserAccount) : ResultHandler {

    override suspend fun updatePasscode(data: String): Result<Any?> =
        WalletUtils.fetchResult { checkPasscodeCoroutine2(repo, accessToken, user.sessionToken, data) }

    override suspend fun setPasscode(data: String): Result<Any?> =
        WalletUtils.fetchResult { SetPasscodeSuspendAction(repo, accessToken, user.sessionToken, data).invoke() }

    override fun parseError(error: String?): PasscodeErrorType {
        val code =
            UpdateErrorCode.values().let {
                // Case-insensitive match on the enum name; null or unknown input becomes
                // SystemError and therefore UncaughtError.
                it.find { code ->
                    error.equals(code.name, true)
                } ?: UpdateErrorCode.SystemError
            }
        return when (code) {
            UpdateErrorCode.UserStatusIncorrect -> PasscodeErrorType.UserStatusIncorrect
            UpdateErrorCode.PasscodeInvalid -> PasscodeErrorType.PasscodeInvalid
            UpdateErrorCode.PasscodeConfirmedIncorrect -> PasscodeErrorType.PasscodeConfirmedIncorrect
            UpdateErrorCode.UserPasscodeIncorrect -> PasscodeErrorType.UserPasscodeIncorrect
            else -> PasscodeErrorType.UncaughtError
        }
    }

    /**
     * Nothing is read here, since neither request in this flow needs a grant code.
     */
    override fun readArguments(bundle: Bundle) {

    }
}
