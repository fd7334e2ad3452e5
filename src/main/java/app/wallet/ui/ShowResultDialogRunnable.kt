package app.wallet.ui

import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.ErrorKind

/**
 * The wallet's web page closed the wallet with [resultCode]: a success ends the wallet with it;
 * any other result is told first and ends the wallet when the dialog's button is tapped.
 */
class ShowResultDialogRunnable(private val fragment: Fragment, private val resultCode: String) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        val kind = ErrorKind.fromName(resultCode)
        if (kind == ErrorKind.Success) {
            WalletUi.finishWithResult(activity, kind)
        } else {
            WalletUi.showErrorDialog(activity, message = activity.getString(R.string.error_dialog_system_description)) {
                WalletUi.finishWithResult(it, kind)
            }
        }
    }
}
