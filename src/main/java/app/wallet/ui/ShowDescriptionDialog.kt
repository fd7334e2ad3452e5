/*
 * Shows a dialog with a given description on the host fragment's activity. Its callback is set to
 * run onPositiveClick through InvokeCallback.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ActivateSuccessFragment
import com.garravio.sdk.wallet.ClickableCardModifier

internal class ShowDescriptionDialog(private val dialogHost: ActivateSuccessFragment) :
    (String, () -> Unit) -> Unit {

    override fun invoke(desc: String, onPositiveClick: () -> Unit) {
        val dialog = ClickableCardModifier().apply {
            description = desc
            setCallback(
                InvokeCallback(onPositiveClick)
            )
        }
        // requireActivity throws when the host fragment is not attached.
        val activity = dialogHost.requireActivity()
        dialog.show(activity)
    }
}
