package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.WalletUi

/** An ended session (token refused or abandoned, login elsewhere): its dialog closes the wallet. */
class LoginErrorCode(private val error: ApiErrorType) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        WalletUi.finishWithResult(activity, ErrorKind.SystemError, errorMessage = error.name)
    }
}
