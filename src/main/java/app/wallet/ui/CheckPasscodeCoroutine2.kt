/*
 * Sends the passcode to the wallet API's checkPasscode call for the given user and token, and
 * returns that call's result.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CheckPasscodeRequest

suspend fun checkPasscodeCoroutine2(
    walletRepo: WalletRepo,
    userId: String,
    userToken: String,
    passcode: String
) =
    walletRepo.service.getApi()
        .checkPasscode(userId, userToken, CheckPasscodeRequest(passcode, false))
