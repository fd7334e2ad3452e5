package com.garravio.sdk.wallet

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Shows a description with a continue button that runs the action; dismissing leaves the screen as it is. */
class DescriptionDialogLauncher(private val fragment: Fragment) : (String, () -> Unit) -> Unit {
    override fun invoke(description: String, action: () -> Unit) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(description)
            .setPositiveButton(R.string.description_dialog_continue) { _, _ -> action() }
            .setNegativeButton(R.string.description_dialog_dismiss, null)
            .show()
    }
}
