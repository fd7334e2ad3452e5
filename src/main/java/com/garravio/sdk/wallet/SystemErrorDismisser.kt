package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import walletui.finishWithResult

internal class SystemErrorDismisser(
    private val fragment: AddCreditCardBottomSheetFragment
) : (FragmentActivity) -> Unit {

    /**
     * Finishes the activity with SystemError first, then dismisses the sheet.
     */
    override fun invoke(activity: FragmentActivity) {
        activity.finishWithResult(kind = ErrorKind.SystemError)
        fragment.dismiss()
    }
}
