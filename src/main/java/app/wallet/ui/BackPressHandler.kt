/*
 * Handles a back press by showing a confirmation dialog instead of leaving at once. The received
 * OnBackPressedCallback, the onNo action, the cancelable flag and the fragment all go to
 * BackPressHandler2, which the dialog calls back into.
 */
package app.wallet.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.ClickableCardModifier

internal class BackPressHandler(
    private val fragment: Fragment,
    private val onNo: () -> Unit,
    private val isCancelable: Boolean
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val dialog = ClickableCardModifier().apply {
            description = fragment.getString(R.string.back_interrupt_description)
            setCallback(
                BackPressHandler2(
                    callback,
                    onNo,
                    isCancelable,
                    fragment
                )
            )
        }

        // requireActivity throws if the fragment is detached, so this must run while it is
        // attached.
        val activity = fragment.requireActivity()
        dialog.show(activity)
    }
}
