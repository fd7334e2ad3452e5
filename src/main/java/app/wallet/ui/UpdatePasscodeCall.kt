/*
 * Sends a passcode update through the wallet API with the stored account id, session token, new
 * passcode and grant code.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.Grant
import com.garravio.sdk.wallet.NewPasscodeData

internal class UpdatePasscodeCall(
    private val repo: WalletRepo,
    private val accountId: String,
    private val sessionToken: String,
    private val passcode: String,
    private val grantCode: String) {
    suspend operator fun invoke() =
        repo.service.getApi().updatePasscode(
            accountId,
            sessionToken,
            NewPasscodeData(
                passcode,
                false,
                Grant(grantCode)))
}
