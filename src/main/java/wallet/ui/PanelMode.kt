package wallet.ui

import android.app.AlertDialog
import android.content.Context
import app.wallet.ui.WalletResult
import com.garravio.sdk.wallet.ApiErrorType
import com.garravio.sdk.wallet.ErrorKind
import com.torlanix.R

/**
 * The host's handling of a wallet result: a redirect goes to the page it names; a user the wallet
 * does not serve, a failed or expired payment and a system error are told (a system error with the
 * shop's message when it has one); a success or a cancel tells nothing.
 */
class PanelMode(private val handler: EventHandler, private val context: Context) : (WalletResult) -> Unit {
    override fun invoke(result: WalletResult) {
        val message = when (ErrorKind.fromEvent(result)) {
            ErrorKind.Success, ErrorKind.Cancel -> return
            ErrorKind.Redirect -> return if (result.redirectUrl.isNotEmpty()) handler.handleRedirect(context, result.redirectUrl) else Unit
            ErrorKind.IllegalUser -> context.getString(R.string.user_status_incorrect_desc)
            ErrorKind.PayResultError -> context.getString(R.string.wallet_result_pay_error)
            ErrorKind.PayResultTimeout -> context.getString(R.string.wallet_result_pay_timeout)
            // The wallet's own session errors come back as their codes, which tell the user nothing.
            ErrorKind.SystemError -> result.errorMessage.takeIf { it.isNotEmpty() && ApiErrorType.fromCode(it) == null }
                ?: context.getString(R.string.error_dialog_system_description)
        }
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
