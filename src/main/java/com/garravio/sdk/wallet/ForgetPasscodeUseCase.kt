package com.garravio.sdk.wallet

import app.wallet.ui.SendForgetVerificationsAction
import app.wallet.ui.VerificationUseCase
import app.wallet.ui.VerifyDialogEvent
import app.wallet.ui.WalletRepo
import app.wallet.ui.verifyForgetVerificationCodeCoroutine
import retrofit2.Response

/**
 * The forgotten passcode's verification: each send gets a new grant and a code to the user's phone;
 * the code typed is checked against the latest grant, which it then allows a new passcode under.
 */
class ForgetPasscodeUseCase(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val user: UserAccount,
) : VerificationUseCase<GrantResponse, GrantResponse> {
    private var grantId: String? = null

    override suspend fun resend(method: String): OperationResult<GrantResponse> {
        val result = WalletUtils.fetchResponse {
            @Suppress("UNCHECKED_CAST")
            SendForgetVerificationsAction(repo, accessToken, user.sessionToken, method)() as Response<GrantResponse>
        }
        if (result is OperationResult.Success) grantId = result.data.grant?.verificationGrantId
        return result
    }

    override suspend fun verify(code: String, method: String): OperationResult<GrantResponse> =
        WalletUtils.fetchResponse {
            verifyForgetVerificationCodeCoroutine(repo, accessToken, user.sessionToken, code, grantId.orEmpty())
        }

    override fun mapError(code: String): VerifyDialogEvent = when (code) {
        "VerifiedCodeIncorrect" -> VerifyDialogEvent.UserVerifyFail
        "VerifiedCodeRestricted" -> VerifyDialogEvent.Restricted
        "VerifiedCodeTempRestricted" -> VerifyDialogEvent.TempRestricted
        "UserStatusIncorrect" -> VerifyDialogEvent.UserStatusIncorrect
        else -> VerifyDialogEvent.SystemError
    }
}
