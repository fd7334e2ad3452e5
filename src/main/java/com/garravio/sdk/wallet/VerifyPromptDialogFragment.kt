package com.garravio.sdk.wallet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.wallet.ui.NavMode
import app.wallet.ui.VerifyDialogEvent
import app.wallet.ui.WalletUi

/**
 * Asks a user whose wallet needs verifying to verify with the passcode. Declining is a failed
 * verification: callback shows it, and the wallet ends as cancelled.
 */
class VerifyPromptDialogFragment : DialogFragment() {
    var callback: ((VerifyDialogEvent) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.verify_prompt_description)
            .setPositiveButton(R.string.verify_prompt_confirm) { _, _ ->
                WalletUi.openFragmentWithDefaults(requireActivity(), PasscodeFragment(), mode = NavMode.PopStackAndAdd)
            }
            .setNegativeButton(R.string.verify_prompt_cancel) { _, _ ->
                callback?.invoke(VerifyDialogEvent.Restricted) ?: WalletUi.finishWithResult(requireActivity(), ErrorKind.Cancel)
            }
            .create()
}
