package app.brivanor

import com.torlanix.brivanor.evlalin.LineBindingEntryDialogFragment

/**
 * Lambda for dismissing a dialog (line binding).
 */
class DialogDismissLambda(
    private val dialog: LineBindingEntryDialogFragment
) : Function0<Unit> {
    override fun invoke() {
        // Only dismisses; unlike BrivaNorDismissLambda, the member zone is not refreshed.
        dialog.dismiss()
    }
}
