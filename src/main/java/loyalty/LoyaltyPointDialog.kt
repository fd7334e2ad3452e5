package loyalty

import android.app.Dialog
import android.content.Context

/** The dialog where the member chooses the loyalty points to use at checkout; its close button dismisses it. */
class LoyaltyPointDialog(context: Context) : Dialog(context) {
    /** Draws the dialog again with the points as they are now. */
    fun refresh() {
        window?.decorView?.invalidate()
    }
}
