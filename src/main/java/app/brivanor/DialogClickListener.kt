package app.brivanor

import android.content.DialogInterface

/**
 * Click listener shared by several dialogs; [caseId] selects what a click does.
 */
class DialogClickListener(private val caseId: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Cases 0 and 1 both dismiss; case 2 and any other id leave the dialog open.
        when (caseId) {
            // --- Dismiss dialog ---

            0 -> { dialog.dismiss() }

            1 -> { dialog.dismiss() }

            // --- Do nothing ---

            2 -> { /* do nothing */ }
        }
    }
}
