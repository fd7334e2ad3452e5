package app.wallet.ui

import com.garravio.sdk.wallet.Grant
import com.garravio.sdk.wallet.NewPasscodeData

/**
 * The new passcode is sent with isConfirmation always set to true; confirmPasscode
 * goes in as the grant id.
 */
suspend fun resetPasscode(
    repo: WalletRepo, walletId: String, token: String, passcode: String, confirmPasscode: String
) =
    repo.service.getApi().resetPasscode(
        walletId,
        token,
        body = NewPasscodeData(
            newPasscode = passcode,
            isConfirmation = true,
            grant = Grant(
                verificationGrantId = confirmPasscode
            )
        )
    )
