/*
 * Error dialog action that calls finishWithResult with ErrorKind.SystemError on the activity, then
 * dismisses the given bottom sheet.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.finishWithResult

internal class SystemErrorDismisser(
    private val fragment: AddCreditCardBottomSheetFragment
) : (FragmentActivity) -> Unit {

    override fun invoke(activity: FragmentActivity) {
        activity.finishWithResult(ErrorKind.SystemError)
        fragment.dismiss()
    }
}
