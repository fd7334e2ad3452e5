/*
 * Singleton with no state that finishes any given activity with a SystemError result.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.finishWithResult

internal object ShowSystemErrorAction : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        return activity.finishWithResult(ErrorKind.SystemError)
    }
}
