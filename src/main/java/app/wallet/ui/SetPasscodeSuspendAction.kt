/*
 * Sends the passcode for walletId with token to the wallet API and returns that call's result.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeRequest

class SetPasscodeSuspendAction(private val repo: WalletRepo, private val
        walletId: String, private val token: String, private val passcode: String) {
    suspend operator fun invoke() =
        repo.service.getApi().setPasscode(walletId, token, PasscodeRequest(passcode, true))
}
