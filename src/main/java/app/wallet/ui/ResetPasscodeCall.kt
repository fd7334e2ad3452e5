package app.wallet.ui

import com.garravio.sdk.wallet.Grant
import com.garravio.sdk.wallet.NewPasscodeData

/**
 * Sends the new passcode and grant code; isConfirmation is always false in this request.
 */
internal class ResetPasscodeCall(
    private val repo: WalletRepo,
    private val accountId: String,
    private val sessionToken: String,
    private val passcode: String,
    private val grantCode: String
) {
    suspend operator fun invoke() =
        repo.service.getApi().resetPasscode(
            accountId,
            sessionToken,
            NewPasscodeData(
                newPasscode = passcode,
                isConfirmation = false,
                grant = Grant(grantCode)
            )
        )
}
