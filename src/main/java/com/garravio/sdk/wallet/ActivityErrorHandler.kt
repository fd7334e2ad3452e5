package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.WalletUi

/** Reports a system error for the given activity. */
class ActivityErrorHandler : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        // Always reports ErrorKind.SystemError with a null payload, whatever the activity's state.
        WalletUi.finishWithResult(activity, ErrorKind.SystemError, null)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves all callers.
         */
        val instance = ActivityErrorHandler()
    }
}
