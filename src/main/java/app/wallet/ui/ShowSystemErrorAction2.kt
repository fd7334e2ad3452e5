/*
 * Ends the given activity with an ErrorKind.SystemError result through WalletUi.finishWithResult,
 * for use as an activity callback.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.ErrorKind

object ShowSystemErrorAction2 : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        WalletUi.finishWithResult(activity, ErrorKind.SystemError)
    }
}
