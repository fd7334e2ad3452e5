/*
 * Passcode reset flow for a ResultHandler. readArguments must run first to store the bundle's
 * grant code, which both requests send. updatePasscode uses UpdatePasscodeCall, setPasscode uses
 * updatePasscodeCoroutine, and WalletUtils.fetchResult wraps each into a Result.
 */
package app.wallet.ui

import android.os.Bundle
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletUtils

internal class ResetPasscodeFlow(private val repo: WalletRepo,
                                 private val accessToken: String,
                                 private val user: UserAccount) : ResultHandler {
    private var grantCode: String? = null
    override suspend fun updatePasscode(data: String): Result<Any?> {
        // Before readArguments this throws IllegalArgumentException outside fetchResult, so the
        // caller gets an exception rather than a Result.
        val grant = requireNotNull(grantCode) { "should parse argument first to get grant" }
        return WalletUtils.fetchResult {
            UpdatePasscodeCall(repo, accessToken, user.sessionToken, data, grant).invoke()
        }
    }

    override suspend fun setPasscode(data: String): Result<Any?> {
        val grant = requireNotNull(grantCode) { "should parse argument first to get grant" }
        return WalletUtils.fetchResult {
            updatePasscodeCoroutine(repo, accessToken, user.sessionToken, data, grant)
        }
    }

    override fun parseError(error: String?): ResetPasscodeError {
        val code =
            ResetErrorCode.values().let {
                // Matching ignores case, so "passcodeinvalid" selects PasscodeInvalid; null or an
                // unknown name falls back to SystemError, which the when maps to UncaughtError.
                it.find { error.equals(it.name, true) } ?: ResetErrorCode.SystemError
            }
        return when (code) {
            ResetErrorCode.UserStatusIncorrect -> ResetPasscodeError.UserStatusIncorrect
            ResetErrorCode.PasscodeIncorrect -> ResetPasscodeError.PasscodeIncorrect
            ResetErrorCode.PasscodeConfirmedIncorrect -> ResetPasscodeError.PasscodeConfirmedIncorrect
            ResetErrorCode.PasscodeInvalid -> ResetPasscodeError.PasscodeInvalid
            else -> ResetPasscodeError.UncaughtError
        }
    }

    override fun readArguments(bundle: Bundle) {
        // A missing grantCode key throws before the assignment, leaving any earlier grant code in
        // place.
        grantCode = bundle.getString("grantCode")
            ?: throw Exception("argument should have grant in it")
    }
}
