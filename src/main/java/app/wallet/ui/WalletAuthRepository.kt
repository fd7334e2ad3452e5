/*
 * Use case that requests a verification for the user's phone number over a given channel and maps
 * server error codes to verification dialog events.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletUtils

class WalletAuthRepository(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val user: UserAccount
): UseCase {
    override suspend fun requestVerification(channel: String): ApiResult<VerificationData?> {
        return WalletUtils.apiCall {
            SendForgetVerificationsAction(repo, accessToken, user.phoneNumber, channel).run()
        }
    }

    override fun mapErrorCode(code: String): VerifyDialogEvent {
        // Matches enum names case-insensitively, so "channelinvalid" finds ChannelInvalid; unknown
        // codes fall back to SystemError.
        val errorCode = ErrorCode.values().find { it.name.equals(code, ignoreCase = true) } ?: ErrorCode.SystemError
        return when(errorCode) {
            ErrorCode.VerifiedCodeTempRestricted -> VerifyDialogEvent.TempRestricted
            // Channel and type errors count as fatal instead of the general SystemError.
            ErrorCode.ChannelIncorrect,
            ErrorCode.ChannelInvalid,
            ErrorCode.TypeIncorrect -> VerifyDialogEvent.SystemFatalError
            ErrorCode.VerifiedCodeRestricted -> VerifyDialogEvent.Restricted
            ErrorCode.UserStatusIncorrect -> VerifyDialogEvent.UserStatusIncorrect
            else -> VerifyDialogEvent.SystemError
        }
    }
}
