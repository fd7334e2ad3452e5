/*
 * Shows an ErrorEvent's alert as a dialog with an empty title and the alert's own message and
 * button labels.
 */
package app.melnolor

import app.dialog.AlertDialogs
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup

class ErrorDialogShower(
    private val activityRef: MelnoLorOrderInfoPopup
) : Function1<ErrorEvent, Unit> {
    override fun invoke(errorEvent: ErrorEvent) {
        val alert = errorEvent.alert
        // Each button's listener gets the popup and that button's data, and the final argument is
        // false where GoHomeDialogShower passes true.
        AlertDialogs.showAlert(
            activityRef.requireContext(), "", alert.message,
            alert.positiveButton.text, SpacingItemDecoration(activityRef, alert.positiveButton),
            alert.negativeButton.text, NegativeButtonListener(activityRef, alert.negativeButton), false
        )
    }
}
