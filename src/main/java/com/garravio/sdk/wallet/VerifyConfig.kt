package com.garravio.sdk.wallet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

/** The passcode page whose forget entry opens the verify dialog (NavigateToForgetFunction). */
typealias ChangePasscodeFragment = PaymentMethodFragment

/** The passcode page a reset passcode leads back to (BackPressHandler). */
typealias PasscodeEntryFragment = PaymentMethodFragment

/** The page that sets a new passcode under the grant code. */
typealias PasscodeResetFragment = PasscodeFragment

typealias PasscodeResetDialog = ConfirmDialogFragment

/**
 * A forgotten passcode's verification: the destination of the passcode page it was asked from,
 * where the new passcode leads back to (a verified user goes to the wallet's home instead), and,
 * once the first code is sent, how long until another may be asked for.
 */
data class VerifyConfig(val destination: String?, val isVerified: Boolean = false, val timerInfo: TimerInfo? = null)

/** A countdown's length in seconds. */
data class TimerInfo(val seconds: Int)

/**
 * Asks before a forgotten passcode's code is sent by SMS to the user's phone; its send button runs
 * the listener (VerifyDialogListener sends it).
 */
class VerifyDialog : DialogFragment() {
    var verifyConfig = VerifyConfig(null)
    private var listener: () -> Unit = {}
    internal val walletViewModel: WalletActivityViewModel by activityViewModels()

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.passcode_forget_title)
            .setMessage(getString(R.string.verify_dialog_description, walletViewModel.currentUser().phoneNumber))
            .setPositiveButton(R.string.verify_sms_send) { _, _ -> listener() }
            .setNegativeButton(R.string.verify_sms_cancel, null)
            .create()
}

/** The wallet's confirm dialog: a title, an optional message, and a button that runs listener. */
class ConfirmDialogFragment : DialogFragment() {
    var title: String? = null
    var message: String? = null
    var listener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> listener() }
            .create()
    }
}
