/*
 * Drives the passcode flow after verification, for a ResultHandler. readArguments must run first
 * to store the grant code from the bundle, because updatePasscode and setPasscode both need it for
 * their reset calls, which are wrapped in WalletUtils.fetchResult. parseError turns server error
 * codes into passcode error types.
 */
package app.wallet.ui

import android.os.Bundle
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletUtils

internal class VerificationActionHandler(
    private val repo: WalletRepo,
    private val accessToken : String,
    private val user : UserAccount
): ResultHandler {
    /**
     * Null until readArguments succeeds.
     */
    private var grantCode : String? = null

    /**
     * map error to specific error type
     * @param code (case insensitive) the verification error code
     * @return passcode error type
     */
    override fun parseError(code : String?): PasscodeErrorType {
        // Matching ignores case, so "passcodeinvalid" gives PasscodeInvalid. A null or unknown
        // code becomes SystemError, which then falls through to UncaughtError.
        return when(code.let { s->
            VerificationErrorCode.values().firstOrNull { s.equals(it.name, true) }
                ?: VerificationErrorCode.SystemError}){
            VerificationErrorCode.UserStatusIncorrect -> PasscodeErrorType.UserStatusIncorrect
            VerificationErrorCode.PasscodeInvalid -> PasscodeErrorType.PasscodeInvalid
            VerificationErrorCode.PasscodeConfirmedIncorrect -> PasscodeErrorType.PasscodeConfirmedIncorrect
            else -> {
                PasscodeErrorType.UncaughtError
            }
        }
    }

    override fun readArguments(bundle: Bundle) {
        // A bundle without "grantCode" throws a plain Exception.
        this.grantCode = bundle.getString("grantCode")
            ?: throw Exception("argument should have grant in it")
    }

    override suspend fun updatePasscode(passcode: String): Result<Any?> {
        // The grant is checked while the call object is built, before fetchResult runs, so a
        // missing grant throws out of this method.
        return WalletUtils.fetchResult(ResetPasscodeCall(
            repo,
            accessToken,
            user.sessionToken,
            passcode,
            grantCode ?: throw IllegalArgumentException("should parse argument first to get grant")
        )::invoke)
    }

    override suspend fun setPasscode(verificationCode: String): Result<Any?> {
        // Continues the reset with the verification code, using the same session token and grant as
        // updatePasscode.
        return WalletUtils.fetchResult { resetPasscode(
            repo,
            accessToken,
            user.sessionToken,
            verificationCode,
            grantCode ?: throw IllegalArgumentException("should parse argument first to get grant")
        ) }
    }
}
