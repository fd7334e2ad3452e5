/*
 * Shows a dialog carrying the given message, with an OK button that closes and a second button
 * that goes home.
 */
package app.melnolor

import app.dialog.AlertDialogs
import closing.CloseActionListener
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import navigation.HomeActionListener
import shoppingcart.StringResources
import com.torlanix.R

class GoHomeDialogShower(
    private val activityRef: MelnoLorOrderInfoPopup
) : Function1<LoginRepository, Unit> {
    override fun invoke(alert: LoginRepository) {
        // Both listeners receive the popup and the same value 1, and the final argument is true,
        // unlike ErrorDialogShower.
        AlertDialogs.showAlert(
            activityRef.requireContext(), "", alert.message,
            activityRef.getString(R.string.ok), CloseActionListener(activityRef, 1),
            activityRef.getString(StringResources.shoppingcart_go_home), HomeActionListener(activityRef, 1),
            true
        )
    }
}
