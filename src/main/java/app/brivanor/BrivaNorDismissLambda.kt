package app.brivanor

import com.torlanix.brivanor.evlalin.LineBindingEntryDialogFragment
import com.torlanix.brivanor.v3.BrivaNorFragmentV3

/**
 * Refreshes the member zone and dismisses the line binding dialog.
 */
class BrivaNorDismissLambda(
    private val fragment: BrivaNorFragmentV3,
    private val bindDialog: LineBindingEntryDialogFragment
) : Function0<Unit> {
    override fun invoke() {
        // refreshData is called before dismiss, on every invoke, whether or not binding succeeded.
        fragment.refreshData()
        bindDialog.dismiss()
    }
}
