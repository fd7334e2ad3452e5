/*
 * Calls the wallet API to set the user's passcode. The new passcode data carries a Grant built
 * from grantId, and the function returns the call's result.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.Grant
import com.garravio.sdk.wallet.NewPasscodeData

suspend fun updatePasscodeCoroutine(
    walletRepo: WalletRepo,
    userId: String,
    userToken: String,
    passcode: String,
    grantId: String
) =
    walletRepo.service.getApi().updatePasscode(
        userId,
        userToken,
        NewPasscodeData(passcode, true, Grant(grantId))
    )
